/*
 * Home tab page response mapped by fastjson: "paging" info, the "courseInfo" list of
 * CourseInfoBean and the "classifyInfo" list of ClassifyInfoBean.
 */
package com.tellatec.studybusiness.home.data.model;

import com.alibaba.fastjson.annotation.JSONField;
import com.tellatec.archservice.data.ov.BaseModel;
import com.tellatec.archservice.data.ov.PageBean;

import java.util.List;

public class StudyHomeFragmentItemResponse extends BaseModel<StudyHomeFragmentItemResponse> {
    @JSONField(name = "paging")
    public PageBean page;  //分页返回值

    @JSONField(name = "courseInfo")
    public List<CourseInfoBean> courses;

    @JSONField(name = "classifyInfo")
    public List<ClassifyInfoBean> classifyInfo;
}
