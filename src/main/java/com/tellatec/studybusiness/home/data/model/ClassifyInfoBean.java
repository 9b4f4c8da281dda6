/*
 * Classification entry mapped by fastjson from a classifyInfo item, with id, name, style, course
 * count and fid.
 */
package com.tellatec.studybusiness.home.data.model;

import com.alibaba.fastjson.annotation.JSONField;

public class ClassifyInfoBean {
    @JSONField(name = "classify_id")
    public int classify_id;

    @JSONField(name = "name")
    public String name;

    @JSONField(name = "style")
    public int style;

    @JSONField(name = "course_count")
    public int course_count;

    @JSONField(name = "fid")
    public int fid;
}
