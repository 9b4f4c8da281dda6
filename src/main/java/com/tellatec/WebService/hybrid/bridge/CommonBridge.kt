/*
 * Registers nine handlers for web-page requests under the names set in init, so Bridge.dispatch
 * reaches them by name. Query handlers send their answer back through the ComFlow with
 * reportResult, keyed by the responseId and callback they received. Command handlers instead fire
 * app events or notify a panel, and send nothing back. None of them reads the isSuccess flag.
 * Return values differ: some return the result itself, others return null or an empty string.
 */
package com.tellatec.webservice.hybrid.bridge

import android.os.Bundle
import android.text.TextUtils
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.tellatec.serviceinterface.interfacc.ILoginService
import com.tellatec.uicomponent.utils.DeviceUtil
import com.tellatec.uicomponent.utils.MobclickUtils
import com.tellatec.webservice.hybrid.panel.ComFlow
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.alvobex.bindinterfaceapi.InterfaceBinder
import component.event.Event
import component.event.EventDispatcher
import component.toolkit.utils.App

object CommonBridge : Bridge() {

    /**
     * 跳转分包
     */
    private val exeRoute: ((Boolean, String?, String?, JSONObject?, ComFlow?) -> String?) = { _, responseId, callback, param, flow ->
        val url = param?.getString("url")
        if (!TextUtils.isEmpty(url)) {
            // This runs only when url is non-empty, so the elvis fallback never applies. A missing
            // or empty url leaves the panel untouched, and the caller gets null.
            flow?.notifyPanel(url ?: "", responseId, callback)
        }
        null
    }

    /**
     * 获取登录状态
     */
    private val loginStatus: ((Boolean, String?, String?, JSONObject?, ComFlow?) -> String?) = { _, responseId, callback, _, flow ->
        ILoginService::class.java.let {
            // If the login service is not bound, the status falls back to 0. A bound service
            // yields 1 when logged in and 0 otherwise.
            val loginService = InterfaceBinder.getInstance().getService(it)
            val isLogin = loginService?.run {
                if (isLogin) 1 else 0
            } ?: 0
            // The digit reaches the page as a string, and only when a flow was passed. The handler
            // itself returns an empty string either way.
            flow?.reportResult(responseId, callback, isLogin.toString())
        }
        ""
    }

    /**
     * 获取token
     */
    private val getToken: ((Boolean, String?, String?, JSONObject?, ComFlow?) -> String?) = { _, responseId, callback, _, flow ->
        val loginService = InterfaceBinder.getInstance().getService(ILoginService::class.java)
        val token = loginService?.token
        flow?.reportResult(responseId, callback, token)
        token
    }

    /**
     * 获取deviceInfo
     */
    private val getDeviceInfo: ((Boolean, String?, String?, JSONObject?, ComFlow?) -> String?) = { _, responseId, callback, _, flow ->
        val map = HashMap<String, String>()
        map["screen"] = DeviceUtil.getScreen(App.getInstance().app.applicationContext)
        map["sys_v"] = DeviceUtil.getSysVersion()
        map["imei"] = DeviceUtil.getImei(App.getInstance().app.applicationContext) ?: ""
        map["source"] = "1"
        map["app_v"] = DeviceUtil.getAppVersion(App.getInstance().app.applicationContext) ?: ""
        map["dev"] = DeviceUtil.getDevice()
        map["package_name"] = DeviceUtil.getPackageName(App.getInstance().app.applicationContext) ?: ""
        map["from"] = DeviceUtil.getFrom(App.getInstance().app.applicationContext)
        map["net_env"] = DeviceUtil.getNetEnv(App.getInstance().app.applicationContext)
        map["platform"] = "6"
        map["product"] = "1"
        map["sys"] = "2"
        val result = JSON.toJSONString(map)
        flow?.reportResult(responseId, callback, result)
        result
    }

    /**
     * 处理h5发出的方法
     */
    private val exeAction: ((Boolean, String?, String?, JSONObject?, ComFlow?) -> String?) = { _, _, _, param, flow ->
        val methodName = param?.getString("methodName")
        if (!TextUtils.isEmpty(methodName)) {
            // The emptiness check above ensures methodName is non-null here, so the !! cannot
            // throw. The event carries no payload, and the caller gets null.
            flow?.sendEvent(methodName!!, null)
        }
        null
    }

    /**
     * 判断微信是否安装
     */
    private val wxHasInstalled: ((Boolean, String?, String?, JSONObject?, ComFlow?) -> String?) = { _, responseId, callback, _, flow ->
        val api = WXAPIFactory.createWXAPI(App.getInstance().app, "appId")
        val result = if (api.isWXAppInstalled) 1 else 0
        flow?.reportResult(responseId, callback, result.toString())
        ""
    }

    /**
     * 友盟埋点
     */
    private val buryingPoint: ((Boolean, String?, String?, JSONObject?, ComFlow?) -> String?) = { _, _, _, param, _ ->
        val id = param?.getString("id")
        if (!TextUtils.isEmpty(id)) {
            // Only a non-empty id is recorded. The handler returns an empty string in every case
            // and reports nothing back to the page.
            MobclickUtils.onEvent(id!!)
        }
        ""
    }

    /**
     * 去登录
     */
    private val gotoLogin: ((Boolean, String?, String?, JSONObject?, ComFlow?) -> String?) = { _, _, _, _, _ ->
        EventDispatcher.getInstance()
            .dispatch(Event(1048611, 1))
        ""
    }

    /**
     * 人机测试结果
     */
    private val returnCaptchaResult: ((Boolean, String?, String?, JSONObject?, ComFlow?) -> String?) = { _, _, _, param, _ ->
        val bundle = Bundle()
        bundle.putString("code", param?.getString("code"))
        bundle.putString("ticket", param?.getString("ticket"))
        bundle.putString("randstr", param?.getString("randstr"))
        bundle.putString("appid", param?.getString("appid"))
        EventDispatcher.getInstance().dispatch(Event(2097155, bundle))
        ""
    }

    /**
     * These keys are the action names a page must send. The route handler is registered as
     * exeRouter, not exeRoute. Because handlers is a HashMap, registering the same key twice
     * replaces the earlier handler.
     */
    init {
        getHandlers()["exeRouter"] = exeRoute
        getHandlers()["getToken"] = getToken
        getHandlers()["getDeviceInfo"] = getDeviceInfo
        getHandlers()["loginStatus"] = loginStatus
        getHandlers()["exeAction"] = exeAction
        getHandlers()["wxHasInstalled"] = wxHasInstalled
        getHandlers()["buryingPoint"] = buryingPoint
        getHandlers()["gotoLogin"] = gotoLogin
        getHandlers()["returnCaptchaResult"] = returnCaptchaResult
    }
}
