/*
 * Shows a single URL in a WebView built in code, routed at "/web/norm", with the url and title
 * passed as intent extras. initView injects those extras first and then builds the WebView. Next,
 * it wraps the refresh container in a StateLayout whose retry reloads the url, installs
 * NormWebViewClient and loads the page. Back presses step back through the WebView history before
 * closing the activity. On destroy, the WebView is blanked and detached before it is destroyed.
 */
package com.tellatec.webservice.normal

import android.os.Build
import android.view.View
import android.view.ViewGroup
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.FrameLayout
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.tellatec.WebService.R
import com.tellatec.WebService.databinding.LayoutWebBinding
import com.tellatec.archservice.ui.BaseActivity
import com.tellatec.uicomponent.view.StateLayout
import component.toolkit.utils.NetworkUtils
import component.toolkit.utils.ToastUtils
import kotlin.jvm.JvmField

@Route(path = "/web/norm")
class NormalWebActivity : BaseActivity() {
    private lateinit var binding: LayoutWebBinding
    private lateinit var webView: WebView
    private lateinit var mStateLayout: StateLayout

    /**
     * Retry from the error state shows a toast when offline. Otherwise it reloads url, and does
     * nothing if url is null.
     */
    private var retry: ((View) -> Unit) = {
        if (!NetworkUtils.isNetworkAvailable()) {
            ToastUtils.show(R.string.network_error_tips)
        } else {
            url?.let { webView.loadUrl(it) }
        }
    }

    private var loginGuide: ((View) -> Unit) = {

    }

    @Autowired(name = "url")
    @JvmField
    var url: String? = null

    @Autowired(name = "title")
    @JvmField
    var title: String? = null

    override fun getLayout(): Any {
        binding = LayoutWebBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun initView() {
        // Injection must come before initData, which reads url to load the first page.
        ARouter.getInstance().inject(this)
        initData()
        bindListeners()
    }

    private fun bindListeners() {
        // A click anywhere on the header acts as a back press, so it first walks back through the
        // WebView history.
        binding.chvHeader.setOnClickListener(View.OnClickListener {
            onBackClicked(it)
        })
    }

    private fun onBackClicked(view: View) {
        onBackPressed()
    }

    /**
     * 初始化webviewClient
     */
    private fun initWebViewClient() {
        // The header is passed so the client can set its center title after a page finishes
        // without error.
        webView.webViewClient = NormWebViewClient(mStateLayout, binding.chvHeader)
    }

    private fun configWebSettings() {
        val settings = webView.settings
        try {
            settings.javaScriptEnabled = true
        } catch (e: Exception) {
            e.printStackTrace()
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Blocks http subresources on https pages.
            settings.mixedContentMode = WebSettings.MIXED_CONTENT_NEVER_ALLOW
        }
        settings.allowContentAccess = true
        settings.domStorageEnabled = true
        settings.databaseEnabled = true
        settings.loadWithOverviewMode = true
        settings.useWideViewPort = true
        // Every load goes to the network and ignores the cache.
        settings.cacheMode = WebSettings.LOAD_NO_CACHE
    }

    /**
     * 初始化webview
     */
    private fun initWebView() {
        val params = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        webView = WebView(this)
        webView.layoutParams = params
        // mStateLayout must exist before initWebViewClient, which hands it to the client.
        mStateLayout = StateLayout(this).config(retry = retry, loginGuide = loginGuide).wrap(binding.refreshContainer)
        initWebViewClient()
        configWebSettings()
    }

    private fun initData() {
        initWebView()

        // The WebView becomes the container's target, with pull-to-refresh and load-more both
        // turned off.
        binding.refreshContainer.setTargetView(webView)
        binding.refreshContainer.setRefreshEnabled(false)
        binding.refreshContainer.setLoadMoreEnabled(false)
        binding.refreshContainer.setOnRefreshListener(null)

        url?.let { webView.loadUrl(it) }
    }

    override fun onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack()
            return
        }
        super.onBackPressed()
    }

    override fun onDestroy() {
        // Loading an empty document stops the current page before the view is detached and
        // destroyed.
        webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null)
        webView.clearHistory()
        (webView.parent as? ViewGroup)?.removeView(webView)
        webView.destroy()
        super.onDestroy()
    }
}
