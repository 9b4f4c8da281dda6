/*
 * Stand-in for the RichAuth carrier one-click sign-in SDK (com.rich.oauth, not served; a sign-in service).
 * No carrier is reachable here: preLogin fails unless a test has set the SIM's number with setNumber, and
 * login then hands back a mobile token "carrier:<number>" that the stand-in server's mobile/auth accepts.
 */
package com.rich.oauth.core;

import android.app.Activity;
import android.content.Context;

import com.rich.oauth.callback.PreLoginCallback;
import com.rich.oauth.callback.TokenCallback;

public class RichAuth {
    private static final RichAuth INSTANCE = new RichAuth();
    private String number;

    public static RichAuth getInstance() {
        return INSTANCE;
    }

    /** Sets (or clears, with null) the number of the SIM the stand-in carrier knows. */
    public void setNumber(String number) {
        this.number = number;
    }

    public void init(Context context, String appId) {
    }

    /** "1" China Mobile; "" when no carrier is known. */
    public String getOperatorType(Context context) {
        return number == null ? "" : "1";
    }

    public void preLogin(Activity activity, PreLoginCallback callback) {
        if (number == null) {
            callback.onPreLoginFailure("no carrier network");
        } else {
            callback.onPreLoginSuccess();
        }
    }

    /** Shows the page and, the user agreeing at once, hands back the token. */
    public void login(Activity activity, TokenCallback callback, UIConfigBuild config) {
        if (number == null) {
            callback.onTokenFailureResult("no carrier network");
        } else {
            callback.onTokenSuccessResult("carrier:" + number, getOperatorType(activity));
        }
    }

    public void closeOauthPage() {
    }
}
