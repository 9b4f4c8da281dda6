/*
 * Stand-in for the China Mobile SSO SDK's AuthnHelper (com.cmic.sso.sdk, not served; a sign-in service used
 * under RichAuth): one shared instance whose theme config holds the terms check-box listener in field J,
 * the SDK's own (shrunk) name for it.
 */
package com.cmic.sso.sdk.auth;

import android.content.Context;

import com.cmic.sso.sdk.view.CheckBoxListener;

public class AuthnHelper {
    private static final AuthnHelper INSTANCE = new AuthnHelper();
    private final ThemeConfig authThemeConfig = new ThemeConfig();

    public static AuthnHelper getInstance(Context context) {
        return INSTANCE;
    }

    public ThemeConfig getAuthThemeConfig() {
        return authThemeConfig;
    }

    public static class ThemeConfig {
        public CheckBoxListener J;
    }
}
