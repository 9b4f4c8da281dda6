/*
 * Adds a 10 dp left inset to every item except the first, so the list starts flush and gaps appear
 * only between items.
 */
package com.tellatec.studybusiness.study.ui

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import component.toolkit.utils.DensityUtils

/**
 * 横向 part 列表的间距：条目之间留 10dp
 */
class PartItemDecoration : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        if (parent.getChildAdapterPosition(view) > 0) {
            outRect.left = DensityUtils.dpToPx(10f)
        }
    }
}
