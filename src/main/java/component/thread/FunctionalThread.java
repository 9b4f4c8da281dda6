package component.thread;

import android.app.Application;

import component.thread.base.Executable;
import component.thread.wrapper.RunnableWrapper;
import component.toolkit.helper.MainHandlerHelper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Task runner: getInstance().plan(task) gives a plan that runs on a background thread, or on the
 * main thread after onUiThread(); start() runs it.
 */
public final class FunctionalThread {

    /**
     * volatile so the double-checked creation in executor() publishes the pool to every thread.
     */
    private static volatile ExecutorService executor;

    private FunctionalThread() {
    }

    private static class Holder {
        private static final FunctionalThread instance = new FunctionalThread();
    }

    public static FunctionalThread getInstance() {
        return Holder.instance;
    }

    /**
     * Creates the background pool once the application starts.
     */
    public static void init(Application application) {
        executor();
    }

    /**
     * Double-checked locking creates the pool once even under concurrent first calls; start()
     * before init still works.
     */
    private static ExecutorService executor() {
        if (executor == null) {
            synchronized (FunctionalThread.class) {
                if (executor == null) {
                    // Threads are made on demand and reused, with no upper bound.
                    executor = Executors.newCachedThreadPool();
                }
            }
        }
        return executor;
    }

    public Plan plan(Runnable runnable) {
        return new Plan(new RunnableWrapper<Void, Void>(runnable));
    }

    public static final class Plan {
        private final Executable<Void, Void> task;
        private boolean uiThread;

        Plan(Executable<Void, Void> task) {
            this.task = task;
        }

        public Plan onUiThread() {
            uiThread = true;
            return this;
        }

        public Plan onBackgroundThread() {
            uiThread = false;
            return this;
        }

        /**
         * The plan is ready as built; kept for callers that prepare before they start.
         */
        public Plan prepare() {
            return this;
        }

        public void start() {
            Runnable run = () -> {
                // Cancellation is checked only when the task begins; a cancel after that does not
                // stop it.
                if (!task.isCanceled()) task.execute(null);
            };
            if (uiThread) {
                // On the main thread this runs inline, before start returns.
                MainHandlerHelper.runOnMainThread(run);
            } else {
                executor().execute(run);
            }
        }
    }
}
