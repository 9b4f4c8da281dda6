/*
 * Result of IPlayInfoProtocol.request: the filled protocol on success, or an error code and
 * message.
 */
package com.component.videoplayer.player.tx;

public interface IPlayInfoRequestCallback {
    void onSuccess(IPlayInfoProtocol protocol);

    void onError(int code, String message);
}
