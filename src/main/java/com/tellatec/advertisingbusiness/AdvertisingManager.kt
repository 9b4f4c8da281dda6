/*
 * Manages a cached splash advertisement. fetchAdvertisingInfo downloads the configuration in the
 * background, stores an on/off flag and the splash list as JSON in the sp_advertising preferences,
 * and preloads the images. loadCachedSplash later reads that cache and stores the first splash
 * whose time window contains the current time in currentSplash. createAdvertisingView builds the
 * countdown view for that splash, so loadCachedSplash must have returned true first. As an
 * OnAppStatusListener it records when the app goes to the background and, when the app returns
 * after more than the splash's allowed interval, opens the advertising route.
 */
package com.tellatec.advertisingbusiness

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.fastjson.JSON
import com.bumptech.glide.Glide
import com.tellatec.advertisingbusiness.data.model.AdvertisingSplash
import com.tellatec.advertisingbusiness.data.repo.AdvertisingRepo
import com.tellatec.helper.loadImage
import component.toolkit.utils.App
import component.toolkit.utils.LogUtils
import component.toolkit.utils.SPUtils
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

object AdvertisingManager : OnAppStatusListener {

    /**
     * Seconds since the epoch at the last onBackground call; -1 means the app has not yet been
     * backgrounded, and onForeground then does nothing.
     */
    private var backgroundTimestamp: Long = -1

    private var currentSplash : AdvertisingSplash? = null

    private fun handleAdClick(handler: Handler, listener: AdvertisingClickListener, view: View) {
        // Removing the pending countdown message stops the handler from calling onAdDismiss after
        // the click has been handled.
        handler.removeMessages(11111)
        listener.onAdClick()
    }

    private fun handleSkipClick(handler: Handler, listener: AdvertisingClickListener, view: View) {
        handler.removeMessages(11111)
        listener.onAdDismiss()
    }

    /**
     * All three values are in seconds and the range is inclusive; with start 100 and end 200, any
     * current second from 100 to 200 passes.
     */
    private fun isInTimeRange(splash: AdvertisingSplash): Boolean {
        val startTimeMillis = splash.start_time
        val endTimeMillis = splash.end_time
        val currentTimeMillis = System.currentTimeMillis()/1000
        return currentTimeMillis in startTimeMillis..endTimeMillis
    }

    private fun preloadImage(
        url: String
    ) {
        if (TextUtils.isEmpty(url)) {
            return
        }
        Glide.with(App.getInstance().application)
            .load(url)
            .preload()
    }

    override fun onForeground() {
        LogUtils.log("应用到了前台")
        if (backgroundTimestamp != -1L) {
            val current = System.currentTimeMillis() / 1000
            val diff = current - backgroundTimestamp
            if (loadCachedSplash()) {
                // loadCachedSplash has just refreshed currentSplash for this comparison. Example:
                // backgrounded at 1000 and foregrounded at 1045 with no background_seconds gives
                // 45 > 30, so the ad route opens.
                if (diff > (currentSplash?.background_seconds ?: 30)) {
                    ARouter.getInstance().build("/advertising/advertising")
                        .withInt("advertisingType", 1)
                        .navigation()
                }
            }
        }
    }

    override fun onBackground() {
        LogUtils.log("应用到了后台")
        backgroundTimestamp = System.currentTimeMillis() / 1000
    }

    /**
     * 拉取广告配置信息
     */
    fun fetchAdvertisingInfo() {
        // Runs on GlobalScope, so callers return immediately and the work is not tied to any
        // screen's lifetime.
        GlobalScope.launch {
            try {
                val response = AdvertisingRepo.getAdvertisingInfo()
                // A null response leaves the previously cached flag and JSON untouched.
                response?.let {
                    SPUtils.getInstance("sp_advertising").putBoolean("advertising_is_show", it.isOpen)
                    SPUtils.getInstance("sp_advertising").putString("advertising_raw_json", JSON.toJSON(it.splashs).toString())
                    response.splashs.forEach { item ->
                        preloadImage(item.image)
                        preloadImage(item.detail_img)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
                // Any failure disables the ad, so loadCachedSplash returns false until a later
                // fetch succeeds.
                SPUtils.getInstance("sp_advertising").putBoolean("advertising_is_show", false)
            }
        }
    }

    /**
     * 返回当前页面用于显示
     */
    fun createAdvertisingView(context: Context, listener: AdvertisingClickListener) : View {
        // Throws if no splash has been selected or its seconds is null, so loadCachedSplash must
        // succeed first.
        var seconds = currentSplash?.seconds!!
        val inflate = LayoutInflater.from(context).inflate(R.layout.activity_advertising, null)
        val ivBg = inflate.findViewById<ImageView>(R.id.iv_bg)
        val ivSkip = inflate.findViewById<ImageView>(R.id.iv_skip)
        val tvClose = inflate.findViewById<TextView>(R.id.tv_close)


        ivBg.loadImage(currentSplash?.image)
        ivSkip.loadImage(currentSplash?.detail_img)
        tvClose.text = "跳过$seconds"
        // Each message decrements the count. Starting from 3, the label changes to 2 and then 1 at
        // one-second steps, and the third message reaches 0 and dismisses. The handler runs on the
        // main looper, so it may update the label.
        val handler = object : Handler(Looper.getMainLooper()) {
            override fun handleMessage(msg: Message) {
                seconds--
                if (seconds <= 0) {
                    listener.onAdDismiss()
                } else {
                    tvClose.text = "跳过$seconds"
                    sendEmptyMessageDelayed(11111, 1000)
                }
            }
        }
        ivSkip.setOnClickListener {
            handleAdClick(handler, listener, it)
        }
        tvClose.setOnClickListener {
            handleSkipClick(handler, listener, it)
        }

        currentSplash?.id?.let { OperateManager.uploadDialogInfo(it, "2") }
        // Starts the countdown; both click handlers remove this same message id.
        handler.sendEmptyMessageDelayed(11111, 1000)

        // 动画处理
        inflate.alpha = 0f
        inflate.visibility = View.VISIBLE
        // Fades the view in from transparent over 300 ms; passing a null listener clears any
        // listener left on the view's animator.
        inflate.animate()
            .alpha(1f)
            .setDuration(300)
            .setListener(null)

        return inflate
    }

    /**
     * 获取当前广告对象
     */
    fun getCurrentSplash() : AdvertisingSplash? {
        return currentSplash
    }

    /**
     * 根据 SP 缓存，更新当前可展示的正确的广告
     */
    fun loadCachedSplash() : Boolean {
        val isShow = SPUtils.getInstance("sp_advertising").getBoolean("advertising_is_show", false)
        if (!isShow) return false

        val rawJson =
            SPUtils.getInstance("sp_advertising").getString("advertising_raw_json")

        if (TextUtils.isEmpty(rawJson)) return false

        try {
            val splashList =
                JSON.parseArray(rawJson, AdvertisingSplash::class.java)
            // The loop picks the first entry in stored order whose window is current. If none is
            // current, the method returns false and leaves the previous currentSplash in place.
            if (splashList == null || splashList.isEmpty()) return false
            // 取第一个处于有效时间内的广告
            for (splash in splashList) {
                if (isInTimeRange(splash)) {
                    currentSplash = splash
                    return true
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            // Unparsable JSON disables the ad until the next successful fetch.
            SPUtils.getInstance("sp_advertising").putBoolean("advertising_is_show", false)
        }
        return false
    }
}
