/*
 * Presents a centered confirmation dialog from layout dialog_unbind_wx with a confirm and a close
 * button. Either click first dismisses the dialog, then calls onConfirm or onCancel if a listener
 * is held. Views are looked up in onCreate, so the lateinit fields are valid only after that runs.
 * Back and outside-tap behaviour is left to DDialog, since nothing here sets it.
 */
package com.tellatec.minebusiness.ui.dialog

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.TextView

import com.tellatec.minebusiness.R
import com.tellatec.uicomponent.dialog.DDialog

class UnbindWXDialog protected constructor() : DDialog<UnbindWXDialog?>(null), View.OnClickListener {
    private var listener: OnItemClickListener? = null
    lateinit var tvClose: TextView
    lateinit var tvConfirm: TextView

    private fun setListener() {
        tvClose.setOnClickListener(this)
        tvConfirm.setOnClickListener(this)
    }

    private fun init() {
        tvClose = findViewById(R.id.privacy_tv_close)
        tvConfirm = findViewById(R.id.privacy_tv_confirm)
    }

    /**
     * Dispatches on view id; a null view or any other id does nothing.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.privacy_tv_confirm -> {
                dismiss()
                listener?.onConfirm()
            }

            R.id.privacy_tv_close -> {
                dismiss()
                if (listener != null) {
                    listener!!.onCancel()
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_unbind_wx)
        init()
        setListener()
    }

    override fun onStart() {
        super.onStart()
        if (window != null) {
            window!!.setGravity(Gravity.CENTER)
        }
    }

    interface OnItemClickListener {
        /**
         * 点击确认
         */
        fun onConfirm()

        /**
         * 点击取消
         */
        fun onCancel()
    }


}
