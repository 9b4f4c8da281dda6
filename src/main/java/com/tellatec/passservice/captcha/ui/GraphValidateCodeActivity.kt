/*
 * Hosts a captcha web page in a transparent WebView and returns its outcome to the caller.
 * initView reads the caller's resultCode and subscribes to event type 2097155. It then loads the
 * page behind a loading dialog, or shows the error dialog when there is no network. Two flags
 * coordinate the page callbacks: pageFinished lets onProgress reveal the page once and lets
 * onPageError block that reveal, while errorDialogShown allows only one error dialog at a time. A
 * 2097155 event with code "0" returns ticket, randstr and appid before the screen closes.
 */
package com.tellatec.passservice.captcha.ui

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.webkit.ValueCallback
import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.fastjson.JSONObject
import com.tellatec.archservice.ui.BaseActivity
import com.tellatec.commonservice.AppOptions
import com.tellatec.passservice.R
import com.tellatec.passservice.databinding.ActivityGraphValidateCodeBinding
import com.tellatec.router.AppRouterManager
import com.tellatec.uicomponent.dialog.NormalDialogExt
import com.tellatec.webservice.hybrid.SecurityWebViewClient
import com.tellatec.webservice.hybrid.agent.AgentWebChromeClient
import com.tellatec.webservice.hybrid.agent.AgentWebView
import com.tellatec.webservice.hybrid.panel.ComFlow
import com.tellatec.webservice.hybrid.panel.WebFlow
import component.event.Event
import component.event.EventDispatcher
import component.event.EventHandler
import component.toolkit.utils.LogUtils
import component.toolkit.utils.NetworkUtils

class GraphValidateCodeActivity : BaseActivity(), WebFlow, EventHandler, ComFlow {
    private lateinit var binding: ActivityGraphValidateCodeBinding
    private lateinit var agentWeb: AgentWebView
    /**
     * Set from the launcher's resultCode extra and echoed back in setResult; it is 0 when the
     * extra is absent.
     */
    private var resultCode: Int = 0
    /**
     * Reset to false on every reload so that the next progress report above 90 can reveal the page
     * again.
     */
    private var pageFinished = false
    /**
     * Set while an error dialog is up and cleared by that dialog's dismiss listener, so repeated
     * errors during one failure show a single dialog.
     */
    private var errorDialogShown = false

    private fun bindJsBridge() {
        agentWeb.setComFlow(this)
    }

    override fun onPageStarted(url: String?) {
    }

    override fun notifyPanel(path: String?, param: String?, url: String?) {
        // Without a path there is nothing to route to, so the request is ignored.
        path ?: return
        AppRouterManager.route(this, path)
    }

    override fun reportResult(module: String?, method: String?, result: String?) {
        try {
            // Passes the result back into the page through callJs; a failure there is only logged.
            agentWeb.callJs(module, method, result, null)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun resolveFunctionName(name: String, default: String): String = ""

    override fun onBackPressed() {
        // Back steps through the page's own history first and leaves the activity only when there
        // is none.
        if (binding.mWebView.canGoBack()) {
            binding.mWebView.goBack()
        } else {
            super.onBackPressed()
        }
    }

    override fun getLayout(): Any {
        binding = ActivityGraphValidateCodeBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun initView() {
        resultCode = intent.getIntExtra("resultCode", 0)
        ARouter.getInstance().inject(this)
        // The captcha result arrives only through this event type; onDestroy drops the
        // subscription.
        EventDispatcher.getInstance().subscribe(2097155, this)
        binding.root.setBackgroundColor(Color.TRANSPARENT)
        initWebView()
        if (NetworkUtils.isNetworkAvailable()) {
            loadingDialog.show()
            loadCaptchaPage()
        } else {
            showErrorDialog("网络不可用")
        }
    }

    private fun getCaptchaUrl(): String {
        val baseUrl = AppOptions.EnvironmentConfig.getBaseUrl()
        return "${baseUrl}graphical-verify"
    }

    override fun onDestroy() {
        EventDispatcher.getInstance().unsubscribe(2097155, this)
        // The WebView is destroyed before super.onDestroy, and a loading dialog that is still
        // showing is dismissed so it does not outlive the activity.
        binding.mWebView.destroy()
        if (loadingDialog.isShowing) {
            loadingDialog.dismiss()
        }
        super.onDestroy()
    }

    private fun initWebView() {
        binding.mWebView.setBackgroundColor(Color.TRANSPARENT)
        agentWeb = AgentWebView(binding.mWebView, SecurityWebViewClient(), AgentWebChromeClient())
        agentWeb.setWebFlow(this)
        bindJsBridge()
    }

    private fun loadCaptchaPage() {
        agentWeb.loadUrl(getCaptchaUrl())
    }

    private fun reloadCaptchaPage() {
        loadingDialog.show()
        // Clearing pageFinished lets onProgress reveal the reloaded page and dismiss the loading
        // dialog shown here.
        pageFinished = false
        agentWeb.loadUrl(getCaptchaUrl())
    }

    private fun showErrorDialog(message: String) {
        // A finishing or destroyed activity cannot show a dialog, so errors that arrive late are
        // dropped.
        if (isFinishing || isDestroyed) return
        if (errorDialogShown) {
            LogUtils.log("Captcha", "ErrorDialog 已经展示，无需重复展示! ")
            return
        }
        errorDialogShown = true
        try {
            val dialog = NormalDialogExt(this)
                .setLayoutId(R.layout.dialog_validate_code_web_error)
                .setClickListener(R.id.dialog_tv_button) {
                    reloadCaptchaPage()
                }
                .setClickListener(R.id.dialog_tv_close) {
                    finish()
                }
                .setBackKeyCancelable(false)
                .setOutsideCancelable(false)
                .setDismissOnClick(true)
            // With back and outside taps disabled, the dialog ends only through its two buttons;
            // dismissing on click clears errorDialogShown, so a failed reload can show the dialog
            // again.
            dialog.setOnDismissListener {
                errorDialogShown = false
            }
            dialog.show()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Network loss is checked before isError so it shows the network message even when the load
     * reports an error; marking pageFinished keeps onProgress from revealing the page afterwards.
     */
    override fun onPageError(isError: Boolean, msg: String?) {
        if (!NetworkUtils.isNetworkAvailable()) {
            pageFinished = true
            binding.mWebView.visibility = View.INVISIBLE
            showErrorDialog("网络不可用")
            return
        }
        if (isError) {
            pageFinished = true
            binding.mWebView.visibility = View.INVISIBLE
            showErrorDialog("网页无法打开/404")
        } else {
            // A load without error only cancels the timeout; revealing the page is left to
            // onProgress.
            agentWeb.cancelLoadTimeout()
        }
    }

    override fun onTitle(title: String) {
        binding.mWebView.url?.contains(title)!!
    }

    fun evaluateJsFunction(funcName: String?, params: String?, callback: ValueCallback<String>?) {
        // For funcName f and params webviewAppear the script is javascript:f('webviewAppear');
        // with params placed inside single quotes.
        val script = "javascript:$funcName('$params');"
        if (agentWeb.getWebView() != null) {
            try {
                agentWeb.getWebView().evaluateJavascript(script, callback)
            } catch (e: Exception) {
                // If evaluateJavascript throws, the same javascript: URL is loaded instead.
                agentWeb.loadUrl(script)
            }
        }
    }

    override fun resolveAction(
        action: String?,
        eventName: String?,
        isCache: Boolean,
        name: String?,
        url: String?,
        param: JSONObject?
    ): String {
        return ""
    }

    override fun onLoadTimeout() {
        // Reached only when neither onProgress nor an error-free onPageError has cancelled the
        // load timeout first.
        showErrorDialog("加载超时")
    }

    override fun onProgress(progress: Int, url: String?) {
        // Only the first report above 90 in a load acts. For example, 95 after 60 reveals the
        // page, and a later 100 finds pageFinished already true.
        if (progress > 90 && !pageFinished) {
            pageFinished = true
            // Offline, the loading dialog and hidden WebView are left as they are; the error path
            // in onPageError handles that case.
            if (NetworkUtils.isNetworkAvailable()) {
                agentWeb.cancelLoadTimeout()
                if (loadingDialog.isShowing) {
                    loadingDialog.dismiss()
                }
                binding.mWebView.visibility = View.VISIBLE
            }
        }
    }

    override fun sendEvent(evt: String?, params: JSONObject?) {
        // The page asks to close itself with closePage; all other events are ignored.
        if (evt == "closePage") {
            finish()
        }
    }

    override fun onEvent(event: Event?) {
        if (event == null) return
        if (event.type == 2097155) {
            val result = event.data as Bundle
            if (result.getString("code") == "0") {
                val bundle = Bundle().apply {
                    putString("ticket", result.getString("ticket"))
                    putString("randstr", result.getString("randstr"))
                    putString("appid", result.getString("appid"))
                }
                // The page is treated as solved only when code is "0". resultCode is the value the
                // launcher sent, which RegisterForActivityResultUtils then reports as
                // response_code_type.
                setResult(resultCode, Intent().apply { putExtra("returnCaptchaResult", bundle) })
            }
            // Finishes for every code, so without a setResult call the caller gets the default
            // canceled result with no data.
            finish()
        }
    }

    override fun onResume() {
        super.onResume()
        // Tells the page that the WebView appeared; onPause sends webviewDisappear the same way.
        evaluateJsFunction(resolveFunctionName("eventDispatchFunction", ""), "webviewAppear", null)
    }

    override fun onPause() {
        super.onPause()
        evaluateJsFunction(resolveFunctionName("eventDispatchFunction", ""), "webviewDisappear", null)
    }
}
