package component.toolkit.utils;

import android.content.Context;
import android.widget.Toast;

import java.lang.ref.WeakReference;

class ToastUtils$5 implements Runnable {
    String text;
    int gravity;
    Context context;
    boolean longDuration;

    @Override
    public void run() {
        // Cancels the previous toast so only the newest stays visible.
        if (ToastUtils.pendingToast != null && ToastUtils.pendingToast.get() != null) {
            Toast toast = (Toast) ToastUtils.pendingToast.get();
            toast.cancel();
            ToastUtils.pendingToast = null;
        }
        // longDuration picks LENGTH_LONG (1) or LENGTH_SHORT (0). context must be set before this
        // runs.
        Toast toast = Toast.makeText(this.context, null, this.longDuration ? 1 : 0);
        toast.setText(this.text);
        SafeToastUtil.wrapToastHandler(toast);
        ToastUtils.pendingToast = new WeakReference<>(toast);
        toast.setGravity(this.gravity, 0, 0);
        toast.show();
    }
}
