/* Stand-in for the China Mobile SSO SDK's terms check-box listener (see com.cmic.sso.sdk.auth.AuthnHelper). */
package com.cmic.sso.sdk.view;

import android.content.Context;

import org.json.JSONObject;

public interface CheckBoxListener {
    void onLoginClick(Context context, JSONObject object);
}
