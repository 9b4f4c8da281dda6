/*
 * Tracks page loads for a WebFlow. Each non-script page start reports onPageStarted and restarts a
 * timer on a Handler. If cancelTimeout is not called within timeoutMs, the flow gets
 * onLoadTimeout. The error overrides pass every error on to the default WebViewClient handling.
 */
package com.tellatec.webservice.hybrid.agent

import android.annotation.TargetApi
import android.graphics.Bitmap
import android.os.Build
import android.os.Handler
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient

import com.tellatec.webservice.hybrid.panel.WebFlow

open class AgentWebViewClient : WebViewClient() {

    /**
     * Handler() binds to the Looper of the thread that builds this client, so the timeout runs on
     * that thread.
     */
    private val handler = Handler()
    private var webFlow: WebFlow? = null

    // 默认加载限定时间是15秒
    private var timeoutMs: Long = 15 * 1000
    /**
     * One shared Runnable instance lets removeCallbacks cancel exactly the pending timeout.
     */
    private val timeoutRunnable = Runnable { this.onTimeout() }

    /**
     * With no flow set, the timeout fires and does nothing.
     */
    private fun onTimeout() {
        webFlow?.onLoadTimeout()
    }

    fun cancelTimeout() {
        handler.removeCallbacks(timeoutRunnable)
    }

    fun setWebFlow(webFlow: WebFlow?) {
        this.webFlow = webFlow
    }

    override fun onPageFinished(view: WebView?, url: String) {
        super.onPageFinished(view, url)
    }

    override fun onPageStarted(view: WebView?, url: String, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
        // Script URLs neither start nor reset the timer. Removing before posting keeps at most one
        // timeout pending, e.g. a new page start at 10 s restarts the full 15 s window.
        if (!url.startsWith("javascript")) {
            // 开始加载就开始计时
            handler.removeCallbacks(timeoutRunnable)
            handler.postDelayed(timeoutRunnable, timeoutMs)
            webFlow?.onPageStarted(url)
        }
    }

    override fun onReceivedError(
        view: WebView?,
        errorCode: Int,
        description: String,
        failingUrl: String
    ) {
        super.onReceivedError(view, errorCode, description, failingUrl)
    }

    @TargetApi(Build.VERSION_CODES.M)
    override fun onReceivedError(
        view: WebView?,
        request: WebResourceRequest,
        error: WebResourceError
    ) {
        request.isForMainFrame
        super.onReceivedError(view, request, error)
    }

    override fun onReceivedHttpError(
        view: WebView?,
        request: WebResourceRequest,
        errorResponse: WebResourceResponse
    ) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Failed subframe requests for /favicon.ico go straight to default handling and return
            // early.
            val isFavicon = !request.isForMainFrame && request.url.path!!.endsWith("/favicon.ico")
            if (isFavicon) {
                super.onReceivedHttpError(view, request, errorResponse)
                return
            }
            val isImg = request.url.path!!.endsWith(".jpg")
            || request.url.path!!.endsWith(".png")
            || request.url.path!!.endsWith(".gif")
        }
        super.onReceivedHttpError(view, request, errorResponse)
    }
}
