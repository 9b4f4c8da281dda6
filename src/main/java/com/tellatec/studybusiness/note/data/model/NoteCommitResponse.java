package com.tellatec.studybusiness.note.data.model;

import com.tellatec.archservice.data.ov.BaseModel;

/**
 * 提交笔记返回
 */
public class NoteCommitResponse extends BaseModel<NoteCommitResponse> {
}
