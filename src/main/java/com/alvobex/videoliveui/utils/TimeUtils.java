/*
 * Formats a millisecond duration as mm:ss, or as hh:mm:ss from one hour up.
 */
package com.alvobex.videoliveui.utils;

import java.util.Locale;

/**
 * 时间转译工具
 *
 */
public class TimeUtils {

    public static String formatDuration(long duration) {
        int seconds = (int) (duration / 1000);
        if (seconds < 0) {
            return "";
        }

        // E.g. 3725000 ms is 3725 s, so hh=1, mm=2 and ss=5, giving "01:02:05".
        int hh = seconds / 3600;
        int mm = (seconds - hh * 3600) / 60;
        int ss = seconds % 60;

        if (hh > 0) {
            return String.format(Locale.US, "%02d:%02d:%02d", hh, mm, ss);
        }

        return String.format(Locale.US, "%02d:%02d", mm, ss);
    }
}
