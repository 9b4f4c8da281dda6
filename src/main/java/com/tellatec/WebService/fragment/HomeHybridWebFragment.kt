/*
 * Extends the base web fragment for a hybrid page. parseArguments reads its URL, query parameters,
 * refresh flag and webType from the fragment arguments. On top of the base subscriptions it
 * listens for four more event types and runs JavaScript in the page. This covers a dispatch
 * function on resume and pause, scripts carried by events, and results sent through callJs.
 * webType 1 turns on the login requirement and the script and login event handling. needRefresh 1
 * reloads on every resume after the first.
 */
package com.tellatec.webservice.fragment

import android.content.Context
import android.net.Uri
import android.view.View
import android.webkit.ValueCallback

import com.alibaba.fastjson.JSONObject
import com.tellatec.router.AppRouterManager
import com.tellatec.serviceinterface.interfacc.ILoginService
import com.tellatec.webservice.hybrid.panel.ComFlow
import com.alvobex.bindinterfaceapi.InterfaceBinder

import component.event.Event
import component.event.EventDispatcher

import java.util.HashMap

import kotlin.jvm.JvmField

open class HomeHybridWebFragment : BaseWebFragment(), ComFlow {

    @JvmField
    var webType = 0

    @JvmField
    var url: String? = null

    @JvmField
    var needRefresh: Int = 0

    /**
     * Keeps the first resume from reloading, because onViewCreated has already loaded the page.
     */
    private var firstResume = true
    /**
     * Returns default when the key is absent from the page URL's query parameters.
     */
    private fun getParam(key: String, default: String): String {
        var value = params.get(key)
        if (value == null) {
            value = default
        }
        return value
    }

    /**
     * Here super runs first, so the WebView is destroyed before these four subscriptions are
     * dropped.
     */
    open override fun onDestroyView() {
        super.onDestroyView()
        EventDispatcher.getInstance()
            .unsubscribe(1048596, (this))
        EventDispatcher.getInstance()
            .unsubscribe(1048609, (this))
        EventDispatcher.getInstance()
            .unsubscribe(1048610, (this))
        EventDispatcher.getInstance()
            .unsubscribe(1048611, (this))
    }

    open override fun onResume() {
        super.onResume()

        //h5事件dispatch给js
        callJavascript(getParam("eventDispatchFunction", ""), "onRefreshData", null)
        // The first resume only flips the flag. From then on, each resume reloads when needRefresh
        // is 1.
        if (firstResume) {
            firstResume = !firstResume
        } else if (needRefresh == 1) {
            reload()
        }
    }

    open override fun onPause() {
        //h5事件dispatch给js
        super.onPause()
        // The function name comes from the page URL's eventDispatchFunction parameter.
        callJavascript(getParam("eventDispatchFunction", ""), "webviewDisappear", null)
    }

    /**
     * Filled by parseArguments from the page URL's query string and read through getParam.
     */
    private var params = HashMap<String, String>()

    override fun parseArguments() {
        url = arguments?.getString("url")
        val uri = Uri.parse(url ?: "")
        // A parameter with no value is stored as an empty string, so getParam's default applies
        // only to absent keys.
        uri.queryParameterNames.forEach { params[it] = uri.getQueryParameter(it) ?: "" }
        arguments?.getString("title")
        needRefresh = arguments?.getInt("needRefresh") ?: 0
        webType = arguments?.getInt("webType") ?: 0

        //webtype等于1时要求用户登陆
        if (webType == 1) {
            // Makes checkLogin in the base class show the login guide for logged-out users.
            needLogin = true
        }
    }

    open override fun onViewCreated(view: View) {
        super.onViewCreated(view)
        EventDispatcher.getInstance()
            .subscribe(1048596, (this))
        EventDispatcher.getInstance()
            .subscribe(1048609, (this))
        EventDispatcher.getInstance()
            .subscribe(1048610, (this))
        EventDispatcher.getInstance()
            .subscribe(1048611, (this))
    }


    /**
     * Routes the page's panel calls to this fragment's ComFlow methods.
     */
    open override fun setupAgentWeb() {
        mAgentWeb.setComFlow(this)
    }

    /**
     * When no url argument is given, this returns an empty string.
     */
    override fun getUrl(): String {
        return url ?: ""
    }

    /**
     * Passes the result to the page through callJs. Any exception is printed and not rethrown.
     */
    open override fun reportResult(event: String?, msg: String?, data: String?) {
        try {
            mAgentWeb.callJs(event, msg, data, null)
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }


    open override fun sendEvent(event: String?, data: JSONObject?) {}

    open override fun resolveAction(type: String?, switchtype: String?, popGesture: Boolean, ruleregex: String?, rulereplace: String?, data: JSONObject?): String {
        return ""
    }

    /**
     * A non-null params string is handed to the app router as the route target.
     */
    open override fun notifyPanel(params: String?, data: String?, title: String?) {
        params?.let {
            AppRouterManager.route(activity as Context, params)
        }
    }

    /**
     * The base class handles its own event types first, then this class handles its four.
     */
    open override fun onEvent(event: Event?) {
        super.onEvent(event)
        when (event?.getType()) {
            1048596 -> {
                reload()
            }
            1048609, 1048610 -> {
                if (1 == webType) {
                    // The event data is taken as a script body. It is prefixed with the javascript
                    // scheme so that loadUrl can run it as a fallback.
                    val url = "javascript:" + (event?.getData() as String)
                    if (mAgentWeb != null && mAgentWeb.getWebView() != null) {
                        try {
                            mAgentWeb.getWebView().evaluateJavascript(url, null)
                        } catch (ex: Exception) {
                            mAgentWeb.loadUrl(url)
                        }
                    }
                }
            }
            // For webType 1 pages, this event opens the login flow.
            1048611 -> {
                if (1 == webType) {
                    InterfaceBinder.getInstance().getService(ILoginService::class.java).gotoLogin(requireActivity())
                }
            }
        }
    }


    open fun callJavascript(methodName: String?, subscribeEvent: String?, event: ValueCallback<String>?) {
        // Example: the method name dispatch and the event onRefreshData build
        // javascript:dispatch('onRefreshData');
        val url = "javascript:${methodName}('${subscribeEvent}');"
        if (mAgentWeb != null && mAgentWeb.getWebView() != null) {
            try {
                // If evaluateJavascript throws, the same javascript URL is loaded through loadUrl
                // instead.
                mAgentWeb.getWebView().evaluateJavascript(url, event)
            } catch (ex: Exception) {
                mAgentWeb.loadUrl(url)
            }
        }
    }

}
