/*
 * Shows one image, loaded by Glide from a URL, plus a close view; each click can dismiss the
 * dialog and then notify a listener. The builder setters only fill a private Config. onCreate
 * inflates dialog_image, then binds views, copies Config into the views and dialog flags, and
 * finally wires the clicks, in that order because each step uses what the previous one set.
 * Setters called after the first show are not applied, because onCreate runs only once.
 */
package com.tellatec.uicomponent.dialog

import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.tellatec.uicomponent.R

class ImageDialog(context: Context) : DDialog<ImageDialog>(context) {

    private class Config {
        var imgUrl: String? = null
        var cancelable = true
        /**
         * Unlike NormalDialog, a touch outside does not cancel by default.
         */
        var canceledOnTouchOutside = false
        var dismissOnClick = true
        var listener: OnDialogClickListener? = null
    }

    private lateinit var mPicIv: ImageView
    private lateinit var mNegativeTv: ImageView

    private val config = Config()

    /**
     * Copied from config in bindData, so callbacks reach only a listener that was set before
     * onCreate.
     */
    private var listener: OnDialogClickListener? = null


    interface OnDialogClickListener {
        fun onClose()

        fun onPicClick()
    }

    private fun bindData() {
        val builder: RequestBuilder<Drawable> = Glide.with(context)
            .load(config.imgUrl)
        // The image loads asynchronously, so the dialog can appear before the picture does.
        builder.into(mPicIv)

        if (config.listener != null) {
            this.listener = config.listener
        }
        setCancelable(config.cancelable)
        setCanceledOnTouchOutside(config.canceledOnTouchOutside)
    }

    private fun bindViews() {
        mPicIv = findViewById(R.id.dialog_iv_pic)
        mNegativeTv = findViewById(R.id.dialog_tv_close)
    }

    private fun bindListeners() {
        mNegativeTv.setOnClickListener(View.OnClickListener { view -> onCloseClick(view) })
        mPicIv.setOnClickListener(View.OnClickListener { view -> onPicClick(view) })
    }

    private fun onCloseClick(view: View) {
        // Dismissal happens before the callback, so the listener runs with the dialog already
        // dismissed.
        if (config.dismissOnClick) {
            dismiss()
        }
        if (listener != null) {
            listener!!.onClose()
        }
    }

    private fun onPicClick(view: View) {
        if (config.dismissOnClick) {
            dismiss()
        }
        if (listener != null) {
            listener!!.onPicClick()
        }
    }

    fun setImgUrl(imgUrl: String): ImageDialog {
        config.imgUrl = imgUrl
        return this
    }

    fun setListener(listener: OnDialogClickListener): ImageDialog {
        config.listener = listener
        return this
    }

    fun setBackKeyCancelable(cancelable: Boolean): ImageDialog {
        config.cancelable = cancelable
        return this
    }

    fun setOutsideCancelable(canceledOnTouchOutside: Boolean): ImageDialog {
        config.canceledOnTouchOutside = canceledOnTouchOutside
        return this
    }

    fun setDismissOnClick(isDismiss: Boolean): ImageDialog {
        config.dismissOnClick = isDismiss
        return this
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_image)
        // 如果位置在中央,弹窗大小跟随内容
        if (getGravity() == Gravity.CENTER) {
            window?.setLayout(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT)
        }
        setFullScreen(true)
        bindViews()
        bindData()
        bindListeners()
    }

}
