/*
 * Describes a card section with label and more texts, their colors as strings, a router and a list
 * of HomeCardEntity cards. Each field reads the snake_case JSON key in its annotation.
 */
package com.tellatec.cardinflate.data.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

public class HomeCard5Entity {
    @JSONField(name = "label")
    public String label;
    @JSONField(name = "more")
    public String more;
    @JSONField(name = "label_color")
    public String labelColor;
    @JSONField(name = "more_color")
    public String moreColor;
    @JSONField(name = "router")
    public String router;
    @JSONField(name = "list")
    public List<HomeCardEntity> list;
}
