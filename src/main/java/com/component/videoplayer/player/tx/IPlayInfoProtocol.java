package com.component.videoplayer.player.tx;

/**
 * A request for the play information of a video; url and token are known after a successful
 * request.
 */
public interface IPlayInfoProtocol {
    void request(IPlayInfoRequestCallback callback);

    /**
     * Null until a request succeeds and finds a stream url.
     */
    String getUrl();

    String getToken();
}
