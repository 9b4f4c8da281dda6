/*
 * Wraps a WebView for hybrid pages. The constructor installs the given clients, sets rendering,
 * focus, debugging and WebSettings once, and then tags the user agent. Native code pushes results
 * into the page through callJs, which escapes the payload and calls a named JavaScript function
 * with an id and the data. loadUrl syncs the held cookie list into CookieManager before any
 * non-script URL loads. The flow setters and cancelLoadTimeout forward to the two clients, which
 * report page starts and load timeouts.
 */
package com.tellatec.webservice.hybrid.agent

import android.content.Context
import android.net.Uri
import android.os.Build
import android.text.TextUtils
import android.view.View
import android.webkit.CookieManager
import android.webkit.CookieSyncManager
import android.webkit.ValueCallback
import android.webkit.WebSettings
import android.webkit.WebView

import com.tellatec.commonservice.AppOptions
import com.tellatec.webservice.hybrid.panel.ComFlow
import com.tellatec.webservice.hybrid.panel.WebFlow

import component.toolkit.utils.AppUtils
import component.toolkit.utils.DeviceUtils
import component.toolkit.utils.ScreenUtils

class AgentWebView(
    private val webView: WebView,
    private val webViewClient: AgentWebViewClient,
    private val webChromeClient: AgentWebChromeClient?
) {

    /**
     * Prefix that marks a URL as script; loadUrl uses it to skip cookie sync, and callJs builds
     * every call with it.
     */
    private val jsPrefix = "javascript:"
    private val cookies = arrayListOf<String>()

    init {
        webView.webViewClient = webViewClient
        webView.webChromeClient = webChromeClient
        webView.isVerticalScrollBarEnabled = false
        webView.scrollBarStyle = View.SCROLLBARS_OUTSIDE_OVERLAY

        webView.setLayerType(View.LAYER_TYPE_NONE, null)
        // The software layer is forced only when the device model string equals one of these two
        // values, ignoring case; all other models keep no layer type.
        if (DeviceUtils.getModel().equals("Xiaomi_MI PAD", true)
            || DeviceUtils.getModel().equals("MI PAD", true)
        ) {
            webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null)
        }

        webView.requestFocus()
        webView.requestFocusFromTouch()

        // Remote inspection of page content is turned on only from KitKat upward and only when the
        // app reports a debug build.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && AppOptions.Debug.isDebug()) {
            WebView.setWebContentsDebuggingEnabled(true)
        }

        // Removes these three named JavaScript interfaces so page scripts cannot reach them
        // through this WebView.
        webView.removeJavascriptInterface("searchBoxJavaBridge_")
        webView.removeJavascriptInterface("accessibility")
        webView.removeJavascriptInterface("accessibilityTraversal")

        val settings = webView.settings
        try {
            settings.javaScriptEnabled = true
        } catch (e: Exception) {
            e.printStackTrace()
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // From Lollipop on, an HTTPS page may not load HTTP subresources.
            settings.mixedContentMode = WebSettings.MIXED_CONTENT_NEVER_ALLOW
        }

        settings.allowFileAccess = true
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            // Pages loaded from file: URLs keep file access, but their scripts may not read other
            // file URLs or other origins.
            settings.allowFileAccessFromFileURLs = false
            settings.allowUniversalAccessFromFileURLs = false
        }

        settings.mediaPlaybackRequiresUserGesture = false
        settings.savePassword = false
        settings.builtInZoomControls = false
        settings.allowContentAccess = true
        settings.domStorageEnabled = true
        settings.databaseEnabled = true
        settings.loadWithOverviewMode = true
        settings.setSupportZoom(false)
        settings.useWideViewPort = true
        // Fixed at 100 percent so the system font size does not rescale page text; LOAD_NO_CACHE
        // below makes each load skip the HTTP cache.
        settings.textZoom = 100
        settings.cacheMode = WebSettings.LOAD_NO_CACHE

        appendUserAgent()
    }

    /**
     * Appends " <package>/<versionName> hybrid/1.0.0" to the default agent, e.g. "UA" becomes "UA
     * com.example/2.3 hybrid/1.0.0". The contains check stops the suffix from being added again to
     * an agent that already names the package. An empty package name leaves the agent unchanged.
     */
    private fun appendUserAgent() {
        val packageName = webView.context.packageName
        if (packageName == null || packageName.isEmpty()) {
            return
        }
        val webSettings = webView.settings
        val userAgent = webSettings.userAgentString
        ScreenUtils.isPad()
        ScreenUtils.isLandscape()
        val versionName = AppUtils.getAppVersionName()
        try {
            if (userAgent?.contains(packageName, ignoreCase = false) != true) {
                webSettings.userAgentString =
                    "$userAgent $packageName/${versionName} hybrid/1.0.0"
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    /**
     * Builds javascript:function('id','data'); with both arguments single-quoted, e.g. id 7,
     * function onResult and data ok give javascript:onResult('7','ok');. A null id or data appears
     * as the text null inside the quotes.
     */
    private fun buildJsCall(id: String?, function: String?, data: String?): String {
        return jsPrefix + function + "('" + id + "','" + data + "');"
    }

    /**
     * Backslashes are doubled first so the backslashes added by the later replacements are not
     * doubled again. Quotes, CR, LF, U+2028 and U+2029 are then escaped so the value stays one
     * quoted JavaScript string, e.g. it's becomes it\'s.
     */
    private fun escapeJs(data: String): String {
        if (TextUtils.isEmpty(data)) {
            return ""
        }
        return data.replace("\\", "\\\\")
            .replace("\"", "\\\"")
            .replace("'", "\\'")
            .replace("\n", "\\n")
            .replace("\r", "\\r")
            .replace("\u2028", "\\u2028")
            .replace("\u2029", "\\u2029")
    }

    /**
     * Writes each cookie string for the url into the shared CookieManager and then persists them.
     * Before Lollipop a CookieSyncManager must exist before sync is called; from Lollipop on,
     * flush writes them out. A null or empty list returns without touching the manager.
     */
    private fun syncCookies(context: Context, url: String, cookies: List<String>?) {
        if (cookies == null || cookies.size <= 0) {
            return
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            CookieSyncManager.createInstance(context)
        }
        val cookieManager = CookieManager.getInstance()
        cookieManager.setAcceptCookie(true)
        for (cookie in cookies) {
            cookieManager.setCookie(url, cookie)
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            CookieSyncManager.getInstance().sync()
        } else {
            CookieManager.getInstance().flush()
        }
    }


    /**
     * Returns at once when function is null or empty. Above KITKAT_WATCH it uses
     * evaluateJavascript, so only there does callback receive the script's value. Older versions
     * load the script as a URL and never call back.
     */
    fun callJs(
        id: String?,
        function: String?,
        result: String?,
        callback: ValueCallback<String?>?
    ) {
        if (TextUtils.isEmpty(function)) {
            return
        }
        // A null result stays null and reaches the script as the text null.
        val encodedResult = result?.let { escapeJs(it) }
        try {
            val jsCall = buildJsCall(id, function, encodedResult)
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT_WATCH) {
                webView.evaluateJavascript(jsCall, callback)
            } else {
                webView.loadUrl(jsCall)
            }
        } catch (t: Throwable) {
            // If the first attempt throws, the escaped payload is also URL-encoded and loaded as a
            // javascript: URL, with no callback.
            val jsCall = buildJsCall(id, function, Uri.encode(encodedResult))
            webView.loadUrl(jsCall)
        }
    }

    fun getWebView(): WebView = webView

    fun loadUrl(url: String) {
        if (TextUtils.isEmpty(url)) {
            return
        }
        // Script URLs run in the current page, so cookies are synced only for real navigations.
        if (!url.startsWith(jsPrefix)) {
            syncCookies(webView.context, url, cookies)
        }
        webView.loadUrl(url)
    }

    /**
     * Removes the client's pending page-start timer so onLoadTimeout is not reported for this
     * load.
     */
    fun cancelLoadTimeout() {
        webViewClient.cancelTimeout()
    }

    fun setComFlow(comFlow: ComFlow?) {
        webChromeClient?.setComFlow(comFlow)
    }
    /**
     * The chrome client is optional; without it only the view client receives the flow.
     */
    fun setWebFlow(webFlow: WebFlow?) {
        webChromeClient?.setWebFlow(webFlow)
        webViewClient.setWebFlow(webFlow)
    }
}
