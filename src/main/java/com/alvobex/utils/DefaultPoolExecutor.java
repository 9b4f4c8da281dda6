/*
 * A lazily created, process-wide fixed thread pool with a bounded queue. Tasks it cannot accept go
 * to RejectedTaskHandler. Failures of finished tasks, whether thrown directly or held inside a
 * Future, are written to the log.
 */
package com.alvobex.utils;

import android.util.Log;

import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.ArrayBlockingQueue;

public class DefaultPoolExecutor extends ThreadPoolExecutor {

    private static final int CPU_COUNT = Runtime.getRuntime().availableProcessors();
    /**
     * Core and maximum size are the same, for example 5 threads on a 4-core device. A 65th waiting
     * task with every thread busy overflows the 64-slot queue and is rejected.
     */
    private static final int CORE_POOL_SIZE = CPU_COUNT + 1;
    private static final long SURPLUS_THREAD_LIFE = 30L;

    /**
     * volatile makes the double-checked lock in getInstance publish a fully built pool, and the
     * inner check stops two racing threads from each creating one.
     */
    private static volatile DefaultPoolExecutor instance;

    public static DefaultPoolExecutor getInstance() {
        if (null == instance) {
            synchronized (DefaultPoolExecutor.class) {
                if (null == instance) {
                    instance = new DefaultPoolExecutor();
                }
            }
        }
        return instance;
    }

    protected DefaultPoolExecutor(){
          super(CORE_POOL_SIZE, CORE_POOL_SIZE, SURPLUS_THREAD_LIFE, TimeUnit.SECONDS,
                  new ArrayBlockingQueue<Runnable>(64), new RejectedTaskHandler());
    }


    @Override
    protected void afterExecute(Runnable r, Throwable t) {
        super.afterExecute(r, t);
        // Tasks sent with submit() keep their exception inside the Future and arrive here with t
        // null, so get() is used to pull out the real cause. The task has already finished, so
        // get() does not block.
        if(t ==null && r instanceof  Future){
            try {
                ((Future<?>) r).get();
            } catch (CancellationException ce) {
                t = ce;
            } catch (ExecutionException ee) {
                t = ee.getCause();
            } catch (InterruptedException ie) {
                // Restores the interrupt flag that catching InterruptedException cleared.
                Thread.currentThread().interrupt();
            }
        }


        if (t != null) {
            Log.e(DefaultPoolExecutor.class.getCanonicalName(),
                    "Running task appeared exception! Thread [" + Thread.currentThread().getName() + "], because [" + t.getMessage() + "]\n"
                            + t.getStackTrace());
        }
    }
}
