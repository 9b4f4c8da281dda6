/*
 * Replaces the toast in KKToastUtils.toastRef with a String toast of short or long length. It
 * makes no setGravity call, so the toast appears at the platform's default position.
 */
package com.alvobex.videoliveui.utils;

import android.widget.Toast;

import component.toolkit.utils.App;

import java.lang.ref.WeakReference;

class ToastTextRunnable implements Runnable {
    String text;
    boolean isLong;

    @Override
    public void run() {
        if (KKToastUtils.toastRef != null && KKToastUtils.toastRef.get() != null) {
            KKToastUtils.toastRef.get().cancel();
            KKToastUtils.toastRef = null;
        }

        Toast toast = Toast.makeText(App.getInstance().application,
                text, isLong ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
        KKToastUtils.toastRef = new WeakReference<>(toast);
        toast.show();
    }
}
