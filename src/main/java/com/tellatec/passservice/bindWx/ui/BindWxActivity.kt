/*
 * Shows a screen for binding a Wx account, reached through its ARouter path and optionally given a
 * tempToken. initView must inject tempToken before reading it, then sets up one of two headers:
 * with a token, leaving shows a failure toast and the install check starts after one second;
 * without one, the right-hand button simply closes the screen. Five event types are subscribed in
 * initView and dropped in onDestroy. onEvent turns a -101 code into a BindWxManager.bindWx call
 * and closes the screen on -103 or 5242884.
 */
package com.tellatec.passservice.bindWx.ui

import android.text.TextUtils
import android.view.View
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.tellatec.archservice.ui.BaseActivity
import com.tellatec.helper.setGone
import com.tellatec.helper.setVisible
import com.tellatec.passservice.bindWx.BindWxManager
import com.tellatec.passservice.databinding.ActivityBindWxBinding
import component.event.Event
import component.event.EventDispatcher
import component.event.EventHandler
import component.toolkit.utils.ToastUtils

@Route(path = "/pass/bind_wei_xin")
class BindWxActivity : BaseActivity(), EventHandler {
    private lateinit var binding: ActivityBindWxBinding
    @JvmField
    @Autowired(name = "tempToken")
    var tempToken = ""

    override fun getLayout(): View {
        binding = ActivityBindWxBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun initView() {
        // Must run before the tempToken check below, otherwise the field still holds its empty
        // default.
        ARouter.getInstance().inject(this)
        registerEvents()

        supportActionBar?.hide()

        // 设置右侧“暂不绑定”按钮
        binding.bindWxHeader.tvRight.text = "暂不绑定"
        binding.bindWxHeader.tvRight.setOnClickListener {
            finish()
        }

        binding.bindWxHeader.ivLeft.setOnClickListener {
            finish()
        }

        binding.tvLoginCommon.setOnClickListener {
            BindWxManager.sendWxAuthRequest()
        }

        // 兼容登录完成后再绑定微信的场景
        if (!TextUtils.isEmpty(tempToken)) {
            // 绑定失败返回登录之前Activity
            binding.bindWxHeader.ivLeft.setOnClickListener {
                // Replaces the plain finish listener set earlier, so in the token case leaving the
                // screen first reports the failed login.
                ToastUtils.show("微信未绑定，登录失败。")
                finish()
            }

            binding.bindWxHeader.tvRight.setGone()
            binding.bindWxHeader.ivLeft.setVisible()

            // The install check runs 1000 ms later, posted through tvLoginCommon's message queue.
            binding.tvLoginCommon.postDelayed({
                // 调起微信登录入口
                BindWxManager.checkWxAppInstalled()
            }, 1000)
        } else {
            binding.bindWxHeader.tvRight.setVisible()
            binding.bindWxHeader.ivLeft.setGone()
        }
    }

    override fun onDestroy() {
        // Unsubscribing before super.onDestroy means this activity stops receiving events once it
        // is being destroyed.
        unregisterEvents()
        super.onDestroy()
    }

    override fun onEvent(event: Event?) {
        when {
            event?.type == -101 -> {
                // The -101 payload is cast straight to String and becomes the only entry, code, in
                // the params sent along with tempToken, which may be empty.
                val code = event.data as String
                val params = mutableMapOf<String, String>()
                params["code"] = code
                BindWxManager.bindWx(params, tempToken)
            }

            // Types -103 and 5242884 both end the screen with a success toast; -102 and -104 reach
            // onEvent but match no branch.
            event?.type == -103 || (event?.type != -104 && event?.type == 5242884) -> {
                ToastUtils.show("绑定成功")
                finish()
            }
        }
    }

    private fun registerEvents() {
        EventDispatcher.getInstance().subscribe(-101, this)
        EventDispatcher.getInstance().subscribe(-102, this)
        EventDispatcher.getInstance().subscribe(-103, this)
        EventDispatcher.getInstance().subscribe(-104, this)
        EventDispatcher.getInstance().subscribe(5242884, this)
    }

    private fun unregisterEvents() {
        EventDispatcher.getInstance().unsubscribe(-101, this)
        EventDispatcher.getInstance().unsubscribe(-102, this)
        EventDispatcher.getInstance().unsubscribe(-103, this)
        EventDispatcher.getInstance().unsubscribe(-104, this)
        EventDispatcher.getInstance().unsubscribe(5242884, this)
    }
}
