/*
 * Reads and writes string values in the app's private SharedPreferences, where each enum constant
 * names both the preferences file and the key. Both constants share one file, so they are stored
 * side by side.
 */
package com.alvobex.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class BindInterfaceSpUtils {

    public static String getAttrValue(Context context, BindInterfaceAttrInfo info, String defaultValue) {
        SharedPreferences preferences = context.getSharedPreferences(info.spName, Context.MODE_PRIVATE);
        // Returns defaultValue when the key has never been written.
        return preferences.getString(info.attrName, defaultValue);
    }

    public static void setAttrValue(Context context, BindInterfaceAttrInfo info, String value) {
        // apply() commits to memory at once and writes to disk asynchronously, so a read right
        // after this call already sees the value.
        context.getSharedPreferences(info.spName, Context.MODE_PRIVATE).edit().putString(info.attrName, value).apply();
    }

    public enum BindInterfaceAttrInfo {
        implList("bindinterface_sp", "bindinterface_impllist"),
        // the install time of the apk that implList was scanned from
        implListVersion("bindinterface_sp", "bindinterface_impllist_version");

        public String spName;
        public String attrName;

        BindInterfaceAttrInfo(String spName, String attrName) {
            this.spName = spName;
            this.attrName = attrName;
        }
    }
}
