/*
 * Shows one WebView that opens the address passed as the "url" route argument. initView needs
 * getLayout to have run first, because webView is lateinit and is assigned only there. initView
 * injects url, configures the settings, then loads the page only when url is non-null.
 */
package com.tellatec.webservice.pure

import android.os.Build
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.tellatec.archservice.ui.BaseActivity

import kotlin.jvm.JvmField

@Route(path = "/web/pure")
class PureWebActivity : BaseActivity() {
    private lateinit var webView: WebView

    @JvmField
    @Autowired(name = "url")
    var url: String? = null

    override fun getLayout(): Any {
        webView = WebView(this)
        return webView
    }

    override fun initView() {
        // Must come before loadUrl below, or url is still null and nothing loads.
        ARouter.getInstance().inject(this)
        // Setting any WebViewClient keeps link navigation inside this WebView rather than handing
        // it to another app.
        webView.webViewClient = WebViewClient()

        val settings = webView.settings

        try {
            settings.javaScriptEnabled = true
        } catch (e: Exception) {
            e.printStackTrace()
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.mixedContentMode = WebSettings.MIXED_CONTENT_NEVER_ALLOW
        }

        settings.domStorageEnabled = true

        url?.let { webView.loadUrl(it) }
    }
}
