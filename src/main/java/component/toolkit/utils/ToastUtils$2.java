package component.toolkit.utils;

import android.widget.Toast;

import java.lang.ref.WeakReference;

class ToastUtils$2 implements Runnable {

    int resId;
    int gravity;

    @Override
    public void run() {
        // Cancels the previous toast so it doesn't queue.
        if (ToastUtils.pendingToast != null && ToastUtils.pendingToast.get() != null) {
            Toast toast = (Toast) ToastUtils.pendingToast.get();
            toast.cancel();
            ToastUtils.pendingToast = null;
        }
        // The duration is always short.
        Toast toast = Toast.makeText(App.getInstance().application, null, 0);
        // An unknown resId throws Resources.NotFoundException here.
        toast.setText(this.resId);
        SafeToastUtil.wrapToastHandler(toast);
        ToastUtils.pendingToast = new WeakReference<>(toast);
        toast.setGravity(this.gravity, 0, 0);
        toast.show();
    }
}
