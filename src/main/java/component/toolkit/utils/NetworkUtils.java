/*
 * Reports whether the active network is both connected and available, fetching the
 * ConnectivityManager from the App singleton's Application on first use and caching it in a static
 * field.
 */
package component.toolkit.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtils {
    private static ConnectivityManager connectivityManager;

    private static boolean validate(NetworkInfo networkInfo) {
        // No active network gives null, which counts as offline.
        return networkInfo != null && networkInfo.isConnected() && networkInfo.isAvailable();
    }

    public static boolean isConnected() {
        return isNetworkAvailable();
    }

    public static boolean isNetworkAvailable() {
        if (connectivityManager == null) {
            connectivityManager = (ConnectivityManager) App.getInstance().application.getSystemService(Context.CONNECTIVITY_SERVICE);
        }
        return validate(connectivityManager.getActiveNetworkInfo());
    }
}
