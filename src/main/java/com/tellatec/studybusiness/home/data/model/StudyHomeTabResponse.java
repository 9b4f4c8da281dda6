/*
 * Response whose "content" array fastjson maps into the list of StudyHomeTabBean tabs.
 */
package com.tellatec.studybusiness.home.data.model;

import com.alibaba.fastjson.annotation.JSONField;
import com.tellatec.archservice.data.ov.BaseModel;

import java.util.List;

public class StudyHomeTabResponse extends BaseModel<StudyHomeTabResponse> {
    @JSONField(name = "content")
    public List<StudyHomeTabBean> contentLists;
}
