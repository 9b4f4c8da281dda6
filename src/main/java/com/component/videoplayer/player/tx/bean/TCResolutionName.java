/*
 * Serializable record describing one resolution by pixel width and height plus free-form name and
 * type strings; all fields are public and mutable.
 */
package com.component.videoplayer.player.tx.bean;

import java.io.Serializable;

public class TCResolutionName implements Serializable {
    public int width;
    public int height;
    public String name;
    public String type;

    @Override
    public String toString() {
        return "TCResolutionName{" +
                "width='" + width + "'" +
                "height='" + height + "'" +
                "type='" + type + "'" +
                ", name=" + name +
                '}';
    }
}
