/*
 * Wraps one shared OkHttpClient to run HTTP requests and file downloads, and hands each outcome to
 * a callback through a deliverer. Every request goes through newCall, which trims the URL and
 * applies the prefix replacements before building the call. enqueue and executeWithCallback turn a
 * successful body into the callback's type argument, executeForResult uses a given class, and
 * download streams the body into a temporary file that is renamed once the body ends. Failures
 * pass through logFailure, and timeouts or unknown hosts also clear the connection pool.
 */
package component.net.util;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.util.IOUtils;
import com.facebook.stetho.okhttp3.StethoInterceptor;

import component.net.callback.DownloadFileCallback;
import component.net.callback.DownloadProgressCallback;
import component.net.callback.NetWorkCallback;
import component.net.deliver.IDeliver;
import component.net.deliver.MainThreadDeliver;
import component.net.deliver.NativeDeliver;
import component.net.dispatcher.CommonDispatcher;
import component.net.dispatcher.DownLoadDispatcher;
import component.net.dispatcher.IDispatcher;
import component.net.exception.NetWorkException;
import component.net.interceptor.LoggerInterceptor;
import component.net.interceptor.NetErrorFileInterceptor;
import component.toolkit.utils.LogUtils;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Process-wide single instance: the constructor is private and Holder builds the instance on the
 * first getInstance call, so a static flag such as debugMode only takes effect if it is set before
 * that call.
 */
@SuppressWarnings("ALL")
public class OkHttpUtil implements HttpEvent {
    /**
     * Built once in the constructor, so every call, downloads included, shares its connection
     * pool, cookie jar, interceptors and timeouts.
     */
    private OkHttpClient client;
    /**
     * Keyed by host only, ignoring path. It is read and written only inside the synchronized
     * cookie-jar methods.
     */
    private HashMap<String, List<Cookie>> cookieStore = new HashMap<>();
    /**
     * Name-value pairs sent to every host on every request, taking the place of any stored cookie
     * with the same name.
     */
    private HashMap<String, String> extraCookies = new HashMap<>();
    /**
     * Read only in the constructor, so changing it after getInstance has no effect on the client.
     */
    public static boolean debugMode;
    public static boolean trustAllCerts;
    /**
     * selectDeliver picks nativeDeliver for cacheable dispatchers and mainDeliver, built on a
     * main-looper Handler, for all others.
     */
    private MainThreadDeliver mainDeliver;
    private NativeDeliver nativeDeliver;
    /**
     * 地址替换
     */
    private Map<String, Object> replacedUrls;

    /**
     * Runs once, inside Holder's class initialisation, and builds the client, both deliverers and
     * an empty replacement map.
     */
    private OkHttpUtil() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .cookieJar(new CookieJar() {
                    @Override
                    public synchronized void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
                        // Replaces rather than merges: a response that sets one cookie drops every
                        // other cookie stored for that host.
                        cookieStore.put(url.host(), cookies);
                    }

                    @Override
                    public synchronized List<Cookie> loadForRequest(HttpUrl url) {
                        // The stored list is copied, so the removals and additions below never
                        // change a list the store already holds.
                        List<Cookie> cookies = cookieStore.get(url.host());
                        if (cookies == null) {
                            cookies = new ArrayList<>();
                        } else {
                            cookies = new ArrayList<>(cookies);
                        }
                        // With no extras, the copy is returned and the store is left as it was.
                        if (extraCookies.size() == 0) return cookies;

                        // Drops stored cookies that an extra overrides. For example, stored
                        // [sid=a, lang=en] with extras {lang=fr} becomes [sid=a, lang=fr] after
                        // the loop below.
                        Iterator<Cookie> cookieIterator = cookies.iterator();
                        Cookie cookie;
                        String cookieName;
                        while (cookieIterator.hasNext()) {
                            cookie = cookieIterator.next();
                            cookieName = cookie.name();
                            if (extraCookies.containsKey(cookieName)) {
                                cookieIterator.remove();
                            }
                        }

                        for (Map.Entry<String, String> entry : extraCookies.entrySet()) {
                            // Parsing against the request URL makes the cookie's domain and path
                            // default to that request's host.
                            cookies.add(Cookie.parse(url, entry.getKey() + "=" + entry.getValue()));
                        }
                        // The merged list is written back, so an extra cookie stays in this host's
                        // store even after it is removed from extraCookies, until a response
                        // replaces the list.
                        cookieStore.put(url.host(), cookies);
                        return cookies;
                    }
                });


        TimeUnit defaultTimeUnit = TimeUnit.SECONDS;
        // One 15-second limit is applied separately to connecting, to each read and to each write.
        int defaultTimeout = 15; // 15秒

        builder.connectTimeout(defaultTimeout, defaultTimeUnit)
                .readTimeout(defaultTimeout, defaultTimeUnit)
                .writeTimeout(defaultTimeout, defaultTimeUnit);
        builder.addInterceptor(new NetErrorFileInterceptor());

        /**
         * 调试模式下打印日志并使用stetho网络调试
         */
        if (debugMode) {
            // As an application interceptor, the logger sees each call once. Stetho is added as a
            // network interceptor, so it sees each network request, including redirects.
            builder.addInterceptor(new LoggerInterceptor());
            builder.addNetworkInterceptor(new StethoInterceptor());
        }

        client = builder.build();
        // The Handler is bound to the main looper whatever thread first calls getInstance.
        mainDeliver = new MainThreadDeliver(new Handler(Looper.getMainLooper()));
        nativeDeliver = new NativeDeliver();
        replacedUrls = new HashMap<>();
    }

    private IDeliver selectDeliver(IDispatcher dispatcher) {
        // The choice is made per call from the dispatcher's flag, before the request is sent.
        return dispatcher.isCacheable() ? nativeDeliver : mainDeliver;
    }

    private static class Holder {
        /**
         * The JVM initialises this class once, on first access, which makes creating the instance
         * lazy and single even when several threads call getInstance at once.
         */
        public static final OkHttpUtil instance = new OkHttpUtil();
    }

    public static OkHttpUtil getInstance() {
        return Holder.instance;
    }

    private String replaceBaseUrl(String url) {
        // Only the first matching entry in HashMap iteration order is applied. For an entry
        // old→new, the URL old/path becomes new/path. String.replace swaps every occurrence of the
        // key, not only the leading one. A value that is not a String fails the cast.
        for (Map.Entry<String, Object> entry : replacedUrls.entrySet()) {
            if (url.startsWith(entry.getKey())) {
                url = url.replace(entry.getKey(), (String) entry.getValue());
                break;
            }
        }
        return url;
    }

    /**
     * 超时或域名解析失败时清空连接池
     */
    final void evictPoolOnError(Exception okEx) {
        // Other exception types leave the pool alone. evictAll closes the idle pooled connections,
        // so the next request opens a fresh connection.
        if ((okEx instanceof SocketTimeoutException) || (okEx instanceof UnknownHostException)) {
            client.connectionPool().evictAll();
        }
    }

    /**
     * 下载中进度通知
     */
    final void reportProgress(final long bytesRead, final long contentLength, final IDeliver deliver, final DownloadProgressCallback progressCallback) {
        // For example, 512 of 2048 bytes gives 100*512/2048 = 25. An unknown length (-1) or a zero
        // length reports 0.
        final int percent = contentLength > 0 ? (int) (100 * bytesRead / contentLength) : 0;
        deliver.deliverProgress(progressCallback, bytesRead, contentLength, percent);
    }

    /**
     * 解析业务数据
     */
    private <T> T parseResponse(Response response, NetWorkCallback<T> callback) throws Exception {
        // Precondition: the callback must be an instance of an anonymous or named direct subclass
        // with a concrete type argument, such as new NetWorkCallback<User>(){...}. Otherwise the
        // cast to ParameterizedType fails, and a parameterised argument such as List<User> fails
        // the cast to Class.
        ParameterizedType genericSuperclass = (ParameterizedType) callback.getClass().getGenericSuperclass();
        Type type = genericSuperclass.getActualTypeArguments()[0];
        Class<T> clazz = (Class<T>) type;

        // isAssignableFrom also matches supertypes, so T = Object or Closeable receives a stream
        // too, because this check runs before the String check.
        if (clazz.isAssignableFrom(InputStream.class)) {
            // The body is read into memory, so the returned stream stays readable after the
            // callers close the response in finally.
            return (T) new ByteArrayInputStream(response.body().bytes());
        }
        // string() consumes the body, which can be read only once.
        String str = response.body().string();
        T result;
        if (clazz.isAssignableFrom(String.class)) {
            result = (T) str;
        } else {
            // The text is parsed first as a JSONObject and then re-serialised and bound to clazz,
            // so the body must be a JSON object. A top-level array or scalar fails here and
            // reaches the caller's error path.
            JSONObject jsonObject = JSON.parseObject(str);
            result = JSON.parseObject(jsonObject.toJSONString(), clazz);
        }
        return result;
    }

    private void saveErrorLog(final String msg) {
        // A new thread is started for each failure so that file writing stays off the calling
        // thread. Several logs may therefore be written in any order.
        new Thread(new Runnable() {
            @Override
            public void run() {
                String errorLogLocalPath = NetworkErrorSaveUtil.getInstance().initCacheDir().buildErrorFilePath();
                NetworkErrorSaveUtil.getInstance().writeTextFile(errorLogLocalPath, msg);
            }
        }).start();
    }

    /**
     * 文件下载
     */
    public void download(final DownLoadDispatcher dispatcher, final DownloadFileCallback downloadCallback) {

        // The call is built before setup, so URL replacement applies even when setup later fails.
        Call call = newCall(dispatcher.request);
        final IDeliver deliver = selectDeliver(dispatcher);
        if (downloadCallback != null) {
            // deliverStart is sent before any file work or network I/O starts.
            deliver.deliverStart(downloadCallback);
        }
        try {
            File saveFileDir = new File(dispatcher.savePath);
            //文件夹是否存在 不存在创建
            if (!saveFileDir.exists()) {
                if (!saveFileDir.mkdirs()) {
                    throw new NetWorkException("文件夹创建失败，请检查路径和权限");
                }
            }

            // The body is written under "<fileName>.downloading" and takes the final name only
            // after the whole body has arrived.
            File tempFile = new File(saveFileDir, dispatcher.fileName + ".downloading");

            if (tempFile.exists()) {
                // Any leftover temp file from an earlier attempt is removed, so the download
                // always starts from an empty file.
                tempFile.delete();
            }
            tempFile.createNewFile();

        } catch (Exception e) {
            // A setup failure is reported here, but execution still continues to enqueue the call
            // below.
            if (downloadCallback != null) {
                deliver.deliverError(downloadCallback, e);
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }

        // Both methods of this callback run on an OkHttp worker thread. Reaching the caller's
        // thread depends on the deliverer chosen above.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException ioException) {
                logFailure(call, ioException.toString());
                evictPoolOnError(ioException);
                // A cancelled call gets deliverCancel instead of deliverError.
                if (call.isCanceled()) {
                    if (downloadCallback != null) {
                        deliver.deliverCancel(downloadCallback);
                    }
                } else {
                    if (downloadCallback != null) {
                        deliver.deliverError(downloadCallback, ioException);
                    }
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                InputStream is = null;
                FileOutputStream fos = null;
                long allLength = 0;
                long totalReadLength = 0;

                try {
                    // A non-2xx status reports a NetWorkException with the code and message. The
                    // temp file stays empty, and neither success nor finish is delivered.
                    if (!response.isSuccessful()) {
                        logFailure(call, "");
                        if (downloadCallback != null) {
                            deliver.deliverError(downloadCallback,
                                    new NetWorkException(response.code(), response.message()));
                        }

                        return;
                    }
                    onResponseReceived(call, response);

                    allLength = response.body().contentLength();
                    // A length of 0 and an unknown length of -1 both become -1, which selects the
                    // time-based percent path in the loop.
                    allLength = allLength > 0 ? allLength : -1;

                    File saveFileDir = new File(dispatcher.savePath);
                    File tempFile = new File(saveFileDir, dispatcher.fileName + ".downloading");

                    is = response.body().byteStream();
                    // Without append mode, the stream overwrites whatever the temp file holds.
                    fos = new FileOutputStream(tempFile);

                    byte[] bytes = new byte[2048];
                    int lens = -1;

                    long currentTime = System.currentTimeMillis();
                    // Used only when the length is unknown, as a counter that rises once per
                    // report.
                    int percent = 1;

                    while ((lens = is.read(bytes)) != -1) {
                        fos.write(bytes, 0, lens);

                        if (downloadCallback != null) {
                            if (downloadCallback instanceof DownloadProgressCallback) {

                                // lens is never -1 inside the loop, so the whole chunk is always
                                // added.
                                totalReadLength += (lens != -1 ? lens : 0);
                                // Unknown length: at most one report per second, with percents 1,
                                // 2, …, 99. Once the counter reaches 100 it is reset to 99 before
                                // each report, so later reports stay at 99 until the final 100.
                                if (allLength == -1) {
                                    if (System.currentTimeMillis() - currentTime > 1000) {
                                        currentTime = System.currentTimeMillis();
                                        if (percent == 100) {
                                            percent = 99;
                                        }
                                        deliver.deliverProgress(((DownloadProgressCallback) downloadCallback),
                                                totalReadLength, allLength, percent++);
                                    }
                                } else {
                                    // Known length: at most one report per 300 ms, with the
                                    // percent computed from the bytes by reportProgress.
                                    if (System.currentTimeMillis() - currentTime > 300) {
                                        currentTime = System.currentTimeMillis();
                                        reportProgress(totalReadLength, allLength, deliver, ((DownloadProgressCallback) downloadCallback));
                                    }
                                }
                            }
                        }
                        fos.flush();
                    }


                    // The rename result is not checked. A failed rename still reports 100 and
                    // success.
                    tempFile.renameTo(new File(saveFileDir, dispatcher.fileName));

                    // On success the order is progress 100, then downloadSuccess, then finish.
                    if (downloadCallback != null) {
                        if (downloadCallback instanceof DownloadProgressCallback) {
                            deliver.deliverProgress(((DownloadProgressCallback) downloadCallback),
                                    totalReadLength, allLength, 100);
                        }
                        deliver.deliverDownloadSuccess(downloadCallback);
                        deliver.deliverFinish(downloadCallback);
                    }
                } catch (Exception ex) {
                    logFailure(call, ex.toString());
                    evictPoolOnError(ex);
                    if (downloadCallback != null) {
                        // A SocketException, as when the call is cancelled during the read,
                        // reports the bytes read so far and then deliverCancel, not deliverError.
                        if (ex instanceof SocketException) {
                            if (downloadCallback instanceof DownloadProgressCallback) {
                                reportProgress(totalReadLength, allLength, deliver, (DownloadProgressCallback) downloadCallback);
                            }
                            deliver.deliverCancel(downloadCallback);
                        } else {
                            deliver.deliverError(downloadCallback, ex);
                        }
                    }
                } catch (Throwable throwable) {
                    logFailure(call, throwable.toString());
                    throwable.printStackTrace();
                } finally {
                    // The finally block also runs on the early return for a non-2xx status, so the
                    // streams and response are always closed.
                    IOUtils.close(fos);
                    IOUtils.close(is);
                    if (response != null) {
                        response.close();
                    }
                }
            }
        });
    }


    /**
     * 异步请求数据
     */
    public <T> void enqueue(final CommonDispatcher dispatcher, final NetWorkCallback<T> callback) {
        // Returns at once. The request runs on OkHttp's dispatcher and the outcome goes through
        // the chosen deliverer.
        Call call = newCall(dispatcher.request);
        final IDeliver deliver = selectDeliver(dispatcher);
        if (callback != null) {
            deliver.deliverStart(callback);
        }

        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException ioException) {
                logFailure(call, ioException.toString());
                evictPoolOnError(ioException);
                // OkHttp marks a call as cancelled when cancel() was called on it, which separates
                // a user abort from a network error.
                if (call.isCanceled()) {
                    if (callback != null) {
                        deliver.deliverCancel(callback);
                    }
                } else {
                    if (callback != null) {
                        deliver.deliverError(callback, ioException);
                    }
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    if (response.isSuccessful()) {
                        onResponseReceived(call, response);

                        if (callback != null) {
                            // parseResponse reads the body before finally closes the response. A
                            // parse exception skips success and finish and goes to deliverError
                            // below.
                            T result = parseResponse(response, callback);
                            deliver.deliverSuccess(callback, result);
                            // On success, deliverSuccess always comes before deliverFinish.
                            deliver.deliverFinish(callback);
                        }
                    } else {
                        // A non-2xx status delivers only an error carrying the status code and
                        // message. Finish is not delivered.
                        logFailure(call, "");
                        if (callback != null) {
                            deliver.deliverError(callback,
                                    new NetWorkException(response.code(), response.message()));
                        }
                    }
                } catch (Exception ex) {
                    logFailure(call, ex.toString());
                    evictPoolOnError(ex);
                    if (callback != null) {
                        deliver.deliverError(callback, ex);
                    }
                } catch (Throwable throwable) {
                    // An Error is logged and printed only, so the callback receives no terminal
                    // event.
                    logFailure(call, throwable.toString());
                    throwable.printStackTrace();
                } finally {
                    if (response != null) {
                        response.close();
                    }
                }
            }
        });
    }

    /**
     * 同步请求数据
     */
    public <T> T executeForResult(CommonDispatcher dispatcher, Class<T> clazz) throws Exception {
        // Blocks the calling thread. Returns the parsed body, or null for a non-2xx status or a
        // caught Error. Exceptions are logged, evict the pool when that applies, and are rethrown.
        Call call = newCall(dispatcher.request);
        Response response = null;

        try {
            response = call.execute();
            if (response.isSuccessful()) {
                onResponseReceived(call, response);

                // The same type selection as parseResponse, driven by the explicit clazz, so no
                // anonymous callback subclass is needed.
                if (clazz.isAssignableFrom(InputStream.class)) {
                    return (T) new ByteArrayInputStream(response.body().bytes());
                } else {
                    String str = response.body().string();
                    T result = null;
                    if (clazz.isAssignableFrom(String.class)) {
                        result = (T) str;
                    } else {
                        JSONObject jsonObject = JSON.parseObject(str);
                        result = JSON.parseObject(jsonObject.toJSONString(), clazz);
                    }
                    return result;
                }
            } else {
                logFailure(call, "");
            }
        } catch (Exception ex) {
            logFailure(call, ex.toString());
            evictPoolOnError(ex);
            throw ex;
        } catch (Throwable throwable) {
            logFailure(call, throwable.toString());
            throwable.printStackTrace();
        } finally {
            if (response != null) {
                response.close();
            }
        }
        // Reached only after a non-2xx status or a caught Error, because every successful path
        // returns inside the try.
        return null;
    }

    /**
     * 同步请求数据
     */
    public <T> void executeWithCallback(CommonDispatcher dispatcher, final NetWorkCallback<T> callback) {
        // Follows the same event order as enqueue, but the request runs on the calling thread,
        // which is blocked until the body is parsed and delivered.
        Call call = newCall(dispatcher.request);
        final IDeliver deliver = selectDeliver(dispatcher);

        if (callback != null) {
            deliver.deliverStart(callback);
        }

        Response response = null;
        try {
            response = call.execute();
            if (response.isSuccessful()) {
                onResponseReceived(call, response);

                if (callback != null) {
                    final T result = parseResponse(response, callback);
                    deliver.deliverSuccess(callback, result);
                    deliver.deliverFinish(callback);
                }
            } else {
                logFailure(call, "");
                if (callback != null) {
                    deliver.deliverError(callback,
                            new NetWorkException(response.code(), response.message()));
                }
            }
        } catch (Exception e) {
            logFailure(call, e.toString());
            evictPoolOnError(e);
            if (callback != null) {
                deliver.deliverError(callback, e);
            }
        } catch (Throwable throwable) {
            logFailure(call, throwable.toString());
            throwable.printStackTrace();
        } finally {
            if (response != null) {
                response.close();
            }
        }
    }

    public OkHttpClient getClient() {
        // Calls made directly on this client bypass newCall and so skip the URL replacement.
        return client;
    }

    public Call newCall(Request request) {
        // Surrounding whitespace is trimmed before replacement, so prefix matching sees the URL as
        // sent.
        String url = request.url().toString().trim();
        url = replaceBaseUrl(url);
        // newBuilder keeps the method, headers and body, and only the URL changes.
        Request rewrittenRequest = request.newBuilder().url(url).build();
        return getClient().newCall(rewrittenRequest);
    }

    public void logFailure(Call call, final String data) {
        Map<String, String> headers = new HashMap<>();
        Headers requestHeader = call.request().headers();
        // names() gives each header name once, and get returns the last value for a repeated
        // header.
        if (requestHeader != null && requestHeader.size() > 0) {
            for (String name : requestHeader.names()) {
                // Credentials never reach the log file: the login token and cookies are masked.
                boolean secret = "Authorization".equalsIgnoreCase(name) || "Cookie".equalsIgnoreCase(name);
                headers.put(name, secret ? "***" : requestHeader.get(name));
            }
        }
        String msg;
        // For a POST with a form body, the encoded field names are appended after "?" to the
        // logged URL, each value masked, since a form may carry a password or code. Other body
        // types log an empty map.
        if (call.request().method().equals("POST")) {
            HashMap<String, String> bodyParams = new HashMap<>();
            if (call.request().body() instanceof FormBody) {
                for (int i = 0; i < ((FormBody) call.request().body()).size(); i++) {
                    bodyParams.put(((FormBody) call.request().body()).encodedName(i), "***");
                }
            }
            msg = "{\"state\":\"Failed\",\"method\":\"" + call.request().method() + "\",\"headers\":\"" + headers.toString() + "\",\"url\":\"" + call.request().url() + "?" + bodyParams + "\",\"time\":\"" + System.currentTimeMillis() + "\"}";
        } else {
            msg = "{\"state\":\"Failed\",\"method\":\"" + call.request().method() + "\",\"headers\":\"" + headers.toString() + "\",\"url\":\"" + call.request().url() + "\",\"time\":\"" + System.currentTimeMillis() + "\"}";
        }
        // The file log gets the summary plus the caller's detail on a second line, while
        // LogUtils.f receives only the summary.
        final String errorInfo = msg + "\n" + data;
        saveErrorLog(errorInfo);
        LogUtils.f("net_fail", msg);
    }

    public void onResponseReceived(Call call, Response response) {
    }

    /**
     * Resumes a download into an existing temp file from startOffset, using owner for logging,
     * pool eviction and progress. It expects every field to be set before the call is enqueued.
     */
    static class ResumeDownloadCallback implements Callback {
        DownloadFileCallback callback;
        IDeliver deliver;
        /**
         * The number of bytes already in the temp file. It sets both the first write position and
         * the starting count.
         */
        long startOffset;
        DownLoadDispatcher dispatcher;
        OkHttpUtil owner;

        @Override
        public void onFailure(Call call, IOException ioException) {
            owner.logFailure(call, ioException.toString());
            owner.evictPoolOnError(ioException);
            if (call.isCanceled()) {
                if (callback != null) {
                    deliver.deliverStart(callback);
                }
            } else {
                if (callback != null) {
                    deliver.deliverError(callback, ioException);
                }
            }
        }

        @Override
        public void onResponse(Call call, Response response) throws IOException {
            InputStream is = null;
            RandomAccessFile fos = null;
            long allLength = -1;
            long totalReadLength = startOffset;

            try {
                if (!response.isSuccessful()) {
                    owner.logFailure(call, "");
                    if (callback != null) {
                        deliver.deliverError(callback, new NetWorkException(response.code(), response.message()));
                    }
                    return;
                }
                owner.onResponseReceived(call, response);
                if (startOffset > 0 && response.code() != 206) {
                    // The server sent the whole body instead of the requested range, so writing and
                    // counting start again from zero.
                    startOffset = 0;
                    totalReadLength = 0;
                }
                File saveFileDir = new File(dispatcher.savePath);
                File tempFile = new File(saveFileDir, dispatcher.fileName + ".downloading");
                is = response.body().byteStream();
                // Mode "rwd" neither truncates nor replaces the file, so bytes before startOffset
                // are kept, and each content write is pushed synchronously to storage.
                fos = new RandomAccessFile(tempFile, "rwd");
                fos.seek(startOffset);
                allLength = response.body().contentLength();
                // The total includes the bytes already on disk. For example, with offset 1000 and
                // a 4000-byte body, allLength is 5000, so the first known-length report after a
                // 2048-byte chunk shows 3048 of 5000, which is 60.
                allLength = allLength > 0 ? (allLength + startOffset) : -1;
                byte[] bytes = new byte[2048];
                int lens = -1;
                long currentTime = System.currentTimeMillis();
                int percent = 1;
                while ((lens = is.read(bytes)) != -1) {
                    fos.write(bytes, 0, lens);
                    if (callback != null) {
                        if (callback instanceof DownloadProgressCallback) {
                            totalReadLength += (lens != -1 ? lens : 0);
                            if (allLength == -1) {
                                if (System.currentTimeMillis() - currentTime > 1000) {
                                    currentTime = System.currentTimeMillis();
                                    if (percent == 100) {
                                        percent = 99;
                                    }
                                    deliver.deliverProgress(((DownloadProgressCallback) callback),
                                            totalReadLength, allLength, percent++);
                                }
                            } else {
                                if (System.currentTimeMillis() - currentTime > 300) {
                                    currentTime = System.currentTimeMillis();
                                    final long bytesRead = totalReadLength;
                                    final long contentLength = allLength;
                                    final DownloadProgressCallback progressCallback = ((DownloadProgressCallback) callback);
                                    owner.reportProgress(bytesRead, contentLength, deliver, progressCallback);
                                }
                            }
                        }
                    }
                }
                tempFile.renameTo(new File(saveFileDir, dispatcher.fileName));
                if (callback != null) {
                    if (callback instanceof DownloadProgressCallback) {
                        deliver.deliverProgress(((DownloadProgressCallback) callback),
                                totalReadLength, allLength, 100);
                    }
                    deliver.deliverCancel(callback);
                }
            } catch (Exception ex) {
                owner.logFailure(call, ex.toString());
                owner.evictPoolOnError(ex);
                if (callback != null) {
                    if (ex instanceof SocketException) {
                        if (callback instanceof DownloadProgressCallback) {
                            owner.reportProgress(totalReadLength, allLength, deliver, (DownloadProgressCallback) callback);
                        }
                        deliver.deliverStart(callback);
                    } else {
                        deliver.deliverError(callback, ex);
                    }
                }
            } catch (Throwable throwable) {
                owner.logFailure(call, throwable.toString());
                throwable.printStackTrace();
            } finally {
                // Closing the file and stream in finally also covers the early return for a
                // non-2xx status.
                IOUtils.close(fos);
                IOUtils.close(is);
                if (response != null) {
                    response.close();
                }
            }
        }
    }
}
