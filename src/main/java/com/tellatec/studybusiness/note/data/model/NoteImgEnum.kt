/*
 * There are two kinds of note image entry: an image, or the add entry.
 */
package com.tellatec.studybusiness.note.data.model

enum class NoteImgEnum {
    // 图片
    IMAGE,
    ADD
}
