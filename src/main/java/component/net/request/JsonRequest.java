/*
 * Request builder that sends the json string as a text/plain POST body when it is non-empty; an
 * empty or null json yields a request with no body.
 */
package component.net.request;

import android.text.TextUtils;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class JsonRequest extends BaseRequest<JsonRequest> {

    public String json;

    @Override
    protected void buildRequest() {
        if(url == null){
            throw new RuntimeException("请求路径不能为空");
        }
        if (!TextUtils.isEmpty(json)) {
            RequestBody body = RequestBody.create(MediaType.parse("text/plain"), json);
            builder.url(url).post(body);
        } else {
            builder.url(url);
        }
    }

}
