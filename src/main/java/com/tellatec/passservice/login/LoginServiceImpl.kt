/*
 * Implements ILoginService for @BindImpl by handing logout to LoginManager and login navigation to
 * AuthUtils. It reads the same preference key that LoginManager writes.
 */
package com.tellatec.passservice.login

import android.app.Activity
import android.text.TextUtils
import com.tellatec.passservice.login.utils.AuthUtils
import com.tellatec.serviceinterface.interfacc.ILoginService
import com.alvobex.bindinterfaceannoatation.BindImpl
import component.toolkit.utils.SPUtils

@BindImpl
class LoginServiceImpl : ILoginService {
    override fun getToken(): String {
        return SPUtils.getInstance("dybx_sp_common_config").getString("token", "")
    }

    override fun gotoLogin(activity: Activity?) {
        // With an activity, the one-click login is tried first; without, the login page opens.
        AuthUtils.goToLogin(activity)
    }

    /**
     * True exactly when the stored token is non-empty, which is the same test
     * LoginManager.isLoggedIn uses.
     */
    override fun isLogin(): Boolean {
      return  !TextUtils.isEmpty(SPUtils.getInstance("dybx_sp_common_config").getString("token", ""))
    }

    override fun loginOut(remote: Boolean) {
        LoginManager.loginOut(remote)
    }
}
