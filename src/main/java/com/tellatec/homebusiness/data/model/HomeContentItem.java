package com.tellatec.homebusiness.data.model;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * 一张卡片：type 为卡片样式（0 轮播，1-7 卡片），content 为该样式的 JSON 文本
 */
public class HomeContentItem {
    @JSONField(name = "type")
    public int type;
    /**
     * This is raw JSON text, parsed by the card style given in type.
     */
    @JSONField(name = "content")
    public String content;
}
