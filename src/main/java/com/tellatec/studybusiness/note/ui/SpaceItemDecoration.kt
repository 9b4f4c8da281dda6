/*
 * Insets every grid cell by half of spacePx on all four sides, so neighbouring cells sit a full
 * spacePx apart. For example, 16 gives 8 on each side.
 */
package com.tellatec.studybusiness.note.ui

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * 笔记图片网格的间距：每格四周各留 spacePx 的一半
 */
class SpaceItemDecoration(private val spacePx: Int) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.set(spacePx / 2, spacePx / 2, spacePx / 2, spacePx / 2)
    }
}
