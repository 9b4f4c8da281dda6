package component.toolkit.utils;

import android.widget.Toast;

import java.lang.ref.WeakReference;

class ToastUtils$1 implements Runnable {
    String message;
    int gravity;
    boolean longDuration;

    @Override
    public void run() {
        // Cancels the previous toast so only one is visible at a time.
        if (ToastUtils.pendingToast != null && ToastUtils.pendingToast.get() != null) {
            Toast toast = (Toast) ToastUtils.pendingToast.get();
            toast.cancel();
            ToastUtils.pendingToast = null;
        }
        // 1 and 0 are Toast.LENGTH_LONG and LENGTH_SHORT.
        Toast toast = Toast.makeText(App.getInstance().application, null, this.longDuration ? 1 : 0);
        toast.setText(this.message);
        SafeToastUtil.wrapToastHandler(toast);
        ToastUtils.pendingToast = new WeakReference<>(toast);
        // Zero offsets place the toast exactly at the gravity position.
        toast.setGravity(this.gravity, 0, 0);
        toast.show();
    }
}
