/*
 * Response whose "content" array fastjson maps into StudyHomeHistoryTopBean entries.
 */
package com.tellatec.studybusiness.home.data.model;

import com.alibaba.fastjson.annotation.JSONField;
import com.tellatec.archservice.data.ov.BaseModel;

import java.util.List;

public class StudyHomeHistoryTopResponse extends BaseModel<StudyHomeHistoryTopResponse> {
    @JSONField(name = "content")
    public List<StudyHomeHistoryTopBean> contents;
}
