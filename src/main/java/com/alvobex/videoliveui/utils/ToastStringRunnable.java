/*
 * Performs the same cancel-then-show step as the other toast runnables, taking a String, a length
 * flag and a gravity. The caller sets the fields directly, so any left unset stay null, false and
 * 0.
 */
package com.alvobex.videoliveui.utils;

import android.widget.Toast;

import component.toolkit.utils.App;

import java.lang.ref.WeakReference;

class ToastStringRunnable implements Runnable {
    String text;
    boolean isLong;
    int gravity;

    @Override
    public void run() {
        if (KKToastUtils.toastRef != null && KKToastUtils.toastRef.get() != null) {
            KKToastUtils.toastRef.get().cancel();
            KKToastUtils.toastRef = null;
        }

        Toast toast = Toast.makeText(App.getInstance().application,
                text, isLong ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
        KKToastUtils.toastRef = new WeakReference<>(toast);
        toast.setGravity(gravity, 0, 0);
        toast.show();
    }
}
