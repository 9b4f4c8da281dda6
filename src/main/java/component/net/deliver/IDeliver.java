/*
 * Chooses the thread request callbacks run on: each method takes a callback and calls its matching
 * hook, passing on data, error or progress values. MainThreadDeliver posts each call to a Handler;
 * NativeDeliver calls it directly.
 */
package component.net.deliver;

import component.net.callback.BaseCallback;
import component.net.callback.DownloadFileCallback;
import component.net.callback.DownloadProgressCallback;
import component.net.callback.NetWorkCallback;

/**
 * Description:传送
 */

public interface IDeliver {
    /**
     * id is an int here and is widened to the callback's long id.
     */
    void deliverProgress(DownloadProgressCallback progressCallback, long run, long count, int id);

    <T> void deliverSuccess(NetWorkCallback<T> callback, T data);

    void deliverStart(BaseCallback callback);

    void deliverError(BaseCallback callback, Exception e);

    void deliverFinish(BaseCallback callback);

    void deliverCancel(BaseCallback callback);

    void deliverDownloadSuccess(DownloadFileCallback callback);
}
