package com.tellatec.testing;

import android.app.Application;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.launcher.ARouter;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Makes ARouter run its interceptors (the app's LoginInterceptor) on the calling thread, so a test's
 * navigation() has started its activity when it returns; on a device they run on ARouter's pool.
 * ARouter keeps the application it was first initialised with: one left from an earlier test (each
 * test has its own APP) is initialised again with this test's.
 */
public final class RoutingOnCallingThread {
    /**
     * Its execute runs each task inline, so the pool never starts a thread and its queue stays
     * unused.
     */
    private static final ThreadPoolExecutor CALLING_THREAD =
            new ThreadPoolExecutor(1, 1, 0, TimeUnit.SECONDS, new SynchronousQueue<>()) {
                @Override
                public void execute(Runnable command) {
                    command.run();
                }
            };

    public static void install() {
        ARouter.setExecutor(CALLING_THREAD);
        try {
            // LogisticsCenter keeps its own executor apart from ARouter.setExecutor, so both are
            // replaced.
            Field executor = LogisticsCenter.class.getDeclaredField("executor");
            executor.setAccessible(true);
            executor.set(null, CALLING_THREAD);
            Field hasInit = ARouter.class.getDeclaredField("hasInit");
            Field context = Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("mContext");
            hasInit.setAccessible(true);
            context.setAccessible(true);
            Application app = RuntimeEnvironment.getApplication();
            // Runs only when ARouter was initialised with another test's application. An ARouter
            // not yet initialised is left to the app's own init.
            if ((boolean) hasInit.get(null) && context.get(null) != app) {
                // ARouter's destroy only acts in debug mode, hence openDebug first.
                ARouter.openDebug();
                ARouter.getInstance().destroy();
                ARouter.init(app);
            }
        } catch (ReflectiveOperationException e) {
            // Without these fields, routing would stay on ARouter's pool, so the test stops here.
            throw new IllegalStateException(e);
        }
    }
}
