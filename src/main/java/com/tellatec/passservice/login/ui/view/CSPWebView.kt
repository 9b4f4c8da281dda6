/*
 * A WebView that loads a verification page with JavaScript on and caching off. It exposes a
 * "jsBridge" object whose getData method passes the page's string to the single registered
 * OnCSPClick listener. loadVerificationPage sets up the bridge and the client before loading, with
 * LoginManager.fixedCode as the appid query parameter.
 */
package com.tellatec.passservice.login.ui.view

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.webkit.JavascriptInterface
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import com.tellatec.passservice.login.LoginManager

class CSPWebView(
    context: Context,
    attributeSet: AttributeSet
) : WebView(context, attributeSet) {

    private val verificationUrl: String = "https://bm.edu-portal.example/jw-bookqrcode/verificationcode"

    private var cspClickListener: OnCSPClick? = null

    init {
        initSettings()
    }

    private fun initSettings() {
        settings.apply {
            useWideViewPort = false
            loadWithOverviewMode = true

            // LOAD_NO_CACHE makes each load fetch the page again instead of showing a cached copy.
            cacheMode = WebSettings.LOAD_NO_CACHE

            javaScriptEnabled = true
        }
    }

    fun loadVerificationPage() {
        // This runs on every load and adds the interface under the same name each time, which
        // replaces the earlier object.
        addJavascriptInterface(JsBridge(), "jsBridge")
        setWebClient()
        loadUrl("$verificationUrl?appid=${LoginManager.fixedCode}")
    }

    fun setWebClient() {
        webViewClient = object : WebViewClient() {
            // Returning false lets this WebView load each navigated URL itself.
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                return false
            }
        }
    }

    fun setOnCSPClick(listener: OnCSPClick?) {
        cspClickListener = listener
    }

    inner class JsBridge {
        /**
         * Page script calls this as jsBridge.getData(...), and WebView runs it on a background
         * thread, not the main thread.
         */
        @JavascriptInterface
        fun getData(data: String?) {
            Log.e("dbg : ", data!!)
            cspClickListener?.onCspClick(data)
        }
    }

    interface OnCSPClick {
        fun onCspClick(data: String?)
    }
}
