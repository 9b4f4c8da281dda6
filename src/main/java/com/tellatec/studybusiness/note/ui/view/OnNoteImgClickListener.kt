/*
 * Callbacks a note image view uses to report add, delete-by-position and enlarge taps.
 */
package com.tellatec.studybusiness.note.ui.view

import android.widget.ImageView

interface OnNoteImgClickListener {
    //添加图片
    fun onAddImageClick()

    //移除图片
    fun onImageDelete(position: Int)

    //放大图片
    fun onImageClick(url: String, position: Int, imageView: ImageView)
}
