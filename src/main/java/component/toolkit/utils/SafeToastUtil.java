/*
 * Guards a Toast against exceptions thrown while its internal handler dispatches messages. The
 * static block finds Toast's mTN field and that object's mHandler field by reflection.
 * wrapToastHandler then swaps the handler for a wrapper that delegates to the original but
 * swallows dispatch exceptions.
 */
package component.toolkit.utils;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import java.lang.reflect.Field;

public class SafeToastUtil {

    private static Field tnField;
    private static Field handlerField;

    public static void wrapToastHandler(Toast toast) {
        try {
            // If reflection failed in the static block, the fields are null and the exception here
            // is swallowed, so the toast keeps its original handler.
            Object tn = tnField.get(toast);
            Handler preHandler = (Handler) handlerField.get(tn);
            handlerField.set(tn, new SafelyHandlerWarpper(preHandler));
        } catch (Exception ignored) {
        }
    }

    // 通过反射取得 Toast 内部 TN 对象及其 Handler 字段
    static {
        try {
            tnField = Toast.class.getDeclaredField("mTN");
            tnField.setAccessible(true);
            handlerField = tnField.getType().getDeclaredField("mHandler");
            handlerField.setAccessible(true);
        } catch (Exception ignored) {
        }
    }

    private static class SafelyHandlerWarpper extends Handler {

        private Handler target;

        public SafelyHandlerWarpper(Handler target) {
            this.target = target;
        }

        // 吞掉消息分发时抛出的异常，避免崩溃
        @Override
        public void dispatchMessage(Message msg) {
            try {
                super.dispatchMessage(msg);
            } catch (Exception ignored) {
            }
        }

        @Override
        public void handleMessage(Message msg) {
            target.handleMessage(msg);
        }
    }
}
