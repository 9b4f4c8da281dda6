/*
 * Underlines a text view's whole text with a single span; an empty content argument reuses the
 * view's current text instead.
 */
package com.tellatec.helper

import android.text.SpannableString
import android.text.Spanned
import android.text.style.UnderlineSpan
import android.widget.TextView

    /**
     * 添加文本下划线
     *
     */
      fun  TextView.setUnderlineText(content: String){
          var contentStr =if (content.isEmpty()) this.text.toString() else content
        SpannableString(contentStr).let {
            it.setSpan(object : UnderlineSpan() {}, 0, it.length, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
            this.text = it
        }
    }
