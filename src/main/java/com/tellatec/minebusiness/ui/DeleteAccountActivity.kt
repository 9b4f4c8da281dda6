/*
 * Shows a delete-account screen whose only action is dialing a fixed service number through the
 * system dialer.
 */
package com.tellatec.minebusiness.ui

import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.appcompat.app.AlertDialog
import com.tellatec.archservice.ui.BaseActivity
import com.tellatec.minebusiness.databinding.ActivityDeleteAccountBinding
import component.toolkit.utils.LogUtils

class DeleteAccountActivity : BaseActivity() {

    private lateinit var binding: ActivityDeleteAccountBinding
    private var dialog: AlertDialog? = null
    /**
     * Used in both the tel: URI and the fallback message, so the two always show the same number.
     */
    private val servicePhone = "4000000000"

    override fun getLayout(): View {
        binding = ActivityDeleteAccountBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun initView() {
        supportActionBar?.hide()
        binding.deleteHeader.backView.setOnClickListener { onBackClick(it) }
        binding.deleteHeader.titleView.setText("注销账号")
        binding.deleteCallPhone.setOnClickListener { onCallClick(it) }
    }

    private fun onBackClick(view: View) {
        finish()
    }

    private fun onCallClick(view: View) {
        // ACTION_DIAL opens the dialer without placing the call. If starting it throws, the catch
        // shows a dialog with the number and logs the error.
        try {
            val intent = Intent(Intent.ACTION_DIAL)
            intent.data = Uri.parse("tel:$servicePhone")
            startActivity(intent)
        } catch (e: Exception) {
            // Built on the first failure and reused on later failed taps.
            if (dialog == null) {
                val builder: AlertDialog.Builder = AlertDialog.Builder(this)
                builder.setMessage("您的设备无法拨打电话，请用手机拨打：$servicePhone")
                builder.setPositiveButton("我知道了") { di, which -> di?.dismiss() }
                dialog = builder.create()
            }
            dialog?.show()
            LogUtils.e("注销账号-拨打电话异常：${e.message}")
        }
    }
}
