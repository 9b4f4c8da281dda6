/*
 * Shows a text dialog whose title, content and two buttons are set through chained with* calls
 * that only store values in a private Config. Nothing reaches the views until onCreate, which
 * inflates the layout, looks up the views, copies the Config onto them and binds the clicks.
 * Settings must therefore be made before the dialog is first created, because later calls do not
 * restyle views that already exist. A tap on the positive button, the negative button or the close
 * icon first dismisses the dialog when dismissOnClick is set, then notifies the listener.
 */
package com.tellatec.uicomponent.dialog

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.tellatec.uicomponent.R

/**
 * 文本弹窗：标题、内容及取消/确定按钮
 */
class TextDialog(context: Context) : DDialog<TextDialog>(context) {
    private lateinit var titleView: TextView
    private lateinit var contentView: TextView
    private lateinit var negativeView: TextView
    private lateinit var positiveView: TextView
    private lateinit var closeView: ImageView
    private var clickListener: OnDialogClickListener? = null
    /**
     * Holds every setting until applyConfig runs, so the builder methods can be called before any
     * view exists.
     */
    private val config: Config = Config()

    /**
     * Runs once from onCreate, after findViews. Title and content pass an empty background colour,
     * so styleText never gives them a rounded background.
     */
    private fun applyConfig() {
        styleText(titleView, config.title, config.titleColor, "")
        styleText(contentView, config.content, config.contentColor, "")
        styleText(negativeView, config.negativeText, config.negativeTextColor, config.negativeBgColor)
        styleText(positiveView, config.positiveText, config.positiveTextColor, config.positiveBgColor)
        // The listener is copied only when one was given; otherwise clickListener stays null and
        // taps only dismiss.
        if (config.listener != null) {
            clickListener = config.listener
        }
        setCancelable(config.cancelable)
        setCanceledOnTouchOutside(config.canceledOnTouchOutside)
    }

    private fun bindClicks() {
        // dismiss is called before the callback. With dismissOnClick false the dialog stays open,
        // and the listener must close it itself.
        positiveView.setOnClickListener { view ->
            if (config.dismissOnClick) {
                dismiss()
            }
            this@TextDialog.clickListener?.onPositive()
        }
        negativeView.setOnClickListener { view ->
            if (config.dismissOnClick) {
                dismiss()
            }
            this@TextDialog.clickListener?.onNegative()
        }
        // The close icon reports onNegative, the same as the cancel button, so listeners cannot
        // tell the two apart.
        closeView.setOnClickListener { view ->
            if (config.dismissOnClick) {
                dismiss()
            }
            this@TextDialog.clickListener?.onNegative()
        }
    }

    /**
     * Like every with* method, it returns this for chaining and takes effect only at the next
     * onCreate.
     */
    fun withContent(content: String, contentColor: String): TextDialog {
        config.content = content
        config.contentColor = contentColor
        return this
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be set before findViews, or the lookups find no views.
        setContentView(R.layout.dialog_text)
        // Window layout is only changed for centered dialogs; other gravities keep the base window
        // settings.
        if (getGravity() == Gravity.CENTER) {
            window?.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
        setFullScreen(true)
        // This order is required: the lateinit views must be assigned before applyConfig and
        // bindClicks use them, or an UninitializedPropertyAccessException is thrown.
        findViews()
        applyConfig()
        bindClicks()
    }

    /**
     * With the defaults, the cancel button gets white text on a grey pill.
     */
    fun withNegative(negativeText: String, negativeTextColor: String = "#ffffff", negativeBgColor: String = "#c1c1c1"): TextDialog {
        config.negativeText = negativeText
        config.negativeTextColor = negativeTextColor
        config.negativeBgColor = negativeBgColor
        return this
    }

    fun withListener(listener: OnDialogClickListener): TextDialog {
        config.listener = listener
        return this
    }

    fun withPositive(positiveText: String, positiveTextColor: String, positiveBgColor: String): TextDialog {
        config.positiveText = positiveText
        config.positiveTextColor = positiveTextColor
        config.positiveBgColor = positiveBgColor
        return this
    }

    fun withTitle(title: String, titleColor: String): TextDialog {
        config.title = title
        config.titleColor = titleColor
        return this
    }

    fun withDismissOnClick(dismissOnClick: Boolean): TextDialog {
        config.dismissOnClick = dismissOnClick
        return this
    }

    fun withCancelable(cancelable: Boolean): TextDialog {
        //设置是否可以通过点击Back键取消
        config.cancelable = cancelable
        return this
    }

    fun withCanceledOnTouchOutside(canceledOnTouchOutside: Boolean): TextDialog {
        //设置在触摸Dialog外部时是否取消Dialog显示
        config.canceledOnTouchOutside = canceledOnTouchOutside
        return this
    }

    private fun findViews() {
        titleView = findViewById(R.id.dialog_normal_tv_title)
        contentView = findViewById(R.id.dialog_normal_tv_content)
        negativeView = findViewById(R.id.dialog_normal_tv_cancel)
        positiveView = findViewById(R.id.dialog_normal_tv_sure)
        closeView = findViewById(R.id.dialog_tv_close)
    }

    /**
     * Null or empty text hides the view with GONE and skips colouring, so a button with no text
     * simply disappears. Colours go through Color.parseColor, for example "#c1c1c1". An unparsable
     * string throws, the exception is printed and the view keeps its layout colour.
     */
    private fun styleText(view: TextView?, text: String?, textColor: String?, bgColor: String?) {
        if (!TextUtils.isEmpty(text)) {
            view?.text = text
            view?.visibility = View.VISIBLE
            if (!TextUtils.isEmpty(textColor)) {
                try {
                    view?.setTextColor(Color.parseColor(textColor))
                } catch (ex: Exception) {
                    ex.printStackTrace()
                }
            }
            if (!TextUtils.isEmpty(bgColor)) {
                try {
                    val drawable = GradientDrawable()
                    // The radius is in pixels and is fixed, whatever the screen density.
                    drawable.cornerRadius = 80F
                    drawable.setColor(Color.parseColor(bgColor))
                    view?.background = drawable
                } catch (ex: Exception) {
                    ex.printStackTrace()
                }
            }
        } else {
            view?.visibility = View.GONE
        }
    }

    interface OnDialogClickListener {
        fun onPositive()
        fun onNegative()
    }

    /**
     * All three flags default to true, so a dialog with no flag calls can be cancelled by Back or
     * an outside touch, and it dismisses on any button tap.
     */
    private class Config {
        var title: String? = null
        var titleColor: String? = null
        var content: String? = null
        var contentColor: String? = null
        var negativeText: String? = null
        var negativeTextColor: String? = null
        var negativeBgColor: String? = null
        var positiveText: String? = null
        var positiveTextColor: String? = null
        var positiveBgColor: String? = null
        var listener: OnDialogClickListener? = null
        var cancelable = true
        var canceledOnTouchOutside = true
        var dismissOnClick = true
    }
}
