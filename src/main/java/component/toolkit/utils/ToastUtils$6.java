package component.toolkit.utils;

import android.content.Context;
import android.widget.Toast;

import java.lang.ref.WeakReference;

class ToastUtils$6 implements Runnable {

    int resId;
    int gravity;
    Context context;


    @Override
    public void run() {
        // Cancels the previous toast so only the newest stays visible.
        if (ToastUtils.pendingToast != null && ToastUtils.pendingToast.get() != null) {
            Toast toast = (Toast) ToastUtils.pendingToast.get();
            toast.cancel();
            ToastUtils.pendingToast = null;
        }
        Toast toast = Toast.makeText(this.context, null, 0);
        // An unknown resId throws Resources.NotFoundException. The duration is always short.
        toast.setText(this.resId);
        SafeToastUtil.wrapToastHandler(toast);
        ToastUtils.pendingToast = new WeakReference<>(toast);
        toast.setGravity(this.gravity, 0, 0);
        toast.show();
    }
}
