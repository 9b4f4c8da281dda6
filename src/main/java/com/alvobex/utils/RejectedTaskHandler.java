package com.alvobex.utils;

import android.util.Log;

import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * Drops the rejected task after logging; the submitter gets no exception and the task never runs.
 */
class RejectedTaskHandler implements RejectedExecutionHandler{
    @Override
    public void rejectedExecution(Runnable r, ThreadPoolExecutor executor) {
        Log.e(DefaultPoolExecutor.class.getCanonicalName(), "Task rejected, too many task!");
    }
}
