/*
 * Restricts a WebView to pages on whitelisted hosts and swaps any other address for about:blank.
 * The whitelist is the shared collection WebServiceManager.items, which each construction extends
 * with host names read from preferences, so all instances and the static isAllowedUrl see the same
 * hosts. BaseWebActivity passes its page URL through resolveUrl before loading, and both
 * shouldOverrideUrlLoading variants apply the same check to navigation inside the page.
 */
package com.tellatec.webservice.hybrid

import android.os.Build
import android.util.Log
import android.webkit.WebResourceRequest
import android.webkit.WebView

import androidx.annotation.RequiresApi

import com.tellatec.webservice.WebServiceManager
import com.tellatec.webservice.hybrid.agent.AgentWebViewClient

import component.toolkit.utils.SPUtils

import java.net.URL

class SecurityWebViewClient : AgentWebViewClient() {

    /**
     * 拦截页：被拒绝的地址以空白页代替
     */
    private val blockedPageUrl: String = "about:blank"

    init {
        try {
            // The pair's first names a preferences store and its second is a semicolon-separated
            // list of keys; for second "a;b" the strings stored under a and b are added as hosts.
            WebServiceManager.getSelectedPair()?.let {
                if (it.first != null && it.second != null) {
                    val items = it.second?.split(";")
                    items?.forEach { item ->
                        allowedHosts.add(SPUtils.getInstance(it.first).getString(item))
                    }
                }
            }
        }catch (e: Exception){
            // A failure while reading preferences is only printed, and hosts added before it stay
            // in the whitelist.
            e.printStackTrace()
        }
    }

    /**
     * 返回实际可加载的地址：允许的地址原样返回，否则返回拦截页地址
     *
     * @param url 待加载的地址
     * @return 实际加载的地址
     */
    fun resolveUrl(url: String): String {
        return if (isAllowedUrl(url)) url else blockedPageUrl
    }

    /**
     * This variant takes a WebResourceRequest on API 23 and up; the String variant below runs the
     * same check.
     */
    @RequiresApi(Build.VERSION_CODES.M)
    override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
        Log.i("alex", "----shouldOverrideUrlLoading url>23:" + request.url)
        val url = request.url.toString()
        if (isAllowedUrl(url)) {
            return super.shouldOverrideUrlLoading(view, request)
        }

        // A blocked navigation loads the blank page instead, and returning true stops the WebView
        // from loading the requested address.
        view.loadUrl(blockedPageUrl)
        return true
    }

    override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
        Log.i("alex", "----shouldOverrideUrlLoading  url:$url")
        if (isAllowedUrl(url)) {
            return super.shouldOverrideUrlLoading(view, url)
        }
        view.loadUrl(blockedPageUrl)

        return true
    }

    companion object {
        //获取安全域名
        private val allowedHosts = WebServiceManager.items

        /**
         * 是否为允许的URL（仅 http/https 且域名在白名单内）
         *
         * @param url 待校验的地址
         * @return 允许时返回 true
         */
        fun isAllowedUrl(url: String): Boolean {
            try {
                // An empty whitelist rejects every URL.
                if(allowedHosts.size==0){
                    return false
                }
                val urlTmp = URL(url)
                // Schemes other than http and https, such as file, are rejected, and a string that
                // URL cannot parse throws and ends in false.
                if (urlTmp.protocol == "http" || urlTmp.protocol == "https") {
                    val host = urlTmp.host
                    return allowedHosts.contains(host)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return false
        }
    }
}
