package component.toolkit.utils;

import android.content.Context;
import android.widget.Toast;

import java.lang.ref.WeakReference;

class ToastUtils$4 implements Runnable {
    Context context;
    CharSequence text;

    @Override
    public void run() {
        // Cancels the previous toast before showing.
        if (ToastUtils.pendingToast != null && ToastUtils.pendingToast.get() != null) {
            Toast toast = (Toast) ToastUtils.pendingToast.get();
            toast.cancel();
            ToastUtils.pendingToast = null;
        }
        // No gravity is set, so the platform's default position is used. context must not be null.
        Toast toast = Toast.makeText(this.context, null, 0);
        toast.setText(this.text);
        SafeToastUtil.wrapToastHandler(toast);
        ToastUtils.pendingToast = new WeakReference<>(toast);
        toast.show();
    }
}
