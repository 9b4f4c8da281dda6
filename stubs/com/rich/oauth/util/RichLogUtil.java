/* Stand-in for the RichAuth SDK's logger (see com.rich.oauth.core.RichAuth): writes to the Android log. */
package com.rich.oauth.util;

import android.util.Log;

public class RichLogUtil {
    public static void e(String message) {
        Log.e("RichAuth", message);
    }
}
