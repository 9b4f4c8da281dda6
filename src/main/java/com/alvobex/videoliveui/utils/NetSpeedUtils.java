/*
 * Estimates download speed in KB/s from the device-wide received-byte counter, keeping the
 * previous sample in static fields, and formats the result for display.
 */
package com.alvobex.videoliveui.utils;

import android.net.TrafficStats;

public class NetSpeedUtils {

    public static long lastTotalBytes = 0;
    public static long lastSampleTime = 0;

    public static int getSpeed() {
        long totalBytes = getTotalRxKb();
        long currentTime = System.currentTimeMillis();
        // The +1 stops a zero divisor; e.g. 2048 KB over 999 ms gives 2048000/1000 = 2048 KB/s.
        long downloadRate = (totalBytes - lastTotalBytes) * 1000 / (currentTime - lastSampleTime + 1);
        lastSampleTime = currentTime;
        lastTotalBytes = totalBytes;
        return (int) downloadRate;
    }

    public static long getTotalRxKb() {
        return TrafficStats.getTotalRxBytes() / 1024;
    }

    public static String formatSpeed(int speed) {
        String str;
        if (speed > 1024) {
            int MB = speed / 1024;
            speed = speed - MB * 1024;
            // E.g. 1536 gives 1 and a remainder of 512; 512/100 = 5, so the result is "1.5MB/s".
            str = MB + "." + (speed / 100) + "MB/s";
        } else {
            if (speed < 0) {
                speed = 0;
            }
            str = speed + "KB/s";
        }
        return str;
    }
}
