package com.tellatec.studybusiness.note.data.model;

import com.tellatec.archservice.data.ov.BaseModel;

import java.util.List;

/**
 * 笔记标签返回
 */
public class NoteLabelResponse extends BaseModel<NoteLabelResponse> {
    //标签列表
    public List<LabelEntity> list;
}
