/*
 * Registers one handler, clickEvent, which marks a red dot as read through the bound
 * IRedDotService when the page sends a non-empty id. Nothing is reported back, and it returns an
 * empty string.
 */
package com.tellatec.webservice.hybrid.bridge

import android.text.TextUtils
import com.alibaba.fastjson.JSONObject
import com.tellatec.reddotinterface.interfacc.IRedDotService
import com.tellatec.webservice.hybrid.panel.ComFlow
import com.alvobex.bindinterfaceapi.InterfaceBinder

/**
 * 红点事件
 */
object RedDotBridge : Bridge() {

    private val clickEvent: (Boolean, String?, String?, JSONObject?, ComFlow?) -> String? =
        { _, _, _, param, _ ->
            //通知上报服务，可以执行上报操作
            IRedDotService::class.java.let {
                val redDotService = InterfaceBinder.getInstance().getService(it)
                val id = param?.getString("id")
                if (!TextUtils.isEmpty(id)) {
                    // If the service is not bound, the call is skipped without error.
                    redDotService?.reportReadRedDot(id ?: "", true)
                }
            }
            ""
        }

    init {
        getHandlers()["clickEvent"] = clickEvent
    }
}
