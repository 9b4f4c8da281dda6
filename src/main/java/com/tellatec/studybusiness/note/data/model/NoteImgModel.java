package com.tellatec.studybusiness.note.data.model;

/**
 * 笔记图片：上传后的文件id、地址，以及在图片列表里的类型（图片或添加按钮）
 */
public class NoteImgModel {
    //文件id
    public String id;
    //图片地址
    public String url;
    //列表中的类型
    public NoteImgEnum type;
}
