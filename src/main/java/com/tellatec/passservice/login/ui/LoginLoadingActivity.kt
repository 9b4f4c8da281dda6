/*
 * Shows a loading dialog, starts pre-login after half a second, and after ten seconds routes to
 * the login page and closes itself, unless the activity is destroyed first. One handler on the
 * creating thread's looper carries both the delayed runnable and the timeout message, so onDestroy
 * removes both from that same handler.
 */
package com.tellatec.passservice.login.ui

import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.View
import com.alibaba.android.arouter.launcher.ARouter
import com.tellatec.archservice.ui.BaseActivity
import com.tellatec.passservice.databinding.ActivityLoginLoadingBinding
import com.tellatec.passservice.login.utils.AuthUtils

class LoginLoadingActivity : BaseActivity() {
    private lateinit var binding: ActivityLoginLoadingBinding

    /**
     * handleMessage acts only on this what code and ignores any other message.
     */
    private val timeoutMessageId = 1999
    private val authRunnable = Runnable { AuthUtils.preLogin(this) }

    // Falls back to the login page when authorization has not finished in time
    private val handler: Handler = object : Handler(Looper.myLooper()!!) {
        override fun handleMessage(msg: Message) {
            if (timeoutMessageId == msg.what) {
                ARouter.getInstance().build("/pass/login").navigation()
                finish()
            }
        }
    }

    override fun getLayout(): View {
        binding = ActivityLoginLoadingBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun initView() {
        supportActionBar?.hide()
        loadingDialog.show()
        handler.postDelayed(authRunnable, 500)
        // The timeout fires even if pre-login already ran, unless this activity finishes first and
        // onDestroy removes the message.
        handler.sendEmptyMessageDelayed(timeoutMessageId, 10000)
    }

    override fun onDestroy() {
        if (handler.hasMessages(timeoutMessageId)) {
            handler.removeMessages(timeoutMessageId)
        }
        // Dropping the runnable stops a pre-login that was still pending from running against a
        // destroyed activity.
        handler.removeCallbacks(authRunnable)
        loadingDialog.dismiss()
        super.onDestroy()
    }
}
