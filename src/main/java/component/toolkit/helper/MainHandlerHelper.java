package component.toolkit.helper;

import android.os.Handler;
import android.os.Looper;

public final class MainHandlerHelper {

    /**
     * Created when the class loads, bound to the main looper.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private MainHandlerHelper() {
    }

    /**
     * Runs the task now when called on the main thread, otherwise posts it to the main looper.
     */
    public static void runOnMainThread(Runnable task) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            MAIN.post(task);
        }
    }

    /**
     * Always posts, even from the main thread, so the task runs after the current message.
     */
    public static void postToMainTask(Runnable task) {
        MAIN.post(task);
    }
}
