/*
 * Course list response mapped by fastjson: the "paging" object and the "list" array of CourseBean
 * cards.
 */
package com.tellatec.studybusiness.home.data.model;

import com.alibaba.fastjson.annotation.JSONField;
import com.tellatec.archservice.data.ov.BaseModel;
import com.tellatec.archservice.data.ov.PageBean;

import java.util.List;

public class StudyHomeResponse extends BaseModel<StudyHomeResponse> {

    @JSONField(name = "paging")
    public PageBean page;  //分页返回值

    @JSONField(name = "list")
    public List<CourseBean> courses;
}
