/*
 * Calls each callback hook at once on the caller's thread, with no queuing. A hook's exception
 * therefore propagates straight back to whoever called the deliver method, and delivery order is
 * simply call order.
 */
package component.net.deliver;

import component.net.callback.BaseCallback;
import component.net.callback.DownloadFileCallback;
import component.net.callback.DownloadProgressCallback;
import component.net.callback.NetWorkCallback;

/**
 * Description:native
 */

public class NativeDeliver implements IDeliver {

    @Override
    public void deliverProgress(DownloadProgressCallback progressCallback, long run, long count, int id) {
        // The int id widens to the hook's long parameter.
        progressCallback.onProgress(run, count, id);
    }

    @Override
    public <T> void deliverSuccess(NetWorkCallback<T> callback, T data) {
        callback.onSuccess(data);
    }

    @Override
    public void deliverStart(BaseCallback callback) {
        callback.onStart();
    }

    @Override
    public void deliverError(BaseCallback callback, Exception e) {
        callback.onError(e);
    }

    @Override
    public void deliverFinish(BaseCallback callback) {
        callback.onFinish();
    }

    @Override
    public void deliverCancel(BaseCallback callback) {
        callback.onCancel();
    }

    @Override
    public void deliverDownloadSuccess(DownloadFileCallback callback) {
        callback.onSuccess();
    }

}
