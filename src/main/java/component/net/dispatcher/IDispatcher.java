package component.net.dispatcher;

import component.net.callback.DownloadFileCallback;
import component.net.callback.NetWorkCallback;

public interface IDispatcher {
    <T> void execute(NetWorkCallback<T> callback);

    /**
     * True unless setSkipCache(true) has been called.
     */
    boolean isCacheable();

    /**
     * Returns this, so calls can be chained.
     */
    IDispatcher setSkipCache(boolean b);

    <T> void enqueue(NetWorkCallback<T> callback);

    <T> T executeAndParse(Class<T> clazz) throws Exception;

    void download(DownloadFileCallback callback);
}
