/*
 * Shows a centred privacy consent dialog whose tip text embeds the user agreement and privacy
 * policy labels as coloured, clickable links, each opening the /web/norm page with its own URL and
 * title. onCreate inflates the layout, binds the views, wires the clicks and builds the text, and
 * onStart sizes the window. Both buttons dismiss the dialog and then notify the listener. Config
 * has only false defaults and no setters, so the dialog cannot be cancelled by back or by an
 * outside touch, and onClose always gets false.
 */
package com.tellatec.assistant

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.alibaba.android.arouter.launcher.ARouter
import com.tellatec.commonservice.AppOptions
import com.tellatec.uicomponent.dialog.DDialog
import com.tellatec.uicomponent.utils.DeviceUtil
import component.toolkit.utils.ScreenUtils

/**
 * 隐私政策dialog
 */
class PrivacyProtocolDialog(context: Context) : DDialog<PrivacyProtocolDialog>(context), View.OnClickListener {
    /**
     * Bound in bindViews during onCreate; because they are lateinit, reading them earlier throws.
     */
    lateinit var tvTips: TextView
    lateinit var tvConfirm: TextView
    lateinit var tvClose: TextView

    /**
     * Optional; when it is null, button clicks only dismiss the dialog.
     */
    private var onItemClickListener: OnItemClickListener? = null

    private val config = Config()

    interface OnItemClickListener {
        fun onConfirm()
        fun onClose(closeChecked: Boolean)
    }

    class Config {
        private var cancelable = false
        private var canceledOnTouchOutside = false
        private var closeChecked = false

        fun isCancelable(): Boolean {
            return cancelable
        }

        fun isCanceledOnTouchOutside(): Boolean {
            return canceledOnTouchOutside
        }

        fun isCloseChecked(): Boolean {
            return closeChecked
        }
    }

    fun setOnItemClickListener(listener: OnItemClickListener?) {
        this.onItemClickListener = listener
    }

    /**
     * setContentView must run before bindViews, and bindViews before setListeners and
     * initProtocolText, which both use the bound views.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_privacy_protocol)
        bindViews()
        setListeners()
        setCancelable(config.isCancelable())
        setCanceledOnTouchOutside(config.isCanceledOnTouchOutside())
        initProtocolText()
    }

    private fun setListeners() {
        tvClose.setOnClickListener(this)
        tvConfirm.setOnClickListener(this)
    }

    private fun bindViews() {
        tvTips = findViewById(R.id.privacy_tv_tips)
        tvClose = findViewById(R.id.privacy_tv_close)
        tvConfirm = findViewById(R.id.privacy_tv_confirm)
    }

    /**
     * The labels are formatted the same way as in InitManager.initProtocol and placed into
     * privacy_tips1, then found again with indexOf to set the spans. privacy_tips1 needs both
     * placeholders: a label missing from the text gives indexOf -1 and setSpan throws, and only
     * the first occurrence of each label is linked.
     */
    private fun initProtocolText() {
        val sUser = context.getString(R.string.protocol_user_text_kuohao)
        val sUser2 = String.format(sUser, context.getString(R.string.protocol_user_text))

        val sPrivacy = context.getString(R.string.protocol_privacy_text_kuohao)
        val sPrivacy2 = String.format(sPrivacy, context.getString(R.string.protocol_privacy_text))
        val tips1 = context.getString(R.string.privacy_tips1)
        val tips2 = String.format(tips1, sUser2, sPrivacy2)
        val tips = SpannableString(tips2)
        tips.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                ARouter.getInstance()
                    .build("/web/norm")
                    .withString("url", AppOptions.URL.getServiceAgreementUrl())
                    .withBoolean("show_back", true)
                    .withBoolean("show_bottom", false)
                    .withString("title", context.getString(R.string.protocol_user_text))
                    .navigation()
            }

            override fun updateDrawState(ds: TextPaint) {
                ds.isUnderlineText = false
                super.updateDrawState(ds)
            }
        }, tips.indexOf(sUser2), tips.indexOf(sUser2) + sUser2.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

        // Colours the same range as the clickable span, using the primary colour.
        val color = ContextCompat.getColor(context, R.color.colorPrimary)
        tips.setSpan(
            ForegroundColorSpan(color), tips.indexOf(sUser2),
            tips.indexOf(sUser2) + sUser2.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        tips.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                ARouter.getInstance()
                    .build("/web/norm")
                    .withString("url", AppOptions.URL.getPrivacyPolicyUrl())
                    .withBoolean("show_back", true)
                    .withBoolean("show_bottom", false)
                    .withString("title", context.getString(R.string.protocol_privacy_text))
                    .navigation()
            }

            override fun updateDrawState(ds: TextPaint) {
                ds.isUnderlineText = false
                super.updateDrawState(ds)
            }
        }, tips.indexOf(sPrivacy2), tips.indexOf(sPrivacy2) + sPrivacy2.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        val color2 = ContextCompat.getColor(context, R.color.colorPrimary)
        tips.setSpan(
            ForegroundColorSpan(color2), tips.indexOf(sPrivacy2),
            tips.indexOf(sPrivacy2) + sPrivacy2.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        tvTips.text = tips
        // A transparent highlight hides the background flash when a link is pressed.
        tvTips.highlightColor = Color.TRANSPARENT
        // Without LinkMovementMethod the ClickableSpan onClick handlers would not receive taps.
        tvTips.movementMethod = LinkMovementMethod.getInstance()
    }

    /**
     * The dialog is dismissed before the listener runs, so the callback sees it already closed.
     */
    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.privacy_tv_confirm -> {
                dismiss()
                onItemClickListener?.onConfirm()
            }
            R.id.privacy_tv_close -> {
                dismiss()
                onItemClickListener?.onClose(config.isCloseChecked())
            }
        }
    }

    override fun onStart() {
        super.onStart()
        if (window != null) {
            // Width is 80% of the screen width, capped at 305dp. A 1080px screen gives 864px,
            // which is below 305dp at density 3 (915px), so 864 is used; a 1440px screen gives
            // 1152px, which is cut to 915.
            var width = (ScreenUtils.getScreenWidth() * 0.8).toInt()
            if (width >= DeviceUtil.dpToPx(context, 305f)) {
                width = DeviceUtil.dpToPx(context, 305f)
            }
            window?.setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT)
            window?.setGravity(Gravity.CENTER)
        }
    }
}
