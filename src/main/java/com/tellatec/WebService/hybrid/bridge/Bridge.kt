/*
 * Maps action names to handler lambdas that subclasses register in their init blocks. dispatch
 * looks up the action and runs its handler, and returns null when none is registered.
 */
package com.tellatec.webservice.hybrid.bridge

import com.alibaba.fastjson.JSONObject
import com.tellatec.webservice.hybrid.panel.ComFlow

abstract class Bridge {
    @JvmField
    protected val handlers = hashMapOf<String, ((Boolean, String?, String?, JSONObject?, ComFlow?) -> String?)>()

    fun hasAction(action: String) = handlers.containsKey(action)

    protected fun getHandlers() = handlers

    fun dispatch(action: String, isSuccess: Boolean, responseId: String?, callback: String?, param: JSONObject?, flow: ComFlow?): String? {
        return handlers[action]?.invoke(isSuccess, responseId, callback, param, flow)
    }
}
