/*
 * Builds an OkHttp GET by appending params, UTF-8 encoded, to url as a query string; a null url
 * stops the build.
 */
package component.net.request;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

/**
 * GET; params are appended to the query string, joined like DownLoadRequest's.
 */
public class GetRequest extends BaseRequest<GetRequest> {

    @Override
    protected void buildRequest() {
        if (url == null) {
            throw new RuntimeException("请求路径不能为空");
        }
        StringBuilder sd = new StringBuilder(url);
        if (params != null && !params.isEmpty()) {
            // Adds a separator only when one is needed. For example, "a" becomes "a?" and "a?x=1"
            // becomes "a?x=1&", while "a?" stays as it is.
            if (!url.contains("?")) {
                sd.append("?");
            } else if (!url.endsWith("?") && !url.endsWith("&")) {
                sd.append("&");
            }
            for (Map.Entry<String, String> entry : params.entrySet()) {
                // A null value becomes empty; for example, k mapped to null gives "k=".
                sd.append(encode(entry.getKey())).append("=").append(entry.getValue() == null ? "" : encode(entry.getValue())).append("&");
            }
            // Drops the last trailing ampersand, so k=v on "a" yields "a?k=v".
            sd.deleteCharAt(sd.length() - 1);
        }
        builder.url(sd.toString()).get();
    }

    private static String encode(String s) {
        try {
            // URLEncoder writes spaces as plus, in form style. Swapping plus for %20 keeps them as
            // spaces in a URL; a literal plus was already encoded as %2B.
            return URLEncoder.encode(s, "UTF-8").replace("+", "%20");
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException(e);
        }
    }
}
