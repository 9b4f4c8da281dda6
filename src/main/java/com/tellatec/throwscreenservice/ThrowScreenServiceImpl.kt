package com.tellatec.throwscreenservice

import android.content.Context
import android.widget.FrameLayout
import com.tellatec.throwscreeninterface.IThrowScreenActionListener
import com.tellatec.throwscreeninterface.IThrowScreenService
import com.alvobex.bindinterfaceannoatation.BindImpl

/**
 * 投屏服务实现，委托给 ThrowScreenManager
 */
@BindImpl
class ThrowScreenServiceImpl : IThrowScreenService {
    /**
     * Not part of IThrowScreenService; must be called with credentials before startBrowse, or
     * browsing only retries binding.
     */
    fun init(context: Context, appId: String, appSecret: String) {
        ThrowScreenManager.init(context, appId, appSecret)
    }

    override fun onActivityDestroy() {
        // Releases the shared singleton, which ends casting for every caller.
        ThrowScreenManager.release()
    }

    override fun startBrowse(
        targetView: FrameLayout,
        videoUrl: String,
        actionListener: IThrowScreenActionListener
    ) {
        ThrowScreenManager.startThrowScreen(targetView, videoUrl, actionListener)
    }

    override fun tryToPlayOnTv(videoUrl: String) {
        ThrowScreenManager.playVideoOnTv(videoUrl)
    }
}
