/*
 * Confirmation-style dialog with an optional title, content text and up to two buttons, configured
 * by chained setters that fill a private Config. onCreate inflates dialog_normal and sizes the
 * window, then runs bindViews, bindData and bindClicks in that order: views must be looked up
 * before texts are applied and clicks are wired. An empty content or button text hides its view,
 * and either missing button also hides the divider. Button clicks can dismiss the dialog, then
 * forward to the listener.
 */
package com.tellatec.uicomponent.dialog

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.tellatec.uicomponent.R

/**
 * 通用dialog
 */
class NormalDialog(context: Context) : DDialog<NormalDialog>(context) {

    private class Config {
        var title: String? = null
        var content: String? = null
        var negativeText: String? = null
        var positiveText: String? = null
        var cancelable = true
        /**
         * Both the back key and an outside touch cancel by default.
         */
        var canceledOnTouchOutside = true
        var dismissOnClick = true
        var listener: OnDialogClickListener? = null
    }

    private lateinit var mTitleTv: TextView
    private lateinit var mContentTv: TextView
    private lateinit var mNegativeTv: TextView
    private lateinit var mPositiveTv: TextView
    private lateinit var mDivider: View

    private val config = Config()

    private var listener: OnDialogClickListener? = null

    interface OnDialogClickListener {
        fun onNegativeClick()

        fun onPositiveClick()
    }

    private fun bindData() {
        // An empty title leaves the view at whatever visibility the layout gives it, rather than
        // hiding it.
        if (!TextUtils.isEmpty(config.title)) {
            mTitleTv.text = config.title
            mTitleTv.visibility = View.VISIBLE
        }

        if (!TextUtils.isEmpty(config.content)) {
            mContentTv.text = config.content
            mContentTv.visibility = View.VISIBLE
        } else {
            mContentTv.visibility = View.GONE
        }

        // Example: with negative text null and positive text "OK", only the positive button shows
        // and the divider is gone.
        if (!TextUtils.isEmpty(config.negativeText)) {
            mNegativeTv.text = config.negativeText
        } else {
            mNegativeTv.visibility = View.GONE
            mDivider.visibility = View.GONE
        }

        if (!TextUtils.isEmpty(config.positiveText)) {
            mPositiveTv.text = config.positiveText
        } else {
            mPositiveTv.visibility = View.GONE
            mDivider.visibility = View.GONE
        }

        if (config.listener != null) {
            this.listener = config.listener
        }
        setCancelable(config.cancelable)
        setCanceledOnTouchOutside(config.canceledOnTouchOutside)
    }

    private fun bindViews() {
        mTitleTv = findViewById(R.id.dialog_normal_tv_title)
        mContentTv = findViewById(R.id.dialog_normal_tv_content)
        mNegativeTv = findViewById(R.id.dialog_normal_tv_cancel)
        mPositiveTv = findViewById(R.id.dialog_normal_tv_sure)
        mDivider = findViewById(R.id.dialog_normal_v_divider)
    }

    private fun bindClicks() {
        mPositiveTv.setOnClickListener(View.OnClickListener { view -> onPositiveClick(view) })
        mNegativeTv.setOnClickListener(View.OnClickListener { view -> onNegativeClick(view) })
    }

    private fun onPositiveClick(view: View) {
        // Dismissal runs before the listener, so the listener sees the dialog already closed.
        if (config.dismissOnClick) {
            dismiss()
        }
        if (listener != null) {
            listener!!.onPositiveClick()
        }
    }

    private fun onNegativeClick(view: View) {
        if (config.dismissOnClick) {
            dismiss()
        }
        if (listener != null) {
            listener!!.onNegativeClick()
        }
    }


    fun setListener(listener: OnDialogClickListener): NormalDialog {
        config.listener = listener
        return this
    }

    fun setPositiveText(positiveText: String): NormalDialog {
        config.positiveText = positiveText
        return this
    }

    fun setTitleText(title: String): NormalDialog {
        config.title = title
        return this
    }

    fun setBackKeyCancelable(cancelable: Boolean): NormalDialog {
        config.cancelable = cancelable
        return this
    }

    fun setOutsideCancelable(canceledOnTouchOutside: Boolean): NormalDialog {
        config.canceledOnTouchOutside = canceledOnTouchOutside
        return this
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // super.onCreate has already set the window gravity, and getGravity below reads the same
        // stored value.
        setContentView(R.layout.dialog_normal)
        // 如果位置在底部,设置宽度铺满父布局
        if (getGravity() == Gravity.BOTTOM) {
            window?.setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
        }
        // This check runs after the bottom one, so when both apply, its MATCH_PARENT height
        // replaces the WRAP_CONTENT height set above.
        if (isFullScreen()) {
            window?.setBackgroundDrawable(ColorDrawable(0x00000000))
            window?.setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT)
        }
        bindViews()

        bindData()
        bindClicks()
    }

}
