/*
 * Platform implementation that returns a fresh GetRequest, PostRequest, MultiRequest or
 * DownLoadRequest builder on every call, so separate requests never share builder state.
 */
package component.net.platform;

import component.net.request.DownLoadRequest;
import component.net.request.GetRequest;
import component.net.request.MultiRequest;
import component.net.request.PostRequest;

public class OkHttpPlatform implements Platform{

    @Override
    public GetRequest getRequest() {
        return new GetRequest();
    }

    @Override
    public PostRequest postRequest() {
        return new PostRequest();
    }

    @Override
    public MultiRequest multiRequest() {
        return new MultiRequest();
    }

    @Override
    public DownLoadRequest downloadRequest() {
        return new DownLoadRequest();
    }
}
