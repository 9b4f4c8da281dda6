/*
 * Wraps one OkHttp Request. execute, enqueue and executeAndParse each pass this dispatcher, with
 * its request and cache flag, to a matching OkHttpUtil method. isCacheable reports a flag that is
 * true until setSkipCache changes it.
 */
package component.net.dispatcher;

import component.net.callback.DownloadFileCallback;
import component.net.callback.NetWorkCallback;
import component.net.util.OkHttpUtil;

import okhttp3.Request;

/**
 * Description:分配
 */

public class CommonDispatcher implements IDispatcher {
    private boolean cacheable = true;
    public Request request;

    public CommonDispatcher(Request request) {
        this.request = request;
    }

    @Override
    public <T> void execute(final NetWorkCallback<T> callback) {
        // Synchronous, on the caller's thread; enqueue below is the asynchronous one.
        OkHttpUtil.getInstance().executeWithCallback(this, callback);
    }

    @Override
    public boolean isCacheable() {
        return cacheable;
    }

    @Override
    public IDispatcher setSkipCache(boolean b) {
        // The flag stores the inverse of the argument, so setSkipCache(true) makes isCacheable
        // false; returning this allows chaining.
        cacheable = !b;
        return this;
    }

    @Override
    public <T> void enqueue(final NetWorkCallback<T> callback) {
        OkHttpUtil.getInstance().enqueue(this, callback);
    }

    @Override
    public void download(final DownloadFileCallback callback) {

    }

    @Override
    public <T> T executeAndParse(Class<T> clazz) throws Exception {
        return OkHttpUtil.getInstance().executeForResult(this, clazz);
    }
}
