/*
 * Classifies the device's active network into a small integer code and maps that code to a
 * readable name. getNetworkType derives the code from ConnectivityManager, and getNetworkName
 * looks it up in the static table. The State enum stands apart and is not used by either method.
 */
package com.tellatec.uicomponent.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.HashMap;
import java.util.Map;

public class NetHelper {
    /**
     * Every value getNetworkType can return has an entry here, so getNetworkName does not yield
     * null for a valid result.
     */
    private static Map<Integer,String> networkTypeNames = new HashMap<>();
    static {
        networkTypeNames.put(-2,"unknown");
        networkTypeNames.put(-1,"no_network");
        networkTypeNames.put(0,"wifi");
        networkTypeNames.put(1,"ethernet");
        networkTypeNames.put(2,"2G");
        networkTypeNames.put(3,"3G");
        networkTypeNames.put(4,"4G");
        networkTypeNames.put(5,"5G");
    }
    /**
     * Example: a connected mobile network with subtype 13 gives code 4, which maps to "4G".
     */
    protected static String getNetworkName(Context Context){
        return networkTypeNames.get(getNetworkType(Context));
    }
    // returns a key of networkTypeNames
    protected static int getNetworkType(Context context){
        Context app = context.getApplicationContext();
        ConnectivityManager connectivityManager = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing service, no active network, or a network that is not connected all count as no
        // network (-1).
        if (connectivityManager == null) {
            return -1;
        }
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        if (activeNetworkInfo == null) {
            return -1;
        }
        if (!activeNetworkInfo.isConnected()) {
            return -1;
        }
        // ethernet
        if (activeNetworkInfo.getType() == (9)) {
            return 1;
        }
        // wifi
        if (activeNetworkInfo.getType() == (1)) {
            return 0;
        }
        // mobile, classified by its radio subtype
        if (activeNetworkInfo.getType() == (0)) {
            // Mobile subtypes are bucketed into codes 2 to 5. Any subtype not listed breaks out of
            // the switch and ends as -2.
            switch (activeNetworkInfo.getSubtype()) {
                case (1):
                case (2):
                case (4):
                case (7):
                case (11):
                    return 2;
                case (3):
                case (5):
                case (6):
                case (8):
                case (9):
                case (10):
                case (12):
                case (14):
                case (15):
                    return 3;
                case (13):
                    return 4;
                case (20):
                    return 5;
                default:
                    break;
            }
        }
        // Reached for other connection types, or for a mobile subtype outside the switch, giving
        // "unknown".
        return -2;
    }

    /**
     * Independent of the integer codes above. The constants carry no values of their own.
     */
    public enum State
    {
       /**
        * 移动网络连接
        */
       MOBILE,
        /**
         *  wifi连接
         */
       WIFI ,
        /**
         * 无网络
         */
        UN_CONNECTED ,
        PUBLISHED
    }
}
