/*
 * Holds the home response that fastjson parses, mapping the JSON keys content and time onto the
 * public fields of a BaseModel subtype.
 */
package com.tellatec.homebusiness.data.model;

import com.alibaba.fastjson.annotation.JSONField;
import com.tellatec.archservice.data.ov.BaseModel;

import java.util.List;

/**
 * 首页卡片数据：content 为各卡片（type + 卡片 JSON），time 为数据版本，请求时回传
 */
public class HomeResponse extends BaseModel<HomeResponse> {
    @JSONField(name = "content")
    public List<HomeContentItem> content;
    @JSONField(name = "time")
    public String time;
}
