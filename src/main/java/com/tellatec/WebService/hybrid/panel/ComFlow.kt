/*
 * Declares four callbacks: sending a named event with a JSON payload, notifying a panel with a
 * JSON string and a verify token, reporting a panel's result, and resolving an action into a
 * nullable string.
 */
package com.tellatec.webservice.hybrid.panel

import com.alibaba.fastjson.JSONObject

interface ComFlow {
    fun sendEvent(eventName: String?, payload: JSONObject?)
    fun notifyPanel(eventName: String?, payloadJson: String?, verifyToken: String?)
    fun reportResult(panelId: String?, result: String?, payloadJson: String?)
    fun resolveAction(
        callback: String?,
        target: String?,
        isProxy: Boolean,
        startPage: String?,
        traceId: String?,
        flowContext: JSONObject?
    ): String?
}
