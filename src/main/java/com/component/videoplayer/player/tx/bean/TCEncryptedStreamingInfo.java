/*
 * Serializable holder pairing a stream URL with a DRM type string; both fields start null and
 * toString prints them.
 */
package com.component.videoplayer.player.tx.bean;

import java.io.Serializable;

public class TCEncryptedStreamingInfo implements Serializable {

    public String url = null;
    public String drmType = null;

    @Override
    public String toString() {
        return "TCEncryptedStreamingInfo{" +
                ", drmType='" + drmType + '\'' +
                ", url='" + url + '\'' +
                '}';
    }
}
