/*
 * Replaces the toast held in KKToastUtils.toastRef with a text toast built from this object's
 * fields. There is no constructor, so the fields must be set before run. Its gravity offsets are
 * 0, unlike the 20dp offset in showToastView.
 */
package com.alvobex.videoliveui.utils;

import android.widget.Toast;

import component.toolkit.utils.App;

import java.lang.ref.WeakReference;

class ToastCharSequenceRunnable implements Runnable {
    CharSequence text;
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
