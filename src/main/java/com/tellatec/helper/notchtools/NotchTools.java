/*
 * Reports a window's status bar height through one shared instance. It prefers the measured top of
 * the window's visible frame and falls back to the system dimension resource.
 */
package com.tellatec.helper.notchtools;

import android.content.res.Resources;
import android.graphics.Rect;
import android.view.Window;

/**
 * 刘海屏/状态栏工具
 */
public class NotchTools {
    private static final NotchTools INSTANCE = new NotchTools();

    public static NotchTools getInstance() {
        return INSTANCE;
    }

    /**
     * 状态栏高度（含刘海）：窗口已布局时取其可见区域的顶部，否则取系统的 status_bar_height
     */
    public int getStatusHeight(Window window) {
        Rect frame = new Rect();
        window.getDecorView().getWindowVisibleDisplayFrame(frame);
        // A top of 0 gives no usable height from the frame, so the method falls through to the
        // resource value.
        if (frame.top > 0) {
            return frame.top;
        }
        Resources resources = window.getContext().getResources();
        int id = resources.getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier returns 0 when the resource is not found, and the method then reports a
        // height of 0.
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }
}
