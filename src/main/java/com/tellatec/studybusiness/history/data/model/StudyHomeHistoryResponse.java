/*
 * Study history page response mapped by fastjson: the "paging" object and the "content" array of
 * CourseInfoBean entries.
 */
package com.tellatec.studybusiness.history.data.model;

import com.alibaba.fastjson.annotation.JSONField;
import com.tellatec.archservice.data.ov.BaseModel;
import com.tellatec.archservice.data.ov.PageBean;
import com.tellatec.studybusiness.home.data.model.CourseInfoBean;

import java.util.List;

public class StudyHomeHistoryResponse extends BaseModel<StudyHomeHistoryResponse> {
    @JSONField(name = "paging")
    public PageBean page;  //分页返回值

    @JSONField(name = "content")
    public List<CourseInfoBean> courses;
}
