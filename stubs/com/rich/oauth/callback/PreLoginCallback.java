/* Stand-in for the RichAuth SDK's pre-login callback (see com.rich.oauth.core.RichAuth). */
package com.rich.oauth.callback;

public interface PreLoginCallback {
    void onPreLoginSuccess();

    void onPreLoginFailure(String errorMsg);
}
