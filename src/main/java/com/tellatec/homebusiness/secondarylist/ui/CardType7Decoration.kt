/*
 * Insets each item by spacePx on the left and right and by half of spacePx above and below, so
 * stacked items end up a full spacePx apart. For example, 10 gives 10, 5, 10, 5; an odd 9 rounds
 * down to 4.
 */
package com.tellatec.homebusiness.secondarylist.ui

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * type 7 列表的条目间距：每行上下各留 spacePx，左右各留 spacePx
 */
class CardType7Decoration(private val spacePx: Int) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.set(spacePx, spacePx / 2, spacePx, spacePx / 2)
    }
}
