/*
 * Declares the login operations other modules call: login state, opening login, logging out, and
 * the current token.
 */
package com.tellatec.serviceinterface.interfacc;

import android.app.Activity;

public interface ILoginService {
    boolean isLogin();

    void gotoLogin(Activity activity);

    void loginOut(boolean gotoLogin);

    String getToken();
}
