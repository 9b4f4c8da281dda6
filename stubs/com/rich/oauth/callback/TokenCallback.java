/* Stand-in for the RichAuth SDK's token callback (see com.rich.oauth.core.RichAuth). */
package com.rich.oauth.callback;

public interface TokenCallback {
    void onTokenSuccessResult(String token, String carrier);

    void onTokenFailureResult(String error);

    void onOtherLoginWayResult();

    void onBackPressedListener();
}
