/*
 * Logs each request's method and URL before passing it on, then the response status with the
 * elapsed milliseconds, all under the "net" tag.
 */
package component.net.interceptor;

import component.toolkit.utils.LogUtils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Debug mode only: logs each request and the status of its response.
 */
public class LoggerInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        long start = System.currentTimeMillis();
        LogUtils.logWithTag("net", "--> " + request.method() + " " + request.url());
        // A network failure is thrown out of proceed, so such a request gets only the first log
        // line.
        Response response = chain.proceed(request);
        LogUtils.logWithTag("net", "<-- " + response.code() + " " + request.url() + " (" + (System.currentTimeMillis() - start) + "ms)");
        return response;
    }
}
