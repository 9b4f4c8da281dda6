/*
 * Shows a centered password dialog. Its confirm button compares the typed text with a value read
 * from the "config" preferences. On a match it dismisses and calls the listener's onConfirm;
 * otherwise it shows an error toast. The close button dismisses and calls onClose. Views and click
 * handlers are bound in onCreate, so the lateinit view fields and onClick are usable only after
 * that has run.
 */
package com.tellatec.minebusiness.ui.dialog

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.EditText
import android.widget.TextView

import com.alibaba.fastjson.JSON
import com.tellatec.minebusiness.R
import com.tellatec.uicomponent.dialog.DDialog

import component.toolkit.utils.SPUtils
import component.toolkit.utils.ToastUtils

class DevDialog(context: Context) : DDialog<DevDialog?>(context), View.OnClickListener {

    //监听
    private var listener: OnItemClickListener? = null

    //弹窗配置
    private val config = Config()

    lateinit var devEdit: EditText
    lateinit var tvClose: TextView
    lateinit var tvConfirm: TextView

    fun setOnItemClickListener(listener: OnItemClickListener?) {
        this.listener = listener
    }

    /**
     * Reads the stored string under android_ykzs_dev_psd, parses it as a JSON object and returns
     * that object's field of the same name. Any exception in parsing or lookup yields null. Since
     * onClick compares that null with a non-null String, a missing or malformed value means no
     * typed input ever matches.
     */
    private fun getAccurateData(): String? {
        return try {
            val jsonObject = JSON.parseObject(SPUtils.getInstance("config").getString("android_ykzs_dev_psd"))
            jsonObject.getString("android_ykzs_dev_psd")
        } catch (e: Exception) {
            null
        }
    }

    private fun setListener() {
        tvClose.setOnClickListener(this)
        tvConfirm.setOnClickListener(this)
    }

    private fun init() {
        devEdit = findViewById(R.id.dev_edit)
        tvClose = findViewById(R.id.dev_close)
        tvConfirm = findViewById(R.id.dev_confirm)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.dev_close -> {
                dismiss()
                // The dialog is dismissed before the callback runs. onClose always receives false,
                // because Config never changes closeResult.
                listener?.onClose(config.closeResult)
            }

            R.id.dev_confirm -> {
                // Exact, case-sensitive String equality, with no trimming of the typed text.
                if (getAccurateData() == devEdit.text.toString()) {
                    dismiss()
                    listener?.onConfirm()
                } else {
                    ToastUtils.show("密码错误！")
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_dev)
        init()
        setListener()
        // Config's setters are private and Config itself never changes them, so both flags stay
        // false. Back and outside taps cannot dismiss the dialog; only its two buttons close it.
        setCancelable(config.cancelable)
        setCanceledOnTouchOutside(config.canceledOnTouchOutside)
    }

    override fun onStart() {
        super.onStart()
        if (window != null) {
            window?.setGravity(Gravity.CENTER)
        }
    }

    interface OnItemClickListener {
        fun onConfirm()
        fun onClose(closeResult: Boolean)
    }

    class Config {
        /**
         * true:按返回键可以取消
         * false: 返回键不会取消
         */
        var cancelable = false
            private set

        /**
         * 点击外部是否取消
         */
        var canceledOnTouchOutside = false
            private set

        /**
         * close结果
         */
        var closeResult = false
            private set
    }
}
