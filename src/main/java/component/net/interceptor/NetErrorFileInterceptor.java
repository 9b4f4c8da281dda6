/*
 * OkHttp interceptor that passes each request on unchanged and writes failure details to an error
 * file. intercept inspects the request, proceeds down the chain, then examines the response.
 * Anything worth recording goes to saveErrorLog, which writes on a new background thread so the
 * network call does not wait on disk.
 */
package component.net.interceptor;

import component.net.util.NetworkErrorSaveUtil;

import java.io.IOException;

import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class NetErrorFileInterceptor implements Interceptor {

    private boolean isTextType(MediaType mediaType){
        return (mediaType.type() != null && mediaType.type().equals("text"))
                || (mediaType.subtype() != null&& (mediaType.subtype().equals("json")
                || mediaType.subtype().equals("xml")
                || mediaType.subtype().equals("html")
                || mediaType.subtype().equals("x-www-form-urlencoded")));
    }

    /**
     * Reads the URL, headers and body type; only an exception while doing so is logged, prefixed
     * with the URL.
     */
    private void logRequest(Request request){
        String header = request.url().toString();
        try {
            //请求头部
            Headers headers = request.headers();
            if (headers != null) {
                headers.size();
            }
            //请求体
            RequestBody body = request.body();
            if (body != null) {
                MediaType mediaType = body.contentType();
                if (mediaType != null) {
                    isTextType(mediaType);
                }
            }
        }catch (Exception e){
            saveErrorLog(header +"\n" +e.toString());
            e.printStackTrace();
        }
    }

    private Response logResponse(Response response) {
        try {
            Response rb = response.newBuilder().build();
            ResponseBody body = rb.body();
            String requestLog = "url = "+rb.request().url();
            String responseLog = "Response[" + "\nUrl: "+rb.request().url()+", \nCode: "+rb.code()+",\nProtocol:"+rb.protocol()+", \nMessage: "+rb.message()+" ]";

            // A response with no body is logged with its URL, code, protocol and message, then
            // returned as is.
            if (body == null) {
                saveErrorLog(responseLog);
                return response;
            }
            MediaType mediaType = body.contentType();
            if (mediaType == null) {
                return response;
            }
            if (isTextType(mediaType)) {
                // string() consumes the body stream, so a new body is built from resp below; the
                // original response would give the caller an exhausted body.
                String resp = body.string();
                // A body is saved as an error unless its text contains any of the strings 200, 400
                // or 100004 anywhere.
                if (!resp.contains("200")&& !resp.contains("400")&&
                        !resp.contains("100004")){
                    saveErrorLog(requestLog +"\n" +resp);
                }
                body = ResponseBody.create(mediaType, resp);
                return response.newBuilder().body(body).build();
            }
            // Non-text bodies are not read; only their content type is logged.
            responseLog = "Response Content["+"\nType: "+mediaType.toString()+",\nContent: maybe [file part] , too large too print , ignored! ]";
            saveErrorLog(requestLog +"\n" +responseLog);
        }catch (Exception e){
            e.printStackTrace();
        }

            return response;
    }

    private void saveErrorLog(final String message){
        new Thread(new Runnable(){
            @Override
            public void run() {
                String path = NetworkErrorSaveUtil.getInstance().initCacheDir().buildErrorFilePath();
                NetworkErrorSaveUtil.getInstance().writeTextFile(path,message);
            }
        }).start();

    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        logRequest(request);
        Response response = chain.proceed(request);
        response = logResponse(response);
        return response;
    }

}
