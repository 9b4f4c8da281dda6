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

    /**
     * execute(Class) and parse(Class) are executeAndParse: synchronous, the body parsed into clazz.
     */
    default <T> T execute(Class<T> clazz) throws Exception {
        return executeAndParse(clazz);
    }

    default <T> T parse(Class<T> clazz) throws Exception {
        return executeAndParse(clazz);
    }

    /**
     * Downloads always run asynchronously; the flag is accepted for callers that ask for it.
     */
    default IDispatcher setAsync(boolean async) {
        return this;
    }

    default void execute(DownloadFileCallback callback) {
        download(callback);
    }
}
