/*
 * Hosts a WebView inside a header, a pull-to-refresh container and a state layout, and loads the
 * address a subclass returns from getUrl. onViewCreated builds these parts in order: the header,
 * the web view through initWebView and the setupAgentWeb hook, the event subscriptions, the state
 * layout, and then the first load. The AgentWebView reports back through the WebFlow callbacks
 * onProgress, onPageError and onLoadTimeout. These callbacks share the loaded flag, so the first
 * one that settles a load picks content or error, and checkLogin may then replace that with the
 * login guide. Dispatched events and the retry action start the cycle again through reload.
 */
package com.tellatec.webservice.fragment

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.RelativeLayout

import com.alibaba.android.arouter.launcher.ARouter
import com.tellatec.WebService.R
import com.tellatec.WebService.databinding.LayoutWebBinding
import com.tellatec.archservice.ui.BaseFragment
import com.tellatec.helper.hideStatusBar
import com.tellatec.serviceinterface.interfacc.ILoginService
import com.tellatec.uicomponent.CommonHeaderView
import com.tellatec.uicomponent.view.StateLayout
import com.tellatec.uicomponent.widget.swiperefresh.OnRefreshListener
import com.tellatec.uicomponent.widget.swiperefresh.SwipeRefreshContainer
import com.tellatec.webservice.hybrid.SecurityWebViewClient
import com.tellatec.webservice.hybrid.agent.AgentWebChromeClient
import com.tellatec.webservice.hybrid.agent.AgentWebView
import com.tellatec.webservice.hybrid.panel.WebFlow

import component.event.Event
import component.event.EventDispatcher
import component.event.EventHandler
import component.toolkit.utils.NetworkUtils
import component.toolkit.utils.ToastUtils

import com.alvobex.bindinterfaceapi.InterfaceBinder

abstract class BaseWebFragment : BaseFragment(), WebFlow, EventHandler, OnRefreshListener {

    /**
     * Guards onProgress so that only the first progress above 90 after a load decides the state.
     * reload and onRefresh clear it.
     */
    private var loaded: Boolean = false
    /**
     * Read again on every load and reload, so a subclass can change the address it returns and the
     * next reload uses the new one.
     */
    abstract fun getUrl(): String
    private lateinit var binding: LayoutWebBinding
    private lateinit var webView: WebView
    /**
     * Protected so that subclasses can configure it in setupAgentWeb. It is assigned in
     * initWebView before that hook runs.
     */
    protected lateinit var mAgentWeb: AgentWebView
    private lateinit var mHeaderView: CommonHeaderView
    private lateinit var mSwipeRefreshContainer: SwipeRefreshContainer
    private lateinit var mStateLayout: StateLayout
    /**
     * When true, checkLogin shows the login guide after each load outcome if the login service
     * reports that no user is logged in.
     */
    open var needLogin: Boolean = false

    /**
     * Looked up on first use, in checkLogin or the login guide action, not when the fragment is
     * constructed.
     */
    private val loginService: ILoginService by lazy {
        InterfaceBinder.getInstance().getService(ILoginService::class.java)
    }


    /**
     * The binding is created here, before onViewCreated reads it.
     */
    override fun onCreateContentView(): Any {
        binding = LayoutWebBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun onPageStarted(url: String?) {
        mHeaderView.centerTitle.text = url
    }

    override fun onTitle(title: String) {
        mStateLayout.showLoading()
    }

    /**
     * The order is needed: initWebView must run before setTargetView gets the web view, the state
     * layout wraps the container after it is configured, and loadUrl runs last so that the load
     * callbacks find mStateLayout already set.
     */
    override fun onViewCreated(view: View) {
        // Lets ARouter fill any autowired fields before the view is set up.
        ARouter.getInstance().inject(this)
        applyContentHeight()
        binding.webContainer.fitsSystemWindows = false
        mSwipeRefreshContainer = binding.refreshContainer
        mHeaderView = binding.chvHeader
        mHeaderView.hideStatusBar()
        //左侧按钮点击不做处理
        mHeaderView.leftIcon.setOnClickListener { }
        initWebView()
        mSwipeRefreshContainer.setTargetView(webView as WebView)

        // Pull-to-refresh and load-more are both switched off, so the refresh listener set below
        // is not triggered by the user's gesture.
        mSwipeRefreshContainer.setRefreshEnabled((false))
        mSwipeRefreshContainer.setLoadMoreEnabled((false))
        mSwipeRefreshContainer.setOnRefreshListener(this)
        // The same instance is subscribed for four event types. onDestroyView removes all four
        // again, so each subscribe here needs a matching unsubscribe there.
        EventDispatcher.getInstance()
            .subscribe(5242880, (this))
        EventDispatcher.getInstance()
            .subscribe(5242881, (this))
        this.let {
            EventDispatcher.getInstance()
                .subscribe(2097153, (it))
            EventDispatcher.getInstance()
                .subscribe(2097154, (it))
        }
        // Wraps the refresh container. mStateLayout is assigned here, so the calls that use it,
        // such as onTitle, reload and the load callbacks, fail if they arrive before this
        // line runs.
        mStateLayout =
            StateLayout(activity as Context).config(
                retry =  _retry ,
                loginGuide =  _loginGuide).wrap(mSwipeRefreshContainer)
        loadUrl()
    }

    /**
     * Offline, this only shows a toast and leaves the page alone. Online, it goes through reload,
     * which shows the loading view again.
     */
    private var _retry: (View) -> Unit = { view ->
        if (!NetworkUtils.isConnected()) {
            ToastUtils.show(R.string.network_error_tips)
        } else {
            reload()
        }
    }

    /**
     * Opens the login flow from the host activity.
     */
    private var _loginGuide: (View) -> Unit = {
        loginService.gotoLogin( requireActivity())
    }


    /**
     * The WebView is built in code from the activity. setWebFlow(this) sends the page callbacks
     * back to this fragment.
     */
    private fun initWebView() {
        webView = WebView(activity as Context)
        mAgentWeb = AgentWebView(webView, SecurityWebViewClient(), AgentWebChromeClient())
        mAgentWeb.setWebFlow(this)
        mAgentWeb.getWebView().layoutParams = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        // Runs after the web flow is attached, so subclass setup sees a working AgentWebView.
        setupAgentWeb()
    }

    /**
     * Sets the spacer view's height to the status bar height. The safe call skips this when the
     * layout has no such view.
     */
    private fun applyContentHeight() {
        binding.webFitView?.layoutParams = RelativeLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            this.getStatusBarHeight()
        )
    }

    /**
     * Empty by default. It is called once from initWebView.
     */
    open fun setupAgentWeb() {
    }

    /**
     * Unlike reload, this neither clears loaded nor shows the loading view. onViewCreated uses it
     * for the first load.
     */
    fun loadUrl() {
        mAgentWeb.loadUrl((getUrl()))
    }

    /**
     * The first three event types each force a reload. Any other type, including null, is ignored
     * here.
     */
    override fun onEvent(event: Event?) {
        when (event?.getType()) {
            5242880, 5242881, 2097153 -> {
                reload()
            }
            2097154 -> {
                try {
                    if (getUrl() == event?.getData()) {
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    protected fun reload() {
        // Cleared so the next onProgress call can act again.
        loaded = false
        mStateLayout.showLoading()
        mAgentWeb.loadUrl((getUrl()))
    }

    /**
     * Example: needLogin is true and the user is logged out, so the content that onProgress has
     * just shown is replaced by the login guide.
     */
    private  fun checkLogin() {
        if (needLogin && !loginService.isLogin()) {
            mStateLayout.showLoginGuide()
        }
    }


    /**
     * When offline, the error state wins whatever isError says.
     */
    override fun onPageError(isError: Boolean, msg: String?) {
        // This return comes before checkLogin, so the login guide is never shown while offline.
        if (!NetworkUtils.isConnected()) {
            loaded = true
            mStateLayout.showError()
            return
        }
        if (isError) {
            loaded = true
            mStateLayout.showError()
        } else {
            // A non-error report only cancels the timeout and leaves loaded false, so onProgress
            // still decides whether content is shown.
            mAgentWeb.cancelLoadTimeout()
        }
        checkLogin()
    }

    /**
     * A timeout is handled like an error. Setting loaded makes later progress above 90 do nothing
     * until the next reload.
     */
    override fun onLoadTimeout() {
        loaded = true
        mStateLayout.showError()
        checkLogin()
    }

    /**
     * Example: online, loaded is false and progress reaches 95, so content is shown and the
     * timeout is cancelled. A later 100 is ignored.
     */
    override fun onProgress(progress: Int, url: String?) {
        // Only progress above 90 counts, and only once per load. When online, the page is
        // shown; offline, the error state.
        if (progress > 90 && !loaded) {
            loaded = true
            if (!NetworkUtils.isConnected()) {
                mStateLayout.showError()
            } else {
                mStateLayout.showContent()
                mAgentWeb.cancelLoadTimeout()
            }
            checkLogin()
        }
    }

    /**
     * The subscriptions are dropped before the WebView is destroyed, so a late event cannot call
     * reload on a destroyed view.
     */
    override fun onDestroyView() {
        EventDispatcher.getInstance().unsubscribe(5242881, (this))
        EventDispatcher.getInstance().unsubscribe(5242880, (this))
        EventDispatcher.getInstance().unsubscribe(2097153, (this))
        EventDispatcher.getInstance().unsubscribe(2097154, (this))
        webView.destroy()
        super.onDestroyView()
    }

    /**
     * This only clears the flag and starts no load, so the next progress above 90 settles the
     * state again.
     */
    override fun onRefresh() {
       loaded = false
    }
}
