package com.tellatec.webservice.hybrid

import android.view.View
import android.webkit.WebView
import android.widget.FrameLayout

import com.alibaba.android.arouter.launcher.ARouter
import com.tellatec.WebService.R
import com.tellatec.WebService.databinding.LayoutWebBinding
import com.tellatec.archservice.ui.BaseActivity
import com.tellatec.uicomponent.CommonHeaderView
import com.tellatec.uicomponent.view.StateLayout
import com.tellatec.uicomponent.widget.swiperefresh.OnRefreshListener
import com.tellatec.uicomponent.widget.swiperefresh.SwipeRefreshContainer
import com.tellatec.webservice.hybrid.agent.AgentWebChromeClient
import com.tellatec.webservice.hybrid.agent.AgentWebView
import com.tellatec.webservice.hybrid.panel.WebFlow

import component.event.Event
import component.event.EventDispatcher
import component.event.EventHandler
import component.toolkit.utils.NetworkUtils
import component.toolkit.utils.ToastUtils

/**
 * WebView 基类页面
 * 
 * 该抽象类封装了 WebView 相关的共用逻辑，子类只需实现特定的业务逻辑
 * 包括 WebView 初始化、页面加载、状态切换、事件处理等
 * 
 * Base class for web views that encapsulates common web view logic
 * Child classes only need to implement specific business logic
 */
abstract class BaseWebActivity : BaseActivity(),
    WebFlow, EventHandler, OnRefreshListener
{
    // ==================== 视图持有者 (View Holders) ====================
    // ViewBinding - 视图绑定对象
    private lateinit var binding: LayoutWebBinding
    
    // WebView - 原生 WebView 实例
    private lateinit var webView: WebView

    // SecurityWebViewClient - 校验加载地址的 WebViewClient
    private lateinit var securityWebViewClient: SecurityWebViewClient
    
    // AgentWeb - WebView 封装代理对象
    protected lateinit var mAgentWeb: AgentWebView
    
    // CommonHeaderView - 通用标题栏视图
    protected lateinit var mHeaderView: CommonHeaderView
    
    // ==================== 页面状态管理 (Page State Management) ====================
    // 是否已处理过页面状态（避免重复处理）
    private var hasShowContent = false
    
    // SwipeRefreshContainer - 下拉刷新容器
    // 包装了 WebView
    private lateinit var mSwipeRefreshContainer: SwipeRefreshContainer
    
    // StateLayout - 状态管理布局
    // 管理加载、错误等状态的显示
    private lateinit var mStateLayout: StateLayout
    
    // ==================== 错误处理相关 (Error Handling) ====================
    // 重试按钮点击监听器
    // 当页面加载失败时显示的重试按钮
    private var retry: (View) -> Unit = { view ->
        if (!NetworkUtils.isConnected()) {
            // 网络异常提示
            ToastUtils.show(R.string.network_error_tips)
        } else {
            // 重新加载页面
            reloadPage()
        }
    }
    
    // 登录引导按钮点击监听器（不做任何处理）
    private var loginGuide: (View) -> Unit = { view ->

    }

    /**
     * 创建页面布局
     * 在 Activity 初始化时调用，返回页面根视图
     * 使用 ViewBinding 进行视图绑定
     */
    override fun getLayout(): Any {
        // getLayout runs before initView, so binding is set before initView reads any view from
        // it.
        binding = LayoutWebBinding.inflate(layoutInflater)
        return binding.root
    }

    /**
     * 页面初始化入口方法
     * 在视图创建后调用，执行页面初始化的所有操作
     */
    override  fun initView() {
        // 自动注入路由参数（Autowired 注解的字段）
        ARouter.getInstance().inject(this)
        
        // 获取下拉刷新容器
        mSwipeRefreshContainer = binding.refreshContainer
        
        // 设置 Header 视图
        mHeaderView = binding.chvHeader
        // Routes the header back icon through onBackPressed, so it steps back through web history
        // before closing the page.
        mHeaderView.leftIcon.setOnClickListener { onBackPressed() }
        
        // 初始化 WebView
        initWebView()
        
        // 将 WebView 放入刷新容器
        mSwipeRefreshContainer.setTargetView(webView)
        
        // Pull-to-refresh and load-more start off; onRefresh only clears hasShowContent, so
        // enabling refresh alone would not reload the page.
        mSwipeRefreshContainer.setRefreshEnabled(false)
        mSwipeRefreshContainer.setLoadMoreEnabled(false)
        
        // 设置下拉刷新监听器
        mSwipeRefreshContainer.setOnRefreshListener(this)
        
        // 订阅事件通知
        EventDispatcher.getInstance().subscribe(5242881, this)
        // Each subscription here needs a matching unsubscribe in onDestroy with the same type, or
        // the dispatcher keeps a reference to a destroyed activity.
        EventDispatcher.getInstance().subscribe(2097153, this)
        EventDispatcher.getInstance().subscribe(2097154, this)
        
        // 初始化状态管理布局，设置重试和登录引导的点击事件监听器
        mStateLayout = StateLayout(this).config(
            retry = retry, loginGuide = loginGuide
        ).wrap(mSwipeRefreshContainer)
        
        // 加载页面数据
        initData()

    }

    /**
     * WebView 准备完成回调
     * 子类可重写此方法配置特定的 WebView 功能
     * 
     * 使用场景：
     * - override fun onWebViewReady() {
     *       mAgentWeb.setComFlow(this)
     *   }
     */
    open fun onWebViewReady() {

    }

    /**
     * 初始化 WebView
     * 创建 WebView 实例，配置安全客户端和 Chrome 客户端
     * 设置 WebView 布局参数并调用 onWebViewReady()
     */
    private fun initWebView() {
        // 创建原生 WebView 实例
        webView = WebView(this)
        
        // 创建 AgentWebView 封装对象，添加安全和 Chrome 客户端
        securityWebViewClient = SecurityWebViewClient()
        // initWebView must run before the StateLayout is built and before initData, since both
        // reloadPage and initData use mAgentWeb and securityWebViewClient.
        mAgentWeb = AgentWebView(webView, securityWebViewClient,AgentWebChromeClient())
        mAgentWeb.setWebFlow(this)
        
        // 设置 WebView 布局参数（全屏）
        val layoutParams = FrameLayout.LayoutParams(-1, -1)
        // -1 is MATCH_PARENT, so the WebView fills the refresh container in both directions.
        mAgentWeb.getWebView().layoutParams = layoutParams
        
        // 调用准备完成回调
        onWebViewReady()

    }

    /**
     * 标记页面状态已处理，并切换为错误界面
     */
    override fun onLoadTimeout() {
        // Setting the flag first stops a later onProgress(progress > 90) callback from replacing
        // the error screen with content.
        hasShowContent=true
        mStateLayout.showError()
    }

    /**
     * 加载进度回调
     * 
     * @param progress 当前加载进度（大于 90 才会处理）
     * @param msg 附带信息
     */
    override fun onProgress(progress: Int, msg: String?) {
        // 只有当加载进度超过 90 且尚未处理时才切换状态
        if (progress > 90 && !hasShowContent) {
            // Set before switching state so the progress callbacks that follow (for example 95,
            // then 100) are ignored once the page has been handled.
            hasShowContent = true
            
            // 根据网络状态显示不同的界面
            if (NetworkUtils.isConnected()) {
                // 网络正常，显示内容
                mStateLayout.showContent()
                
                // 取消加载超时计时器
                mAgentWeb.cancelLoadTimeout()
            } else {
                // 网络异常，显示错误界面
                mStateLayout.showError()
            }
        }
    }

    /**
     * 将页面状态切换为加载中
     * 
     * @param url 加载的 URL 地址
     */
    override fun onPageStarted(url: String?) {
        // Every page start puts the state layout back into loading; only a later progress or
        // loading callback moves it on.
        mStateLayout.showLoading()
    }

    /**
     * 页面加载出错回调
     * 
     * @param isError 为 true 时切换为错误界面，否则取消超时计时器
     * @param message 附带信息
     */
    override fun onPageError(isError: Boolean, message: String?) {
        // 检查网络状态
        if (!NetworkUtils.isConnected()) {
            // 网络异常，显示错误界面
            hasShowContent = true
            // With no network the error screen wins whatever isError is, and hasShowContent
            // blocks later progress callbacks from showing content.
            mStateLayout.showError()
            return
        }
        
        if (isError) {
            hasShowContent = true
            mStateLayout.showError()
        } else {
            // 取消超时计时器
            mAgentWeb.cancelLoadTimeout()
        }
    }

    /**
     * 获取页面 URL
     * 抽象方法，子类必须实现
     * 
     * @return 页面 URL 地址
     */
    abstract fun getPageUrl(): String

    /**
     * 下拉刷新回调
     * 重置页面状态处理标记
     */
    override fun onRefresh() {
        // 重置内容显示状态，允许重新处理状态
        hasShowContent = false
    }

    /**
     * 返回键处理
     * 如果有历史记录则返回上一页，否则交给默认处理
     */
    override fun onBackPressed() {
        if (webView.canGoBack()) {
            //如果webView有历史网页，点击“返回”退到上一个网页
            webView.goBack()
            // Return without calling super, so the activity stays open while web history remains.
            return
        }
        super.onBackPressed()
    }

    /**
     * Activity 销毁生命周期
     * 取消事件订阅，释放 WebView 资源
     */
    override fun onDestroy() {
        // 取消所有事件订阅
        EventDispatcher.getInstance().unsubscribe(5242881, this)
        // Types must match the three subscribed in initView.
        EventDispatcher.getInstance().unsubscribe(2097153, this)
        EventDispatcher.getInstance().unsubscribe(2097154, this)
        
        // 清理 WebView 资源
        webView.destroy()
        
        // The WebView is destroyed before super.onDestroy; no method that touches webView may run
        // after this point.
        super.onDestroy()

    }

    /**
     * 标题回调
     * 当前 URL 不包含该标题时更新标题栏
     * 
     * @param title 页面标题
     */
    override fun onTitle(title: String) {
        // If webView.url is null the !! throws, so this must only run once a page URL exists; a
        // title that appears inside the URL leaves the header unchanged.
        if (!webView.url?.contains(title)!!) {
            // 设置标题（居中显示）
            mHeaderView.centerTitle.setText(title)
        }
    }

    /**
     * 事件回调方法
     * 处理登录、注销等事件通知
     * 
     * @param event 事件对象
     */
    override fun onEvent(event: Event?) {
        val type = event?.getType();
        when (type) {
            // 5242881 and 2097153 both reload the page, which resets hasShowContent and shows
            // loading.
            5242881, 2097153 -> {
                // 登录事件：重新加载页面
                reloadPage()
            }
            2097154 -> {
                // 注销事件：关闭页面
                try {
                    // The page closes only when the event data differs from this page's URL; a
                    // null event also reaches finish, because null never equals the String from
                    // getPageUrl.
                    if (getPageUrl() != event?.getData()) {
                        finish()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }

    }

    /**
     * 重新加载页面
     * 使用原始 URL 重新加载页面内容
     */
    protected fun reloadPage() {
        // Clearing the flag lets the next progress callback above 90 switch the state again.
        hasShowContent = false
        mStateLayout.showLoading()
        // The URL passes the host allow-list first; a rejected URL loads blockedPageUrl instead.
        mAgentWeb.loadUrl(securityWebViewClient.resolveUrl(getPageUrl()))
    }

    /**
     * 初始化页面数据
     * 加载页面 URL
     */
    fun initData() {
        mAgentWeb.loadUrl(securityWebViewClient.resolveUrl(getPageUrl()))
    }


}
