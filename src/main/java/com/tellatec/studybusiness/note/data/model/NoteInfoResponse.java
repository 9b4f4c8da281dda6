package com.tellatec.studybusiness.note.data.model;

import com.tellatec.archservice.data.ov.BaseModel;

import java.util.List;

/**
 * 笔记内容返回
 */
public class NoteInfoResponse extends BaseModel<NoteInfoResponse> {
    //笔记id
    public String id;
    //笔记课程id
    public String lesson_id;
    //笔记任务id
    public String lesson_task_id;
    //文字内容
    public String substance;
    //图片内容
    public List<NoteImgModel> picture;
}
