/*
 * Runs every callback hook through a Handler. The constructor wraps handler.post in an Executor,
 * and each deliver method captures its arguments in a Runnable handed to that executor. The hook
 * therefore runs later on the Handler's thread, in the order the deliver calls were made, rather
 * than on the calling thread.
 */
package component.net.deliver;

import android.os.Handler;

import component.net.callback.BaseCallback;
import component.net.callback.DownloadFileCallback;
import component.net.callback.DownloadProgressCallback;
import component.net.callback.NetWorkCallback;

import java.util.concurrent.Executor;

/**
 * Description:主线程
 */

public class MainThreadDeliver implements IDeliver {

    private Executor executor;
    private final Handler handler;

    /**
     * Hooks run on the thread of the Handler's Looper, so a Handler built on the main Looper gives
     * main-thread delivery.
     */
    public MainThreadDeliver(Handler handler) {
        this.handler = handler;
        executor = new Executor() {
            @Override
            public void execute(Runnable command) {
                // If the Looper has quit, post returns false and the Runnable never runs, so that
                // hook is not called.
                MainThreadDeliver.this.handler.post(command);
            }
        };
    }

    @Override
    public void deliverProgress(final DownloadProgressCallback progressCallback, final long run, final long count, final int id) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                // progressCallback is only dereferenced here, when the Runnable runs, so a null
                // one fails on the Handler's thread rather than in deliverProgress.
                progressCallback.onProgress(run, count, id);
            }
        });
    }

    @Override
    public <T> void deliverSuccess(final NetWorkCallback<T> callback, final T data) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                // data is captured by reference, so a change made to it before this Runnable runs
                // is what onSuccess sees.
                callback.onSuccess(data);
            }
        });
    }

    @Override
    public void deliverStart(final BaseCallback callback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                callback.onStart();
            }
        });
    }

    @Override
    public void deliverError(final BaseCallback callback, final Exception e) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                callback.onError(e);
            }
        });
    }

    @Override
    public void deliverFinish(final BaseCallback callback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                callback.onFinish();
            }
        });
    }

    @Override
    public void deliverCancel(final BaseCallback callback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                callback.onCancel();
            }
        });
    }

    @Override
    public void deliverDownloadSuccess(final DownloadFileCallback callback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess();
            }
        });
    }
}
