/*
 * Registers one handler, exchange, for a page reporting an exchange outcome. Only a result of
 * exactly "success" dispatches an app event. A missing result counts as "fail", and the handler
 * returns an empty string.
 */
package com.tellatec.webservice.hybrid.bridge

import android.util.Log
import com.alibaba.fastjson.JSONObject
import com.tellatec.commonservice.AppOptions
import com.tellatec.webservice.hybrid.panel.ComFlow
import component.event.Event
import component.event.EventDispatcher

/**
 * 订单分发
 */
object OrderBridge : Bridge() {

    private val exchange: (Boolean, String?, String?, JSONObject?, ComFlow?) -> String? =
            { _, _, _, param, _ ->
                val result = param?.getString("result") ?: "fail"
                if ("success" == result) {
                    Log.e("dev", "EventConst.EVENT_REOPEN_EXCHANGE")
                    // The payload is the H5 host and courseExchange/index joined with no separator
                    // added.
                    EventDispatcher.getInstance().dispatch(Event(2097154, AppOptions.EnvironmentConfig.getH5Host() + "courseExchange/index"))
                }
                ""
            }

    init {
        getHandlers()["exchange"] = exchange
    }
}
