/*
 * Shows a guide overlay for a detail list that fills its parent. The overlay stays until its close
 * button is tapped, and that tap stores false under a key built from spKey in the shared guide
 * preference group. isDetailListShown reads the same key and defaults to true, so callers can show
 * the guide until it has been closed once for that key.
 */
package com.tellatec.uicomponent.guide

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import com.tellatec.uicomponent.R
import component.toolkit.utils.SPUtils

/**
 * 引导层 详情列表
 *
 */
class GuideDetailList(spKey: String, context: Context) : FrameLayout(context) {
    private var spKey = spKey
    private fun initViews() {
        val contentView: View =
            LayoutInflater.from(context).inflate(R.layout.guide_detail_list_view, null)
        contentView.findViewById<ImageView>(R.id.guide_iv_button).setOnClickListener {
            onCloseClick(
                it
            )
        }
        // The root listener does nothing, but it makes the root clickable, so taps on the overlay
        // do not reach the views beneath.
        contentView.findViewById<RelativeLayout>(R.id.guide_rl_root).setOnClickListener {
            onRootClick(
                it
            )
        }
        addView(contentView)
    }

    private fun onCloseClick(v: View?) {
        // For spKey "home" the key is "detail_list_is_clickhome".
        SPUtils.getInstance(GuideConstant.SP_GUIDE_ALL).putBoolean("detail_list_is_click$spKey", false)
        visibility = View.GONE
    }

    private fun onRootClick(v: View?) {}

    companion object {
        /**
         * 详情列表引导是否仍需显示（尚未点击关闭）
         */
        fun isDetailListShown(spKey: String): Boolean {
            return SPUtils.getInstance(GuideConstant.SP_GUIDE_ALL)
                .getBoolean("detail_list_is_click$spKey", true)
        }
    }

    init {
        this.spKey = spKey
        initViews()
    }
}
