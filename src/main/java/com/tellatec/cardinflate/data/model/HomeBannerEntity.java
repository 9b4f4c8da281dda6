/*
 * Groups banner entries in a list, with an interval that stays a raw string.
 */
package com.tellatec.cardinflate.data.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

public class HomeBannerEntity {
    @JSONField(name = "interval")
    public String interval;
    @JSONField(name = "list")
    public List<BannerEntity> list;
}
