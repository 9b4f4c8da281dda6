/*
 * Hosts a routed web page whose address, refresh flag and title arrive as router parameters,
 * injected by BaseWebActivity.initView before initWebView runs, so onWebViewReady can already read
 * pageUrl. onWebViewReady registers the activity as the page's ComFlow and copies the page URL's
 * query parameters into configMap, which later lifecycle callbacks read. Each resume and pause
 * calls the page's eventDispatchFunction with webviewAppear or webviewDisappear. Every resume
 * after the first reloads the page when needRefresh is 1. Bridge callbacks from the page can close
 * the activity, open routes or pass results back to JavaScript.
 */
package com.tellatec.webservice.hybrid

import android.net.Uri
import android.webkit.ValueCallback

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.fastjson.JSONObject
import com.tellatec.router.AppRouterManager
import com.tellatec.webservice.hybrid.panel.ComFlow

/**
 * 页面路由地址
 */
@Route(path = "/web/hybrid")
open class HybridWebActivity : BaseWebActivity(), ComFlow {

    /**
     * 页面路由参数
     */
    @Autowired(name = "url")
    @JvmField
    var pageUrl: String? = null

    /**
     * 返回页面时是否需要刷新当前页面
     */
    @Autowired(name = "needRefresh")
    @JvmField
    var needRefresh: Int = 0

    @Autowired(name = "title")
    @JvmField
    var title: String? = ""

    /**
     * Activity 首次展示标记
     */
    private var firstResume: Boolean = true

    /**
     * 页面配置：页面地址的查询参数（如 eventDispatchFunction）
     */
    private var configMap: HashMap<String, String> = hashMapOf()

    /**
     * 配置项获取
     * @param key 配置项key
     * @param default 配置项默认值
     */
    private fun getConfig(key: String, default: String): String {
        return configMap[key] ?: default
    }

    override fun onWebViewReady() {
        mAgentWeb.setComFlow(this)
        val uri = Uri.parse(getPageUrl())
        // A parameter given without a value is stored as an empty string; for a url ending in
        // ?eventDispatchFunction=onEvt the map holds onEvt under that key.
        uri.queryParameterNames.forEach { configMap[it] = uri.getQueryParameter(it) ?: "" }
    }

    override fun getPageUrl(): String {
        // A missing url parameter yields an empty string, which SecurityWebViewClient.resolveUrl
        // rejects, so the blank page is loaded.
        return pageUrl ?: ""
    }

    /**
     * js交互
     * @param name 方法名称
     * @param params 方法参数
     * @param callback 回调
     */
    open fun evaluateJs(name: String?, params: String?, callback: ValueCallback<String>?) {
        // With name onEvt and params webviewAppear this builds javascript:onEvt('webviewAppear');
        // and params is inserted unescaped between single quotes.
        val param = "javascript:" + name + "('" + params + "');"
        if (mAgentWeb != null && mAgentWeb.getWebView() != null) {
            try {
                mAgentWeb.getWebView().evaluateJavascript(param, callback)
            } catch (e: Exception) {
                // 执行失败时改为直接加载脚本
                mAgentWeb.loadUrl(param)
            }
        }
    }

    override fun sendEvent(event: String?, params: JSONObject?) {
        // Only closePage is handled; any other event name, including null, is ignored.
        when (event) {
            "closePage" -> finish()
        }
    }

    override fun notifyPanel(panel: String?, type: String?, params: String?) {
        // A null panel is ignored; otherwise the string is handed to AppRouterManager as a route.
        panel?: return
        AppRouterManager.route(this, panel)

    }

    override fun reportResult(event: String?, type: String?, params: String?) {
        try {
            // Results go back to the page through callJs with no callback, and exceptions are only
            // printed.
            mAgentWeb.callJs(event, type, params, null)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun resolveAction(panel: String?, event: String?, hide: Boolean, key: String?, value: String?, params: JSONObject?): String {
        // Returns an empty string whatever arguments arrive.
        return ""
    }

    /**
     * 第一次resume不刷新页面
     * 非第一次resume根据参数决定是否刷新页面
     * 页面刷新机制
     */
    override fun onResume() {
        super.onResume()
        //通知H5页面可见
        evaluateJs(getConfig("eventDispatchFunction", ""), "webviewAppear", null)
        // firstResume keeps the initial resume from reloading the page, so only later returns to
        // the activity can trigger reloadPage.
        if (firstResume) {
            //第一次
            firstResume = false
        } else {
            //回到H5重新刷新页面
            if (needRefresh == 1) {
                reloadPage()

            }
        }
    }



    //通知H5页面不可见
    override fun onPause() {
        super.onPause()
        evaluateJs(getConfig("eventDispatchFunction", ""), "webviewDisappear", null)

    }
}
