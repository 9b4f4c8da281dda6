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
     * The last toast shown, shared with the ToastUtils runnables so each new toast cancels the
     * previous one. It is held weakly so the toast's context is not kept alive.
     */
    static WeakReference<Toast> pendingToast;

    public static void showResource(final int id) {
        // getString throws Resources.NotFoundException for an unknown id, before the hop to the
        // main thread.
        String string = App.getInstance().application.getString(id);
        ToastUtils.showToast(string, false, App.getInstance().application.getApplicationContext());
    }

    public static void showText(final String text) {
        ToastUtils.showToast(text,false,App.getInstance().application);
    }

    public static void showToast(final String message,final boolean longDuration,final Context context) {
        // A null or empty message shows nothing.
        if (TextUtils.isEmpty(message)) {
            return;
        }

        // Creating the toast and inflating its view must happen on the main thread.
        MainHandlerHelper.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Cancelling first keeps toasts from queuing one after another.
                    if (pendingToast != null && pendingToast.get() != null) {
                        Toast toast = pendingToast.get();
                        toast.cancel();
                        pendingToast = null;
                    }

                    Toast toast = Toast.makeText(context,
                            null, Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER,0,0);
                    // The layout's root must be a TextView. Otherwise the ClassCastException is
                    // swallowed below and nothing is shown.
                    TextView textView = (TextView) LayoutInflater.from(context).inflate(R.layout.toast_layout,null,false);
                    textView.setText(message);
                    toast.setView(textView);
                    SafeToastUtil.wrapToastHandler(toast);
                    // Stored before show() so a call arriving next can cancel this one.
                    pendingToast = new WeakReference<>(toast);
                    toast.show();
                } catch (Exception e) {
                    //ignored
                }
            }
        });
    }
}
