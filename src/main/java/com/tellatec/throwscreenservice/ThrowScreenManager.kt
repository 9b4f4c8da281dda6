/*
 * Drives one casting session from a single shared object. init binds the casting SDK and routes
 * its callbacks through DeviceManager and CastManager back into this object. startThrowScreen
 * opens a device-selection dialog and prepares a screening overlay. When the SDK reports a
 * connection, the selected device is recorded, the stored URL is pushed with startPlayMedia and
 * the overlay is attached to the container. playVideoOnTv swaps the URL only while isCasting is
 * true, and the exit button or release ends the session; views and the listener are held
 * statically, so release must run when the hosting activity goes away.
 */
package com.tellatec.throwscreenservice

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.tellatec.throwscreeninterface.IThrowScreenActionListener
import com.tellatec.throwscreenservice.manager.CastManager
import com.tellatec.throwscreenservice.manager.DeviceManager
import com.tellatec.throwscreenservice.view.IUIUpdateListener
import com.tellatec.throwscreenservice.view.ThrowScreenDialog
import com.hpplay.sdk.source.api.INewPlayerListener
import com.hpplay.sdk.source.api.LelinkPlayerInfo
import com.hpplay.sdk.source.api.LelinkSourceSDK
import com.hpplay.sdk.source.bean.CastBean
import com.hpplay.sdk.source.browse.api.LelinkServiceInfo
import component.toolkit.utils.LogUtils
import component.toolkit.utils.ToastUtils

/**
 * 投屏管理类
 */
@SuppressLint("StaticFieldLeak")
object ThrowScreenManager {

    /**
     * Kept so startThrowScreen can retry init with the same credentials when binding hasn't
     * completed.
     */
    private var appId: String = ""
    private var appSecret: String = ""
    private var videoUrl: String? = null
    /**
     * Becomes true only through setSdkBound from the bind-success callback, not from init itself.
     */
    private var sdkBound = false
    /**
     * True from a successful push after connection until exit or release; gates playVideoOnTv.
     */
    private var isCasting = false

    /**
     * Replaced on each startThrowScreen; also holds the device that every push targets.
     */
    private var dialog: ThrowScreenDialog? = null
    private var container: FrameLayout? = null
    /**
     * Inflated detached in startThrowScreen and added to container only once a device connects.
     */
    private var screeningView: View? = null
    private var backView: View? = null
    private var chooseView: View? = null
    private var exitView: View? = null
    private var titleText: TextView? = null

    private var actionListener: IThrowScreenActionListener? = null

    fun init(context: Context, appId: String, appSecret: String) {
        this.appId = appId
        this.appSecret = appSecret
        // Credentials are stored above even when already bound, so a later retry uses the newest
        // ones.
        if (sdkBound) return
        // 1. 配置UI回调
        val deviceManager = DeviceManager.getInstance()
        deviceManager.setUiUpdateListener(uiUpdateListener)
        // 2. 绑定Cast投屏播放回调
        val castManager = CastManager.getInstance()
        castManager.setPlayerListener(playerListener)
        // 3.初始化SDK相关的监听器和初始化配置
        LelinkSourceSDK.getInstance().setBindSdkListener(deviceManager.getBindSdkListener())
            .setBrowseResultListener(deviceManager.getBrowseResultListener()).setConnectListener(deviceManager.getConnectListener())
            .setNewPlayListener(castManager.getNewPlayerListener()).setSdkInitInfo(context, appId, appSecret)
            .bindSdk()
    }

    /**
     * 释放资源
     */
    fun release() {
        // Unlike the exit button, release does not call stopPlay.
        resetPlayState()
        actionListener = null
        container = null
        screeningView = null
        backView = null
        titleText = null
        chooseView = null
        exitView = null
        this.dialog = null
        this.isCasting = false
    }

    private val uiUpdateListener: IUIUpdateListener = object : IUIUpdateListener {
        override fun onBindSuccess() {
            // Until this fires, startThrowScreen only retries init and returns.
            setSdkBound(true)
        }

        override fun onDeviceSelected(info: LelinkServiceInfo?) {}

        override fun onUpdateDevices(list: List<LelinkServiceInfo>?) {
            showDevices(list)
        }

        override fun onConnect(info: LelinkServiceInfo?) {
            onDeviceConnected(info)
        }
    }

    /**
     * Only onCompletion is forwarded to the host; every other player event is ignored.
     */
    private val playerListener = object : INewPlayerListener {
        override fun onLoading(bean: CastBean?) {}

        override fun onStart(bean: CastBean?) {}

        override fun onPositionUpdate(bean: CastBean?, i: Long, i1: Long) {}

        override fun onPause(bean: CastBean?) {}

        override fun onInfo(bean: CastBean?, i: Int, i1: Int) {}

        override fun onInfo(bean: CastBean?, i: Int, s: String?) {}

        override fun onError(bean: CastBean?, i: Int, i1: Int) {}

        override fun onSeekComplete(bean: CastBean?, i: Int) {}

        override fun onCompletion(bean: CastBean?, i: Int) {
            LogUtils.log("-------投屏中------播放完成------")
            actionListener?.onCompletion()
        }

        override fun onStop(bean: CastBean?) {}

        override fun onVolumeChanged(bean: CastBean?, i: Float) {}
    }

    fun setSdkBound(bound: Boolean) {
        sdkBound = bound
    }

    fun startThrowScreen(
        targetView: FrameLayout,
        videoUrl: String,
        actionListener: IThrowScreenActionListener
    ) {
        // Without a bind, init is retried and this call is dropped; the caller must call again
        // after binding succeeds.
        if (!sdkBound) {
            init(targetView.context, appId, appSecret)
            ToastUtils.show("投屏服务初始化失败~")
            return
        }
        this.container = targetView
        this.videoUrl = videoUrl
        this.actionListener = actionListener
        // 创建选择投屏设备弹窗
        dialog = ThrowScreenDialog(targetView.context)
        dialog?.create()
        dialog?.show()
        // 创建"投屏中"视图
        createScreeningView(targetView)
    }

    private fun resetPlayState() {
        // Exceptions are swallowed so release still goes on to clear the remaining references.
        try {
            container?.removeView(screeningView)
            videoUrl = null
            isCasting = false
        } catch (e: Exception) {
        }
    }

    /**
     * Uses whatever device the dialog currently holds as selected, so onDeviceConnected must set
     * it first.
     */
    private fun buildPlayerInfo(): LelinkPlayerInfo {
        val mLelinkPlayerInfo = LelinkPlayerInfo()
        mLelinkPlayerInfo.setUrl(videoUrl)
        mLelinkPlayerInfo.setType(102)
        mLelinkPlayerInfo.setLelinkServiceInfo(dialog?.getSelectedInfo())
        return mLelinkPlayerInfo
    }

    private fun createScreeningView(container: FrameLayout) {
        // attachToRoot is false so layout params come from container without adding the view yet.
        screeningView = LayoutInflater.from(container.context).inflate(
            R.layout.throw_screening_view, container, false
        )
        backView = screeningView?.findViewById(R.id.throw_screen_view_back)
        titleText = screeningView?.findViewById(R.id.throw_screen_view_tv)
        chooseView = screeningView?.findViewById(R.id.throw_screen_view_choose)
        exitView = screeningView?.findViewById(R.id.throw_screen_view_exit)
        // 注册事件监听
        screeningView?.setOnClickListener { onScreenClick(it) }
        backView?.setOnClickListener { onBackClick(it) }
        chooseView?.setOnClickListener { onChooseClick(it) }
        exitView?.setOnClickListener { onExitClick(it) }
    }

    private fun onScreenClick(view: View) {}

    private fun onBackClick(view: View) {
        actionListener?.onBackClick()
    }

    /**
     * Reopens the same dialog; connecting to another device pushes the stored URL again.
     */
    private fun onChooseClick(view: View) {
        dialog?.show()
    }

    private fun onExitClick(view: View) {
        // Playback is stopped before local state is reset and the host is told.
        LelinkSourceSDK.getInstance().stopPlay()
        resetPlayState()
        actionListener?.onStopped()
    }

    private fun showDevices(lelinkServiceInfoList: List<LelinkServiceInfo>?) {
        // A null or empty scan result leaves the dialog's device list unchanged.
        if (lelinkServiceInfoList == null || lelinkServiceInfoList.isEmpty()) return
        LogUtils.e("扫描到可投屏设备数量---------------------------${lelinkServiceInfoList.size}")
        dialog?.addDevices(lelinkServiceInfoList)
    }

    private fun onDeviceConnected(info: LelinkServiceInfo?) {
        if (info == null) return
        try {
            // Connections arriving before startThrowScreen or after release are ignored, since
            // there is no overlay to show.
            if (container == null || screeningView == null) return
            // Must precede buildPlayerInfo, which reads the selected device from the dialog.
            dialog?.setSelectedInfo(info)
            actionListener?.onConnected()
            LogUtils.e("tv链接成功---开始准备推送视频---${info.name}")
            LelinkSourceSDK.getInstance().startPlayMedia(buildPlayerInfo())
            // Adding the overlay is posted to the container's UI thread instead of running inside
            // the SDK callback.
            container?.post { showScreeningView(info) }
            // Stays false if startPlayMedia throws, which keeps playVideoOnTv disabled.
            isCasting = true
        } catch (e: Exception) {
            LogUtils.e("-------开始推送startThrowScreen视频异常异常--------${e.message}")
        }
    }

    private fun showScreeningView(info: LelinkServiceInfo) {
        // After a reconnect the overlay may already be attached, and addView rejects a child that
        // has a parent.
        if (screeningView?.parent == null) container?.addView(screeningView)
        titleText?.text = info.name
    }

    fun playVideoOnTv(videoUrl: String) {
        try {
            // The new URL goes to the same selected device, and the host receives onConnected
            // again.
            if (!isCasting) return
            if (TextUtils.isEmpty(videoUrl)) return
            // 更新视频地址并推送播放
            this.videoUrl = videoUrl
            LelinkSourceSDK.getInstance().startPlayMedia(buildPlayerInfo())
            actionListener?.onConnected()
            LogUtils.e("------直接在电视上播放视频成功~")
        } catch (e: Exception) {
        }
    }
}
