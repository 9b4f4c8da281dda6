/*
 * Shows toasts from any thread, with each new toast cancelling the previous one still referenced.
 * Each path posts work through MainHandlerHelper.runOnMainThread and cancels the toast held in
 * pendingToast. It then builds a new toast, wraps its handler with SafeToastUtil, records it in
 * pendingToast and shows it. showToast with a message, flag and context inflates a custom text
 * layout; the other paths set text on a stock toast. App's application is the context unless one
 * is passed in.
 */
package component.toolkit.utils;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.TextView;
import android.widget.Toast;

import component.toolkit.R;
import component.toolkit.helper.MainHandlerHelper;

import java.lang.ref.WeakReference;

public class ToastUtils {

    private ToastUtils() {
        //no instance
    }

    /**
     * Weak reference to the last toast shown; once it is collected, get returns null and the
     * cancel step is skipped.
     */
    static WeakReference<Toast> pendingToast;

    public static void showResource(final int id) {
        String string = App.getInstance().application.getString(id);
        // Goes through the custom-layout showToast, so an empty string resource shows nothing.
        ToastUtils.showToast(string, false, App.getInstance().application.getApplicationContext());
    }

    public static void show(final String message) {
        show(message, Gravity.CENTER, false);
    }

    public static void show(final int resId) {
        showRes(resId);
    }

    private static void show(final String message, final int gravity, final boolean longDuration) {
        MainHandlerHelper.runOnMainThread(() -> {
            // Cancelling first keeps quick successive calls from queueing toasts behind one
            // another; the new text replaces the old at once.
            if (ToastUtils.pendingToast != null && ToastUtils.pendingToast.get() != null) {
                Toast toast = ToastUtils.pendingToast.get();
                toast.cancel();
                ToastUtils.pendingToast = null;
            }
            Toast toast = Toast.makeText(App.getInstance().application, "", longDuration ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
            toast.setText(message);
            // Wrapping happens before show, so exceptions from the toast's handler during dispatch
            // are swallowed.
            SafeToastUtil.wrapToastHandler(toast);
            ToastUtils.pendingToast = new WeakReference<>(toast);
            toast.setGravity(gravity, 0, 0);
            toast.show();
        });
    }

    public static void showRes(final int resId) {
        final int gravity = Gravity.CENTER;
        MainHandlerHelper.runOnMainThread(() -> {
            if (ToastUtils.pendingToast != null && ToastUtils.pendingToast.get() != null) {
                Toast toast = ToastUtils.pendingToast.get();
                toast.cancel();
                ToastUtils.pendingToast = null;
            }
            Toast toast = Toast.makeText(App.getInstance().application, "", Toast.LENGTH_SHORT);
            // setText with an id resolves the string resource inside the posted task, on the main
            // thread.
            toast.setText(resId);
            SafeToastUtil.wrapToastHandler(toast);
            ToastUtils.pendingToast = new WeakReference<>(toast);
            toast.setGravity(gravity, 0, 0);
            toast.show();
        });
    }

    public static void showToast(final CharSequence text) {
        final Context context = App.getInstance().application;
        MainHandlerHelper.runOnMainThread(() -> {
            if (ToastUtils.pendingToast != null && ToastUtils.pendingToast.get() != null) {
                Toast toast = ToastUtils.pendingToast.get();
                toast.cancel();
                ToastUtils.pendingToast = null;
            }
            Toast toast = Toast.makeText(context, "", Toast.LENGTH_SHORT);
            toast.setText(text);
            SafeToastUtil.wrapToastHandler(toast);
            ToastUtils.pendingToast = new WeakReference<>(toast);
            // No gravity is set here, so the platform's default toast position is used.
            toast.show();
        });
    }

    public static void showText(final String text) {
        // Routes to the custom-layout path with a short duration flag.
        ToastUtils.showToast(text,false,App.getInstance().application);
    }

    public static void showToast(final String message,final boolean longDuration,final Context context) {
        // Null or empty messages return before anything is posted, leaving any current toast on
        // screen.
        if (TextUtils.isEmpty(message)) {
            return;
        }

        MainHandlerHelper.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // Any exception while building or showing the toast is swallowed inside the posted
                // task.
                try {
                    if (pendingToast != null && pendingToast.get() != null) {
                        Toast toast = pendingToast.get();
                        toast.cancel();
                        pendingToast = null;
                    }

                    Toast toast = Toast.makeText(context,
                            "", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER,0,0);
                    // The root of toast_layout is cast to TextView, so that layout's root must be
                    // a TextView.
                    TextView textView = (TextView) LayoutInflater.from(context).inflate(R.layout.toast_layout,null,false);
                    textView.setText(message);
                    toast.setView(textView);
                    SafeToastUtil.wrapToastHandler(toast);
                    pendingToast = new WeakReference<>(toast);
                    toast.show();
                } catch (Exception e) {
                    //ignored
                }
            }
        });
    }

    /**
     * Runnable form of the text path: every field must be set before it runs, and it does its own
     * cancel-and-replace of pendingToast without posting to the main thread.
     */
    static class ToastTextRunnable implements Runnable {
        String text;
        int gravity;
        Context context;
        boolean longDuration;

        @Override
        public void run() {
            if (ToastUtils.pendingToast != null && ToastUtils.pendingToast.get() != null) {
                Toast toast = (Toast) ToastUtils.pendingToast.get();
                toast.cancel();
                ToastUtils.pendingToast = null;
            }
            Toast toast = Toast.makeText(this.context, null, this.longDuration ? 1 : 0);
            toast.setText(this.text);
            SafeToastUtil.wrapToastHandler(toast);
            ToastUtils.pendingToast = new WeakReference<>(toast);
            toast.setGravity(this.gravity, 0, 0);
            toast.show();
        }
    }

    /**
     * Resource-id counterpart of ToastTextRunnable; it has no duration field, and its fields must
     * be set before it runs.
     */
    static class ToastResRunnable implements Runnable {

        int resId;
        int gravity;
        Context context;


        @Override
        public void run() {
            if (ToastUtils.pendingToast != null && ToastUtils.pendingToast.get() != null) {
                Toast toast = (Toast) ToastUtils.pendingToast.get();
                toast.cancel();
                ToastUtils.pendingToast = null;
            }
            Toast toast = Toast.makeText(this.context, null, 0);
            toast.setText(this.resId);
            SafeToastUtil.wrapToastHandler(toast);
            ToastUtils.pendingToast = new WeakReference<>(toast);
            toast.setGravity(this.gravity, 0, 0);
            toast.show();
        }
    }
}
