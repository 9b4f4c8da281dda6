package com.tellatec.studybusiness.note.data.model;

/**
 * 笔记标签
 */
public class LabelEntity {
    //id
    public String id;
    //标签文字
    public String content;
}
