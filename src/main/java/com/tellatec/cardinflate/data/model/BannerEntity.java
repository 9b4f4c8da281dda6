/*
 * One banner entry: an image URL and router string read from JSON.
 */
package com.tellatec.cardinflate.data.model;

import com.alibaba.fastjson.annotation.JSONField;

public class BannerEntity {
    @JSONField(name = "image_url")
    public String imageUrl;
    @JSONField(name = "router")
    public String router;
}
