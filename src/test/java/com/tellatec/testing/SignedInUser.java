package com.tellatec.testing;

import android.app.Activity;

import com.alvobex.bindinterfaceannoatation.BindImpl;
import com.tellatec.server.StandInServer;
import com.tellatec.serviceinterface.interfacc.ILoginService;
import com.tellatec.serviceinterface.interfacc.IUserInfoService;

/**
 * The signed-in user the login and user-info services hand out until the pass area comes in:
 * signIn issues a token on the stand-in server.
 */
@BindImpl
public class SignedInUser implements ILoginService, IUserInfoService {
    static String token;

    public static String signIn(StandInServer server) {
        token = "token-" + System.nanoTime();
        server.data().getJSONArray("tokens").add(token);
        return token;
    }

    @Override public boolean isLogin() { return token != null; }
    @Override public void gotoLogin(Activity activity) { }
    @Override public void loginOut(boolean gotoLogin) { token = null; }
    @Override public String getToken() { return token; }
    @Override public void requestUserInfo() { }
    @Override public String getUid() { return token == null ? null : "uid-" + token; }
    @Override public String getBirthday() { return null; }
    @Override public String getPic() { return null; }
    @Override public String getGrade() { return null; }
    @Override public String getGradeId() { return null; }
    @Override public String getMobile() { return null; }
    @Override public String getDescribeTxt() { return null; }
    @Override public String getEquityLevelIcon() { return null; }
    @Override public String getWXHeadUrl() { return null; }
    @Override public String getWXNickName() { return null; }
    @Override public String getWXBindStatus() { return null; }
    @Override public String getUserName() { return null; }
}
