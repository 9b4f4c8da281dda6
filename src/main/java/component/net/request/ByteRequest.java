/*
 * Request builder that POSTs the raw data array as a text/plain body when data is set, and
 * otherwise sets only the url with no body.
 */
package component.net.request;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class ByteRequest extends BaseRequest<ByteRequest> {

    public byte[] data;

    @Override
    protected void buildRequest() {
        if (url == null) {
            throw new RuntimeException("请求路径不能为空");
        }
        if (data != null) {
            RequestBody body = RequestBody.create(MediaType.parse("text/plain"), data);
            builder.url(url).post(body);
        } else {
            builder.url(url);
        }
    }

}
