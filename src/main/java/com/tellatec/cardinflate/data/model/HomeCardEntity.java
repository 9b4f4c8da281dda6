/*
 * One home card: title, subtitle, image, router, tips and colors, all held as plain strings mapped
 * from JSON keys. Color values stay text and are not parsed here.
 */
package com.tellatec.cardinflate.data.model;

import com.alibaba.fastjson.annotation.JSONField;

public class HomeCardEntity {
    @JSONField(name = "title")
    public String title;
    @JSONField(name = "sub_title")
    public String subTitle;
    /**
     * Several field names differ from their keys: count reads chapter_des, des reads
     * total_price_des and desLabel reads discount_icon.
     */
    @JSONField(name = "chapter_des")
    public String count;
    @JSONField(name = "total_price_des")
    public String des;
    @JSONField(name = "image_url")
    public String imageUrl;
    @JSONField(name = "router")
    public String router;
    @JSONField(name = "discount_icon")
    public String desLabel;
    @JSONField(name = "text_bg_color")
    public String textBgColor;
    @JSONField(name = "title_color")
    public String titleColor;
    @JSONField(name = "sub_title_color")
    public String subTitleColor;
    @JSONField(name = "tips")
    public String tips;
    @JSONField(name = "tips_color")
    public String tipsColor;
}
