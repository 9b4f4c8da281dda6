/*
 * Splash screen that waits for privacy consent before moving on to the main screen. The
 * ViewModel's flag drives the flow: while it is false, the consent dialog is shown. After
 * confirmation the app is initialized, and 3000 ms later the flag is set to true, so the observer
 * queues a 500 ms delayed message whose handler navigates. Navigation shows a cached splash ad if
 * one loads and reaches /root/main after the ad is dismissed or clicked; with no ad it goes there
 * at once. Back presses are swallowed throughout.
 */
package com.tellatec.assistant.splash

import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.KeyEvent
import android.view.View

import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.facade.callback.NavigationCallback
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.tellatec.advertisingbusiness.AdvertisingClickListener
import com.tellatec.advertisingbusiness.AdvertisingManager
import com.tellatec.archservice.ui.BaseVMActivity
import com.tellatec.assistant.InitManager
import com.tellatec.assistant.PrivacyProtocolDialog
import com.tellatec.assistant.databinding.ActivitySplashBinding
import com.tellatec.router.AppRouterManager

import component.toolkit.utils.App

@Route(path = "/root/splash")
class SplashActivity : BaseVMActivity<SplashViewModel>() {

    private lateinit var binding: ActivitySplashBinding
    private var privacyDialog: PrivacyProtocolDialog? = null
    /**
     * Captured for the anonymous listeners below, where this would refer to the listener object.
     */
    private val self = this

    /**
     * Bound to the creating thread's looper. Every message, whatever its what value, triggers
     * navigation.
     */
    private val handler: Handler = object : Handler(Looper.myLooper()!!) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            gotoMainActivity()
        }
    }
    private val continueRunnable = Runnable {
        mViewModel?.setPrivacyShown()
    }

    private fun gotoMainActivity() {
        val advertisingManager = AdvertisingManager
        val hasSplash = advertisingManager.loadCachedSplash()
        if (hasSplash) {
            binding.rootFrame.addView(advertisingManager.createAdvertisingView(this, object : AdvertisingClickListener {
                override fun onAdDismiss() {
                    // Inside this branch hasSplash is true, so mainIsShowDialog is false here and
                    // true on the click path below.
                    ARouter.getInstance().build("/root/main").withBoolean("mainIsShowDialog", !hasSplash).navigation()
                    finish()
                }

                override fun onAdClick() {
                    ARouter.getInstance().build("/root/main").withBoolean("mainIsShowDialog", hasSplash).navigation(self, object : NavigationCallback {
                        override fun onFound(postcard: Postcard?) {

                        }

                        override fun onLost(postcard: Postcard?) {

                        }

                        // The ad's url is routed only after the main screen arrives. Finishing
                        // here keeps the splash out of the back stack.
                        override fun onArrival(postcard: Postcard?) {
                            if (hasSplash) {
                                AppRouterManager.route(self, advertisingManager.getCurrentSplash()?.url)
                            }
                            finish()
                        }

                        override fun onInterrupt(postcard: Postcard?) {
                        }

                    })
                }

            }))
        } else {
            // No cached ad, so hasSplash is false and mainIsShowDialog is true.
            ARouter.getInstance().build("/root/main").withBoolean("mainIsShowDialog", !hasSplash).navigation()
            finish()
        }
    }

    /**
     * 显示隐私协议弹窗
     */
    private fun showPrivacyDialog() {
        privacyDialog = PrivacyProtocolDialog(this)
        privacyDialog?.setOnItemClickListener(object : PrivacyProtocolDialog.OnItemClickListener {
            override fun onConfirm() {
                // Initialization runs only in the process named "com.tellatec.assistant". In any other
                // process, agreeing does nothing and the dialog stays open.
                if ("com.tellatec.assistant" == InitManager.getProcessName(applicationContext, android.os.Process.myPid())) {
                    //初始化应用
                    InitManager.init(App.getInstance().app)
                    privacyDialog?.dismiss()
                    // continueRunnable writes the flag later. onDestroy removes it if the activity
                    // is destroyed first.
                    binding.root.postDelayed(continueRunnable, 3000)
                }
            }

            // Closing ends the activity whatever the value of closeChecked.
            override fun onClose(closeChecked: Boolean) {
                finish()
            }
        })
        privacyDialog?.show()
    }

    /**
     * The base class's agree and refuse callbacks both end in the same navigation.
     */
    override fun agreeHandlerNext() {
        super.agreeHandlerNext()
        gotoMainActivity()
    }

    override fun refuseHandlerNext() {
        super.refuseHandlerNext()
        gotoMainActivity()
    }

    override fun getLayout(): View = ActivitySplashBinding.inflate(layoutInflater).also {
        binding = it
    }.root

    override fun getVMClass() = SplashViewModel::class.java

    override fun initView() {
        ARouter.getInstance().inject(this)
        supportActionBar?.hide()

        /**
         * 判断隐私协议是否通过
         */
        mViewModel?.getPrivacyShown()?.observe(this) {
            if (it) {
                // Consent is already recorded, so the handler navigates after 500 ms.
                handler.sendEmptyMessageDelayed(1,500)
            } else {
                showPrivacyDialog()
            }
        }
    }

    override fun onDestroy() {
        try {
            // Any exception here, such as binding never having been assigned, is ignored so that
            // super.onDestroy still runs.
            binding.root.removeCallbacks(continueRunnable)
        }catch (e:Exception){

        }

        super.onDestroy()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Returning true consumes the back key, so the user cannot leave the splash screen with
        // it.
        return if (keyCode == KeyEvent.KEYCODE_BACK) true else super.onKeyDown(keyCode, event)
    }
}
