/*
 * Serializable key-frame entry: a float time paired with a content string, both printed by
 * toString.
 */
package com.component.videoplayer.player.tx.bean;

import java.io.Serializable;

public class TCPlayKeyFrameDescInfo implements Serializable {

    public float time;
    public String content;

    @Override
    public String toString() {
        return "TCPlayKeyFrameDescInfo{" +
                "content='" + content + '\'' +
                ", time=" + time +
                '}';
    }
}
