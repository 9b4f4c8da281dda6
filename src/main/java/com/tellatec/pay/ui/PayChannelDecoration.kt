/*
 * Draws a one-pixel line above every payment channel row except the first. getItemOffsets reserves
 * the gap by pushing each later row down by dividerHeight, and onDraw fills that same gap with
 * dividerPaint across the list's padded width. Both methods must agree on which row is skipped and
 * on the height.
 */
package com.tellatec.pay.ui

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.tellatec.pay.R
import component.toolkit.utils.ResourceUtil

/**
 * 支付方式列表分割线
 */
class PayChannelDecoration : RecyclerView.ItemDecoration() {

    /**
     * 分割线高度
     */
    private var dividerHeight = 1

    /**
     * 画笔
     */
    private var dividerPaint: Paint = Paint()

    init {
        //初始化画笔
        dividerPaint.apply {
            isAntiAlias = true
            // The colour is read once, when the decoration is built.
            color = ResourceUtil.getColor(R.color.buy_divider_color)
        }
    }

    /**
     * 设置偏移
     */
    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        super.getItemOffsets(outRect, view, parent, state)
        //不是第一个的时候设置顶部偏移
        if (parent.getChildAdapterPosition(view) != 0) {
            // Adapter position 0 keeps a zero top offset, which matches the row that onDraw skips.
            dividerHeight = 1
            outRect.top = dividerHeight
        }
    }

    /**
     * 设置绘制
     */
    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDraw(canvas, parent, state)
        //绘制分割线，left,top,right,bottom这四个参数确定一个矩形，这个矩形的范围就是分割线的区域
        val childCount = parent.childCount
        // The range stops before childCount, so every index returns an attached child from
        // getChildAt.
        for (i in 0 until childCount) {
            val childView = parent.getChildAt(i)
            if (parent.getChildAdapterPosition(childView) == 0) {
                //第一个不加分割线
                continue
            }
            //绘制上方分割线
            childView?.let { view ->
                val left = parent.paddingLeft
                val right = parent.width - parent.paddingRight
                // With a child top of 100 and a height of 1, the rectangle spans y 99 to 100,
                // which lies inside the offset reserved above the child.
                val top = view.top - dividerHeight
                canvas.drawRect(
                    left.toFloat(),
                    top.toFloat(),
                    right.toFloat(),
                    view.top.toFloat(),
                    dividerPaint
                )
            }
        }
    }
}
