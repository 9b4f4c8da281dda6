/*
 * Replaces the toast in KKToastUtils.toastRef with one showing the string resource resId at the
 * given gravity. It is always short, because this class has no length field.
 */
package com.alvobex.videoliveui.utils;

import android.widget.Toast;

import component.toolkit.utils.App;

import java.lang.ref.WeakReference;

class ToastResRunnable implements Runnable {
    int resId;
    int gravity;

    @Override
    public void run() {
        if (KKToastUtils.toastRef != null && KKToastUtils.toastRef.get() != null) {
            KKToastUtils.toastRef.get().cancel();
            KKToastUtils.toastRef = null;
        }

        Toast toast = Toast.makeText(App.getInstance().application,
                resId, Toast.LENGTH_SHORT);
        KKToastUtils.toastRef = new WeakReference<>(toast);
        toast.setGravity(gravity, 0, 0);
        toast.show();
    }
}
