/*
 * Shows a one-time screen guide overlay. A single global preference key records that it was tapped
 * away, and isThrowScreenShown reports true until that happens.
 */
package com.tellatec.uicomponent.guide

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.tellatec.uicomponent.R
import component.toolkit.utils.SPUtils

/**
 * 引导层
 *
 */
class GuideThrowScreen(context: Context) : FrameLayout(context) {
    /**
     * A tap anywhere closes the guide for good.
     */
    companion object {
        fun isThrowScreenShown(): Boolean {
            return SPUtils.getInstance(GuideConstant.SP_GUIDE_ALL).getBoolean("throw_screen_is_click", true)
        }
    }

    init {
        // Passing this as the parent with attachToRoot false keeps the XML root's layout params.
        addView(LayoutInflater.from(context).inflate(R.layout.guide_throw_screen_view, this, false))
        setOnClickListener {
            SPUtils.getInstance(GuideConstant.SP_GUIDE_ALL).putBoolean("throw_screen_is_click", false)
            visibility = View.GONE
        }
    }
}
