/*
 * Carries a Request together with the save path and file name for a download. download passes this
 * dispatcher to OkHttpUtil.download, which reads all three from its public fields. A cache flag
 * works as in the common dispatcher.
 */
package component.net.dispatcher;

import component.net.callback.DownloadFileCallback;
import component.net.callback.NetWorkCallback;
import component.net.util.OkHttpUtil;

import okhttp3.Request;

public class DownLoadDispatcher implements IDispatcher {
    public String savePath;
    public String fileName;
    private boolean cacheable = true;
    public Request request;

    public DownLoadDispatcher(String savePath, String fileName, Request request) {
        this.savePath = savePath;
        this.fileName = fileName;
        this.request = request;
    }

    @Override
    public <T> void execute(NetWorkCallback<T> callback) {

    }

    @Override
    public boolean isCacheable() {
        return cacheable;
    }

    @Override
    public IDispatcher setSkipCache(boolean b) {
        // true means skip, so setSkipCache(true) turns isCacheable false; returns this for
        // chaining.
        cacheable = !b;
        return this;
    }

    @Override
    public <T> void enqueue(NetWorkCallback<T> callback) {

    }

    @Override
    public void download(DownloadFileCallback callback) {
        OkHttpUtil.getInstance().download(this, callback);
    }

    @Override
    public <T> T executeAndParse(Class<T> clazz) throws Exception {
        return null;
    }

}
