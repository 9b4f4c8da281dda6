/*
 * Drives a StateLayout from WebView page events. A page start shows loading and arms a timeout,
 * and a page finish shows either the content or the error state. The hasError flag is reset on
 * each start and set by main-frame load errors or HTTP errors, and it decides which state the
 * finish shows. A delayed message on timeoutHandler shows the error if the page hasn't finished
 * within timeoutMillis, and both start and finish cancel any pending message. On a clean finish,
 * the header's center title takes the page title.
 */
package com.tellatec.webservice.normal

import android.annotation.TargetApi
import android.graphics.Bitmap
import android.os.Build
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import com.tellatec.uicomponent.CommonHeaderView
import com.tellatec.uicomponent.view.StateLayout
import component.toolkit.utils.NetworkUtils

internal class NormWebViewClient(
    private val stateLayout: StateLayout,
    private val headerView: CommonHeaderView?
) : WebViewClient() {
    /**
     * Set by the error callbacks during a load. It is only read in onPageFinished, so an error
     * changes the view only once the page finishes.
     */
    private var hasError = false
    /**
     * Handles messages on the looper of the thread that builds the client. A message with what ==
     * 1 is the load timeout and switches to the error view.
     */
    private val timeoutHandler: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            if (msg.what == 1) {
                stateLayout.showError()
            }
        }
    }

    override fun onPageFinished(view: WebView?, url: String) {
        super.onPageFinished(view, url)
        // Pages loaded from javascript: URLs leave the state and the timeout untouched.
        if (url.startsWith("javascript")) {
            return
        }
        // The page finished, so the pending timeout is dropped before it can override the result.
        timeoutHandler.removeCallbacksAndMessages(null)
        // When offline, the error state wins even if no error callback fired, and the title is
        // left unchanged.
        if (!NetworkUtils.isNetworkAvailable()) {
            stateLayout.showError()
            return
        }
        if (hasError) {
            stateLayout.showError()
        } else {
            stateLayout.showContent()
        }
        //更新标题
        if (view != null && !TextUtils.isEmpty(view.title) && !hasError) {
            headerView?.centerTitle?.text = view.title
        }
    }

    override fun onPageStarted(view: WebView?, url: String, iBitmap: Bitmap?) {
        super.onPageStarted(view, url, iBitmap)
        if (url.startsWith("javascript")) {
            return
        }
        // Each new page starts clean. Any earlier timeout is cancelled and a new one fires after
        // 15000 ms unless the page finishes first.
        hasError = false
        timeoutHandler.removeCallbacksAndMessages(null)
        val msgTimeOut = Message.obtain()
        msgTimeOut.what = 1
        timeoutHandler.sendMessageDelayed(msgTimeOut, timeoutMillis)
        stateLayout.showLoading()
    }

    override fun onReceivedError(view: WebView?, errorCode: Int, description: String?, failingUrl: String?) {

        // From API 23 the request-based overload reports errors, so this legacy callback only
        // counts on older devices.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            hasError = true
        }
        super.onReceivedError(view, errorCode, description, failingUrl)
    }

    @TargetApi(Build.VERSION_CODES.M)
    override fun onReceivedError(view: WebView?, request: WebResourceRequest, error: WebResourceError?) {
        //错误回调
        if (request.isForMainFrame) {
            hasError = true
        }
        super.onReceivedError(view, request, error)
    }


    override fun onReceivedHttpError(view: WebView?, request: WebResourceRequest, errorResponse: WebResourceResponse?) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (!request.isForMainFrame && request.url.path!!.endsWith("/favicon.ico")) {
                super.onReceivedHttpError(view, request, errorResponse)
                return
            }
            // Only main-frame responses whose path doesn't end in .jpg, .png or .gif mark the page
            // as failed. Other HTTP errors are passed on without effect.
            if (!request.isForMainFrame || request.url.path!!.endsWith(".jpg") || request.url.path!!.endsWith(".png") || request.url.path!!.endsWith(".gif")) {
                super.onReceivedHttpError(view, request, errorResponse)
                return
            }
            hasError = true
        } else {
            hasError = true
        }
        super.onReceivedHttpError(view, request, errorResponse)
    }

    /**
     * Every link is loaded into this same WebView and never handed to another app. An empty URL is
     * ignored but still reported as handled.
     */
    override fun shouldOverrideUrlLoading(webView: WebView, s: String?): Boolean {
        if (!TextUtils.isEmpty(s)) {
            webView.loadUrl(s!!)
        }
        return true
    }

    private var timeoutMillis: Long = 15 * 1000
}
