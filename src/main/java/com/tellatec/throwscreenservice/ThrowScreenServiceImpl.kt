package com.tellatec.throwscreenservice

import android.content.Context
import android.widget.FrameLayout
import com.tellatec.throwscreeninterface.IThrowScreenActionListener
import com.tellatec.throwscreeninterface.IThrowScreenService
import com.alvobex.bindinterfaceannoatation.BindImpl
import component.toolkit.utils.App

/**
 * 投屏服务实现，委托给 ThrowScreenManager
 */
@BindImpl
class ThrowScreenServiceImpl : IThrowScreenService {
    init {
        // Binds the casting SDK when the binder creates the service, before the first startBrowse
        init(App.getInstance().app, "", "")
    }

    /**
     * Not part of IThrowScreenService; runs when the service is created.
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
