/*
 * Shares one main-looper Handler so code on any thread can post work to run on the UI thread.
 */
package com.tellatec.helper.notchtools.helper;

import android.os.Handler;
import android.os.Looper;

/**
 * 主线程 Handler
 */
public class ThreadUtils {
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    public static Handler getHandler() {
        return HANDLER;
    }
}
