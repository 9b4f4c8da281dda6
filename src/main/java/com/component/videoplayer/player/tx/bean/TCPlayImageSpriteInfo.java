/*
 * Serializable holder for sprite thumbnails: a list of image URLs plus a WebVTT file URL, both
 * printed by toString.
 */
package com.component.videoplayer.player.tx.bean;

import java.io.Serializable;
import java.util.List;

public class TCPlayImageSpriteInfo implements Serializable {
    public List<String> imageUrls;
    public String webVttUrl;

    @Override
    public String toString() {
        return "TCPlayImageSpriteInfo{" +
                "imageUrls=" + imageUrls +
                ", webVttUrl='" + webVttUrl + '\'' +
                '}';
    }
}
