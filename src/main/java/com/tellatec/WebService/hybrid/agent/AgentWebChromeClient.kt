/*
 * Routes JavaScript prompt() calls from a WebView to native bridges, and passes page progress and
 * title changes to a WebFlow. The page sends a JSON message naming a handler and an action.
 * onJsPrompt looks the handler up in the shared bridge maps and sends the call to the matching
 * bridge, or else hands it to the ComFlow. The answer goes back as the prompt result. ComFlow and
 * WebFlow start null until their setters run.
 */
package com.tellatec.webservice.hybrid.agent

import android.webkit.JsPromptResult
import android.webkit.WebChromeClient
import android.webkit.WebView

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.tellatec.webservice.hybrid.SecurityWebViewClient
import com.tellatec.webservice.hybrid.bridge.Bridge
import com.tellatec.webservice.hybrid.bridge.CommonBridge
import com.tellatec.webservice.hybrid.bridge.OrderBridge
import com.tellatec.webservice.hybrid.bridge.RedDotBridge
import com.tellatec.webservice.hybrid.bridge.StudyBridge
import com.tellatec.webservice.hybrid.bridge.TrainingBridge
import com.tellatec.webservice.hybrid.bridge.UserInfoBridge
import com.tellatec.webservice.hybrid.panel.ComFlow
import com.tellatec.webservice.hybrid.panel.WebFlow

open class AgentWebChromeClient() : WebChromeClient() {

    private var comFlow: ComFlow? = null
    private var webFlow: WebFlow? = null

    override fun onJsPrompt(
        view: WebView?,
        url: String,
        message: String,
        defaultValue: String?,
        result: JsPromptResult
    ): Boolean {
        try {
            // Only a page (or frame) that the allow-list lets load reaches the bridges.
            if (!SecurityWebViewClient.isAllowedUrl(url)) {
                // Confirming with null still completes the prompt, so the page's call returns
                // instead of hanging.
                result.confirm(null)
                return true
            }
            val jsonObject = JSON.parseObject(message)
            val handler = jsonObject.getString("handler")
            val action = jsonObject.getString("action")
            // If params can't be read as an object, it is logged and replaced by null rather than
            // failing the whole call.
            val params: JSONObject? = try {
                jsonObject.getJSONObject("params")
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
            val callbackId = jsonObject.getString("callbackId")
            val callbackFunction = jsonObject.getString("callbackFunction")
            // Any msgType other than exactly "sync", including a missing one, counts as
            // asynchronous.
            val isSync = "sync" == jsonObject.getString("msgType")
            // A handler found in bridges wins over one with the same name in fallbackBridges.
            val value = bridges[handler]
                ?: fallbackBridges[handler]

            val ret = if (value != null
                && value.hasAction(action)) {
                value.dispatch(
                    action,
                    isSync,
                    callbackId,
                    callbackFunction,
                    params,
                    comFlow
                )
            } else {
                // This branch is also reached when a bridge exists but lacks the action. With no
                // ComFlow set, ret is null.
                comFlow?.resolveAction(
                    handler,
                    action,
                    isSync,
                    callbackId,
                    callbackFunction,
                    params
                )
            }
            result.confirm(ret)
        } catch (e: Exception) {
            e.printStackTrace()
            result.confirm(null)
        }
        // Returning true on every path keeps WebView from showing its own prompt dialog.
        return true
    }

    override fun onProgressChanged(view: WebView, newProgress: Int) {
        super.onProgressChanged(view, newProgress)
        webFlow?.onProgress(newProgress, view.url)
    }

    override fun onReceivedTitle(view: WebView?, title: String?) {
        super.onReceivedTitle(view, title)
        // These two exact titles are reported as a page error instead of a title. A null title
        // falls back to the default name.
        if (title == "网页无法打开" || title == "404") {
            webFlow?.onPageError(true, "")
        } else {
            webFlow?.onTitle(title ?: "示例应用")
        }
    }

    fun setComFlow(comFlow: ComFlow?) {
        this.comFlow = comFlow
    }

    fun setWebFlow(webFlow: WebFlow?) {
        this.webFlow = webFlow
    }

    companion object {

        /**
         * The companion maps are shared by every client instance and filled once, when the class
         * is first used.
         */
        private val bridges: HashMap<String, Bridge> = hashMapOf()

        private val fallbackBridges: HashMap<String, Bridge> = hashMapOf()

        init {
            bridges["Common"] = CommonBridge
            bridges["UserInfo"] = UserInfoBridge
            bridges["Order"] = OrderBridge
            bridges["Study"] = StudyBridge
            bridges["RedDot"] = RedDotBridge
            bridges["Diacrisis"] = TrainingBridge
        }
    }
}
