/*
 * Reports whether the device has a usable network by asking the system connectivity service for
 * its active network.
 */
package com.component.videoplayer.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

public class VideoPlayerComponentNetworkUtils {
    /**
     * Cached on the first call with a non-null context and reused by all later calls, whatever
     * context they pass.
     */
    private static ConnectivityManager connectivityManager;
    private static TelephonyManager telephonyManager;

    /**
     * 此方法仅建议传入appContext，最好不要传入activity
     */
    public static boolean isNetworkAvailable(Context context) {
        if (context != null) {
            if (connectivityManager == null) {
                connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            }
            if (telephonyManager == null) {
                telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            }
            NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
            if (activeNetwork != null) {
                return activeNetwork.isAvailable();
            }
        }
        // Reached for a null context or when there is no active network.
        return false;
    }
}
