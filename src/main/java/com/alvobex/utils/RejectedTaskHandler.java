package com.alvobex.utils;

import android.util.Log;

import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * Logs the rejection and runs the task on the submitting thread, so a task that a caller waits
 * for (a class scan counting down its latch) still runs when the pool is full.
 */
class RejectedTaskHandler implements RejectedExecutionHandler{
    @Override
    public void rejectedExecution(Runnable r, ThreadPoolExecutor executor) {
        Log.e(DefaultPoolExecutor.class.getCanonicalName(), "Task rejected, too many task!");
        if (!executor.isShutdown()) {
            r.run();
        }
    }
}
