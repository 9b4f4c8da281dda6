package com.tellatec.studybusiness.study.data.model;

import com.alibaba.fastjson.annotation.JSONField;
import com.tellatec.archservice.data.ov.BaseModel;
import com.tellatec.studybusiness.detail.data.model.StudyDetailResponse;

import java.util.List;

/**
 * 课程详情Part返回
 */
public class StudyPartResponse extends BaseModel<StudyPartResponse> {
    //课程id
    @JSONField(name = "id")
    public int id;
    //课程名称
    @JSONField(name = "name")
    public String lessonName;
    //课程part列表
    @JSONField(name = "node")
    public List<PartEntity> parts;
    //传屏信息
    @JSONField(name = "exchange")
    public StudyDetailResponse.Exchange exchange;
}
