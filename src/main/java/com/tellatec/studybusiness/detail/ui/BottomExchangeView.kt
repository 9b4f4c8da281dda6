/*
 * Bottom bar that inflates a title, a description and a button, and routes to a URL when the
 * button is tapped while selected. Callers fill the text through setTitle and setDes and switch
 * the button with setBtnStatus.
 */
package com.tellatec.studybusiness.detail.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import com.tellatec.router.AppRouterManager
import com.tellatec.studybusiness.R

class BottomExchangeView(context: Context, set: AttributeSet?) : RelativeLayout(context, set) {
    private lateinit var mContext: Context
    private var titleView: TextView? = null
    private var desView: TextView? = null
    private var clickView: TextView? = null

    init {
        initView(context)
    }

    private fun initView(context: Context) {
        this.mContext = context
        // attachToRoot true adds the inflated children directly to this RelativeLayout.
        LayoutInflater.from(mContext).inflate(R.layout.include_detail_bottom, this, true).apply {
            clickView = findViewById<View>(R.id.tv_click) as TextView
            titleView = findViewById<View>(R.id.tv_title) as TextView
            desView = findViewById<View>(R.id.tv_des) as TextView
        }
    }

    /**
     * v is unused; routing relies on the Context saved in initView.
     */
    private fun onExchangeClick(url: String?, v: View?) {
        AppRouterManager.route(mContext, url)
    }

    /**
     * Each call replaces the listener: when selected, taps route to url; otherwise a no-op
     * listener keeps the button clickable but inert.
     */
    fun setBtnStatus(select: Boolean, url: String?) {
        clickView?.isSelected = select
        if (select) {
            clickView?.setOnClickListener { v: View? -> onExchangeClick(url, v) }
        } else {
            clickView?.setOnClickListener { v: View? -> }
        }
    }

    fun setDes(str: String?) {
        desView?.text = str
    }

    fun setTitle(str: String?) {
        titleView?.text = str
    }
}
