/*
 * Process-wide entry point for building HTTP requests. Each request factory forwards to an
 * OkHttpPlatform made in the constructor, and doGet, doPost and getPostRequest are further names
 * for the get and post factories. The instance is made lazily with double-checked locking on a
 * volatile field. A nested OkHttp interceptor copies common headers from a provider onto each
 * request that passes through it.
 */
package component.net;

import android.text.TextUtils;

import component.net.platform.OkHttpPlatform;
import component.net.platform.Platform;
import component.net.request.IRequestBuild;

import java.io.IOException;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Description:网络工具类
 */
public class NetHelper implements Platform {

    private static volatile NetHelper instance;
    private String baseUrl;
    private Platform platform;

    private NetHelper() {
        this.platform = new OkHttpPlatform();
    }

    public static NetHelper getInstance() {
        // The volatile field lets this outer check skip the lock once the instance is published;
        // the inner check stops two threads that both saw null from each making one.
        if (instance == null) {
            synchronized (NetHelper.class) {
                if (instance == null) {
                    instance = new NetHelper();
                }
            }
        }
        return instance;
    }

    @Override
    public IRequestBuild downloadRequest() {
        return platform.downloadRequest();
    }

    @Override
    public IRequestBuild postRequest() {
        return platform.postRequest();
    }

    @Override
    public IRequestBuild multiRequest() {
        return platform.multiRequest();
    }

    @Override
    public IRequestBuild getRequest() {
        return platform.getRequest();
    }

    public IRequestBuild doGet() {
        return getRequest();
    }

    public IRequestBuild doPost() {
        return postRequest();
    }

    public IRequestBuild getPostRequest() {
        return postRequest();
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    static class CommonHeaderInterceptor implements Interceptor {
        /**
         * Must be set before the interceptor runs, since intercept calls it without a null check.
         */
        Platform.CommonHttpHeaderProvider headerProvider;

        @Override
        public Response intercept(Interceptor.Chain chain) throws IOException {
            Request originalRequest = chain.request();
            String url = originalRequest.url().toString();
            if (this.headerProvider.commonHeaders() == null) {
                return chain.proceed(originalRequest);
            }
            Map<String, String> headers = this.headerProvider.commonHeaders();
            // An empty map passes the original request through unchanged.
            if (headers.size() <= 0) {
                return chain.proceed(originalRequest);
            } else {
                Request.Builder builder = originalRequest.newBuilder();

                // 添加公共请求头，跳过空值
                for (String key : headers.keySet()) {
                    String value = headers.get(key);
                    // Null or empty values are skipped; addHeader appends, so a key the request
                    // already carries is sent twice rather than replaced.
                    if (!TextUtils.isEmpty(value)) {
                        builder.addHeader(key, value);
                    }
                }

                return chain.proceed(builder.url(url).build());
            }
        }
    }
}
