/*
 * Thin wrappers over Log.println at fixed priorities. The tagless forms log under TAG, and the
 * tagged forms pass their tag through. print falls back to TAG when the tag is null.
 */
package component.toolkit.utils;

import android.util.Log;

/**
 * Logger. The one-argument forms log under the default tag; f() is used for failures that are
 * also written to the network error log.
 */
public final class LogUtils {

    private static final String TAG = "LogUtils";

    private LogUtils() {
    }

    private static void print(int priority, String tag, String msg) {
        // String.valueOf turns a null message into "null", because Log.println needs a non-null
        // message.
        Log.println(priority, tag == null ? TAG : tag, String.valueOf(msg));
    }

    public static void log(String msg) {
        print(Log.INFO, TAG, msg);
    }

    public static void log(String tag, String msg) {
        print(Log.INFO, tag, msg);
    }

    public static void logWithTag(String tag, String msg) {
        print(Log.INFO, tag, msg);
    }

    public static void info(String msg) {
        print(Log.INFO, TAG, msg);
    }

    public static void debug(String msg) {
        print(Log.DEBUG, TAG, msg);
    }

    public static void d(String msg) {
        print(Log.DEBUG, TAG, msg);
    }

    public static void d(String tag, String msg) {
        print(Log.DEBUG, tag, msg);
    }

    /**
     * c logs at VERBOSE, the lowest priority, which Logcat filters often hide.
     */
    public static void c(String msg) {
        print(Log.VERBOSE, TAG, msg);
    }

    public static void e(String msg) {
        print(Log.ERROR, TAG, msg);
    }

    public static void e(String tag, String msg) {
        print(Log.ERROR, tag, msg);
    }

    public static void error(String msg) {
        print(Log.ERROR, TAG, msg);
    }

    public static void logError(String tag, String msg) {
        print(Log.ERROR, tag, msg);
    }

    /**
     * f logs at WARN priority.
     */
    public static void f(String tag, String msg) {
        print(Log.WARN, tag, msg);
    }
}
