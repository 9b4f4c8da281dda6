/*
 * Edit text that scrolls its own content inside a scrolling parent. It keeps the parent from
 * intercepting touches until the text reaches its top or bottom scroll limit. Each ACTION_DOWN
 * clears the edge flag. onTouchEvent then re-asserts disallow-intercept until onScrollChanged sees
 * offset 0 or the limit from onMeasure.
 */
package com.tellatec.studybusiness.note.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent

import androidx.appcompat.widget.AppCompatEditText

class NoteEditText(context: Context, attributeSet: AttributeSet) :
    AppCompatEditText(context, attributeSet) {
    private var lastRawY: Float = 0f
    private var maxScrollY: Int = 0
    private var atScrollEdge = false

    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_DOWN) {
            atScrollEdge = false
            lastRawY = 0f
        }
        return super.dispatchTouchEvent(event)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // The limit is the text layout height plus vertical padding minus the view height. For
        // example, 900 + 40 - 300 = 640 px of scroll. When the text fits, the limit is zero or
        // negative.
        val parentViewHeight =
            layout.height + totalPaddingTop + totalPaddingBottom - height
        maxScrollY = parentViewHeight
    }

    override fun onScrollChanged(horiz: Int, vert: Int, oldHoriz: Int, oldVert: Int) {
        super.onScrollChanged(horiz, vert, oldHoriz, oldVert)
        // At the top or bottom edge, let the parent take over scrolling again
        if (vert == maxScrollY || vert == 0){
            parent.requestDisallowInterceptTouchEvent(false)
            atScrollEdge = true
        }

    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        val result =  super.onTouchEvent(event)
        // Keep the parent from intercepting until an edge has been reached in this gesture
        if (!atScrollEdge) {
            parent.requestDisallowInterceptTouchEvent(true)
        }
        if (event.action == MotionEvent.ACTION_MOVE && lastRawY == 0f) {
            lastRawY = event.rawY
        }
        return result
    }
}
