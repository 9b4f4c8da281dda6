/*
 * One splash ad entry parsed by fastjson, each field bound to the JSON key of the same name: id,
 * title, images, link url, two second counts, and start and end times as longs.
 */
package com.tellatec.advertisingbusiness.data.model;

import com.alibaba.fastjson.annotation.JSONField;

public class AdvertisingSplash {

    @JSONField(name = "background_seconds")
    public int background_seconds;
    @JSONField(name = "detail_img")
    public String detail_img;
    @JSONField(name = "end_time")
    public long end_time;
    @JSONField(name = "id")
    public String id;
    @JSONField(name = "image")
    public String image;
    @JSONField(name = "seconds")
    public int seconds;
    @JSONField(name = "start_time")
    public long start_time;
    @JSONField(name = "title")
    public String title;
    @JSONField(name = "url")
    public String url;
}
