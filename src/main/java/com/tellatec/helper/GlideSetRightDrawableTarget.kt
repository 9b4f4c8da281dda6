/*
 * A Glide view target that shows the loaded drawable as the text view's right-side compound
 * drawable, sized 33.5 by 17 dp.
 */
package com.tellatec.helper

import android.graphics.drawable.Drawable
import android.widget.TextView
import com.bumptech.glide.request.target.ViewTarget
import com.bumptech.glide.request.transition.Transition
import component.toolkit.utils.DensityUtils

/**
 * 设置当前文本的右侧图标
 */

class GlideSetRightDrawableTarget(textView: TextView) : ViewTarget<TextView, Drawable>(textView) {

   var textView: TextView = textView

    override fun onResourceReady(
        resource: Drawable,
        transition: Transition<in Drawable>?
    ) {
        // setCompoundDrawables draws with the drawable's own bounds, so they must be set before
        // the call.
        resource.setBounds(
            0, 0, 33.5f.dpToPx(), 17f.dpToPx()
        )
        textView.setCompoundDrawables(null, null, resource, null)
    }
}
