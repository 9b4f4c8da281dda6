package com.tellatec.testing;

import android.app.Activity;

import com.alvobex.bindinterfaceannoatation.BindImpl;
import com.tellatec.serviceinterface.interfacc.ILoginService;

/**
 * The login service as seen by a guest, until the login module (passservice) is in the build:
 * not logged in, no token; gotoLogin counts the asks.
 */
@BindImpl
public class GuestLoginService implements ILoginService {
    public static int loginAsked;

    @Override
    public boolean isLogin() {
        return false;
    }

    @Override
    public void gotoLogin(Activity activity) {
        loginAsked++;
    }

    @Override
    public void loginOut(boolean gotoLogin) {
    }

    @Override
    public String getToken() {
        return "";
    }
}
