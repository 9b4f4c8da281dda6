/*
 * Runs the app's one-time startup setup from init in a fixed sequence: activity tracking, remote
 * config, update settings, the interface binder, the worker thread, login agreement links,
 * payment, the reporting URL and analytics. Most steps take the context from
 * App.getInstance().app; the passed Application is only used to register ActivityLifeCycle.
 * initConfig and initUpdate name the same preference file "config" and the same update key, so the
 * two have to be changed together.
 */
package com.tellatec.assistant

import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.util.Log
import com.tellatec.commonservice.AppOptions
import com.tellatec.commonservice.AppRouterConf
import com.tellatec.config.ConfigManager
import com.tellatec.passservice.login.LoginManager
import com.tellatec.passservice.user.UserInfoManager
import com.tellatec.pay.PayManager
import com.tellatec.report.ReportManager
import com.tellatec.uicomponent.utils.DeviceUtil
import com.tellatec.updateservice.UpdateManager
import com.umeng.commonsdk.UMConfigure
import com.alvobex.bindinterfaceapi.InterfaceBinder
import component.thread.FunctionalThread
import component.toolkit.utils.App

object InitManager {
    /**
     * Registers each key on the ConfigManager builder, then starts the request with requestConfig
     * at the end of the chain.
     */
    private fun initConfig() {
        ConfigManager.setRequestUrl(AppOptions.EnvironmentConfig.getEnvironmentUrl() + "config/main")
            .setSpName("config")
            .addKey("android_ykzs_update_config")
            .addKey("android_ykzs_floating_ball_config")
            .addKey("android_ykzs_mine_config")
            .addKey("android_ykzs_dev_psd")
            .addKey("android_ykzs_video_config")
            .addKey("android_ykzs_app_config")
            .requestConfig()
    }

    /**
     * Builds two index-aligned lists for LoginManager: position 0 is the user agreement and
     * position 1 the privacy policy, pairing each display label with its URL, so a new entry has
     * to go into both lists at the same position.
     */
    private fun initProtocol() {
        val protocol_user = ArrayList<String>()
        val protocol_url = ArrayList<String>()

        val userCopywriting = App.getInstance().app.getString(R.string.protocol_user_text_kuohao)
        protocol_user.add(String.format(userCopywriting,App.getInstance().app.getString(R.string.protocol_user_text))) //用户协议
        val privacyCopywriting = App.getInstance().app.getString(R.string.protocol_privacy_text_kuohao)
        protocol_user.add(String.format(privacyCopywriting, App.getInstance().app.getString(R.string.protocol_privacy_text))) //隐私保护协议

        // Target addresses are appended after "?url=" as they are, without encoding.
        val url =
            AppRouterConf.Common.getBaseRouter() + AppRouterConf.Common.getViewPath() + "/in/web/norm?url="
        protocol_url.add(url + AppOptions.URL.getServiceAgreementUrl()) //用户协议
        protocol_url.add(url + AppOptions.URL.getPrivacyPolicyUrl()) //隐私保护协议
        val baseUrl = AppOptions.EnvironmentConfig.getEnvironmentUrl()
        LoginManager.configure(baseUrl, protocol_user, protocol_url)
        UserInfoManager.initHostUrl(baseUrl)
    }

    private fun initPay() {
        PayManager.init(App.getInstance().app, "YOUR_WECHAT_APP_ID", 0)
    }

    private fun registerLifecycle(application: Application) {
        application.registerActivityLifecycleCallbacks(ActivityLifeCycle)
    }

    private fun initPlaceholder() {
    }

    /**
     * preInit is called before init with the same key and channel, and the channel string is also
     * logged at error level.
     */
    private fun initUmeng() {
        val channel = DeviceUtil.getChannel(App.getInstance().app)
        Log.e("---渠道信息---", channel)
        UMConfigure.preInit(
            App.getInstance().app, "YOUR_UMENG_APP_KEY",
            channel
        )
        UMConfigure.init(
            App.getInstance().app,
            "YOUR_UMENG_APP_KEY",
            channel,
            UMConfigure.DEVICE_TYPE_PHONE,
            ""
        )
        UMConfigure.setLogEnabled(AppOptions.Debug.isDebugEnabled())
    }

    private fun initUpdate() {
        UpdateManager.initSpConfig("config", "android_ykzs_update_config")
    }

    /**
     * Scans the running processes for the one with this pid; returns null when the system gives no
     * list or no entry matches.
     */
    fun getProcessName(cxt: Context, pid: Int): String? {
        val am = cxt.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val runningApps = am.runningAppProcesses ?: return null
        for (procInfo in runningApps) {
            if (procInfo.pid == pid) {
                return procInfo.processName
            }
        }
        return null
    }

    /**
     * registerLifecycle comes first so ActivityLifeCycle can track the current activity that
     * LoginInterceptor reads, and the interface binder is initialised here, ahead of the later
     * steps; other classes look up ILoginService through it lazily.
     */
    fun init(application: Application) {
        // 1. 注册生命周期管理
        registerLifecycle(application)
        // 2. 初始化配置
        initConfig()
        // 3.初始化升级
        initUpdate()
        // 4.注册接口
        InterfaceBinder.getInstance().init(App.getInstance().app)
        // 5. 初始化线程
        FunctionalThread.init(App.getInstance().app)
        //6.初始化协议
        initProtocol()
        //7.初始化支付
        initPay()
        //8.初始化占位
        initPlaceholder()
        //9. 初始化日志收集
        ReportManager.setReportUrl(AppOptions.EnvironmentConfig.getEnvironmentUrl() + "study/learn_processes")
        // 10. 友盟
        initUmeng()
    }
}
