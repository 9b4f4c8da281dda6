/*
 * Makes each new toast replace the last one: every path cancels whatever toast toastRef still
 * holds, then shows a new one and stores it there. showPlayToast styles a text view and passes it
 * to showToastView, which runs that sequence in a task given to MainHandlerHelper.postToMainTask.
 * The Toast*Runnable classes share the same static toastRef.
 */
package com.alvobex.videoliveui.utils;

import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.alvobex.videoliveui.R;

import component.toolkit.helper.MainHandlerHelper;
import component.toolkit.utils.App;
import component.toolkit.utils.DensityUtils;

import java.lang.ref.WeakReference;

public class KKToastUtils {

    private KKToastUtils() {
    }

    public static void showPlayToast(String str) {
        MainHandlerHelper.postToMainTask(new Runnable() {
            @Override
            public void run() {
                // The layout's root must be a TextView, because it is cast straight to one below.
                View v = LayoutInflater.from(App.getInstance().application).inflate(R.layout.layout_playview_toast, null);
                TextView tv = (TextView) v;
                tv.setText(str);
                tv.setLineSpacing(DensityUtils.dpToPx(6.0F), 1);
                tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                showToastView(v, Gravity.CENTER, false);
            }
        });
    }

    /**
     * Weak, so it never keeps a finished toast alive; a null or cleared reference just means there
     * is nothing to cancel.
     */
    static WeakReference<Toast> toastRef;

    public static void showToastView(final View view, final int gravity, final boolean isLong) {
        MainHandlerHelper.postToMainTask(new Runnable() {
            @Override
            public void run() {
                if (toastRef != null && toastRef.get() != null) {
                    toastRef.get().cancel();
                    toastRef = null;
                }

                Toast toast = new Toast(App.getInstance().application);
                toast.setDuration(isLong ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
                toast.setView(view);
                toastRef = new WeakReference<>(toast);
                int y = DensityUtils.dpToPx(20.0F);
                toast.setGravity(gravity, 0, y);
                toast.show();
            }
        });
    }
}
