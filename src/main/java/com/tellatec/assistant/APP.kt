/*
 * Application entry point: onCreate runs init once per process. init publishes this instance
 * through App, sets the HTTP debug flag and configures the router. It then wires
 * AdvertisingManager to foreground and background changes before registering the callbacks object.
 * InitManager runs only once the stored main_showPrivacy flag is true, and only in the process
 * named com.tellatec.assistant.
 */
package com.tellatec.assistant

import android.app.Application
import com.tellatec.advertisingbusiness.AdvertisingManager
import com.tellatec.commonservice.AppOptions
import com.tellatec.commonservice.AppRouterConf
import com.tellatec.router.AppRouterManager
import component.net.util.OkHttpUtil
import component.toolkit.utils.App
import component.toolkit.utils.SPUtils

class APP : Application() {
    override fun onCreate() {
        super.onCreate()
        init()
    }


    private fun init() {
        println("App oncreate")
        // Must come before initRouter, which reads the instance back from App.
        App.getInstance().app = this
        OkHttpUtil.debugMode = AppOptions.Debug.isDebug
        initRouter()
        ActivityLifeCycleAdvertising.setAppStatusListener(AdvertisingManager)
        registerActivityLifecycleCallbacks(ActivityLifeCycleAdvertising)
        if (SPUtils.getInstance("sp_main").getBoolean("main_showPrivacy", false)) {
            if (InitManager.getProcessName(this, android.os.Process.myPid()) == "com.tellatec.assistant") {
                InitManager.init(this)
            }
        }
    }

    private fun initRouter() {
        AppRouterManager.init(
            App.getInstance().app,
            AppOptions.Debug.isDebug,
            AppRouterConf.Common.scheme,
            AppRouterConf.Common.packageName,
            "YOUR_WECHAT_APP_ID"
        )
    }
}
