/*
 * Fetches the play information of one file and keeps its stream url and DRM token for the caller.
 * request sends a GET through NetHelper. On an answer with code 0 it fills url and token, then
 * calls onSuccess with this same object. Any other code, an empty answer or a network failure goes
 * to onError instead. baseUrl is shared by all instances and must be set before the first request.
 */
package com.component.videoplayer.player.tx;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import component.net.NetHelper;
import component.net.callback.NetWorkCallback;

/**
 * Play information of a VOD file (protocol v4): GET {baseUrl}getplayinfo/v4/{appId}/{fileId}?psign=…
 * answers {code, message, media: {streamingInfo: {plainOutput: {url}, drmOutput: [{type, url}],
 * drmToken}}}. An encrypted stream plays its first drmOutput url with the drmToken.
 */
public class TCPlayInfoProtocolV4 implements IPlayInfoProtocol {
    /**
     * The server that answers play-info requests; set from the app's server setting at start.
     */
    private static String baseUrl = "";
    private final String fileId;
    private final String psign;
    private final int appId;
    /**
     * Null until a request succeeds; an answer without streamingInfo leaves both as they were.
     */
    private String url;
    private String token;

    public TCPlayInfoProtocolV4(String fileId, String psign, int appId) {
        this.fileId = fileId;
        this.psign = psign;
        this.appId = appId;
    }

    public static void setBaseUrl(String baseUrl) {
        // Adds a missing trailing slash so the path can be appended directly, turning "api" into
        // "api/".
        TCPlayInfoProtocolV4.baseUrl = baseUrl.endsWith("/") ? baseUrl : baseUrl + "/";
    }

    @Override
    public void request(IPlayInfoRequestCallback callback) {
        NetHelper.getInstance().getRequest()
                .url(baseUrl + "getplayinfo/v4/" + appId + "/" + fileId)
                .param("psign", psign)
                .dispatch()
                .setSkipCache(true)
                .enqueue(new NetWorkCallback<JSONObject>() {
                    @Override
                    public void onSuccess(JSONObject data) {
                        if (data == null || data.getIntValue("code") != 0) {
                            // An empty body reports code -1; otherwise the server's nonzero code
                            // and its message are passed on.
                            callback.onError(data == null ? -1 : data.getIntValue("code"),
                                    data == null ? "empty play info" : data.getString("message"));
                            return;
                        }
                        JSONObject media = data.getJSONObject("media");
                        JSONObject streaming = media == null ? null : media.getJSONObject("streamingInfo");
                        if (streaming != null) {
                            token = streaming.getString("drmToken");
                            JSONArray drmOutput = streaming.getJSONArray("drmOutput");
                            JSONObject plainOutput = streaming.getJSONObject("plainOutput");
                            // The encrypted stream is chosen only when there is a token and at
                            // least one drmOutput entry; with two entries, the first one's url is
                            // used. Otherwise the plain url is taken when present.
                            if (token != null && drmOutput != null && !drmOutput.isEmpty()) {
                                url = drmOutput.getJSONObject(0).getString("url");
                            } else if (plainOutput != null) {
                                url = plainOutput.getString("url");
                            }
                        }
                        // Called even when no url was found, so the callback must check getUrl for
                        // null.
                        callback.onSuccess(TCPlayInfoProtocolV4.this);
                    }

                    @Override
                    public void onError(Exception e) {
                        // Network failures also report code -1, the same code as an empty answer.
                        callback.onError(-1, e.getMessage());
                    }
                });
    }

    @Override
    public String getUrl() {
        return url;
    }

    @Override
    public String getToken() {
        return token;
    }
}
