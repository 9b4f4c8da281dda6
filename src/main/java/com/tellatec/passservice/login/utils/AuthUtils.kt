/*
 * Runs a carrier one-key login through RichAuth, falls back to the "/pass/login" route, and offers
 * WeChat login from the same authorization page. preLogin runs first: on success it subscribes to
 * the one-key login event and calls startOneKeyLogin, which builds a UIConfigBuild from the setup
 * helpers and shows the page; on failure it routes to the ordinary login page. A token is passed
 * to LoginManager.loginAuth, and a WeChat code arrives later as an event that onEvent passes to
 * LoginManager.loginWeiXin. The EventDispatcher subscriptions are the shared state, and the exit
 * button, both fallback links and onEvent all leave the page through closeAuthPage.
 */
package com.tellatec.passservice.login.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Paint
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import com.alibaba.android.arouter.launcher.ARouter
import com.cmic.sso.sdk.auth.AuthnHelper
import com.cmic.sso.sdk.view.CheckBoxListener
import com.tellatec.helper.setGone
import com.tellatec.helper.setVisible
import com.tellatec.passservice.R
import com.tellatec.passservice.bindWx.BindWxManager
import com.tellatec.passservice.login.LoginManager
import com.tellatec.passservice.login.ui.LoginLoadingActivity
import com.tellatec.router.AppRouterManager
import com.rich.oauth.callback.PreLoginCallback
import com.rich.oauth.callback.TokenCallback
import com.rich.oauth.core.RichAuth
import com.rich.oauth.core.UIConfigBuild
import com.rich.oauth.util.RichLogUtil
import component.event.Event
import component.event.EventDispatcher
import component.event.EventHandler
import component.toolkit.utils.App
import component.toolkit.utils.LogUtils
import component.toolkit.utils.ToastUtils
import org.json.JSONObject

/**
 * Implements EventHandler so the singleton itself is what gets subscribed and unsubscribed; it
 * keeps no fields of its own.
 */
object AuthUtils : EventHandler {

    /**
     * 关闭授权页
     */
    private fun closeAuthPage() {
        // -101：微信登录事件，5242884：一键登录事件
        EventDispatcher.instance.unsubscribe(-101, this)
        EventDispatcher.instance.unsubscribe(5242884, this)
        // After this runs, events of these two types no longer reach onEvent until they are
        // subscribed again.
        RichAuth.getInstance().closeOauthPage()
    }

    /**
     * 创建授权页面视图
     */
    private fun createAuthView(context: Context, layoutId: Int): View {
        // This RelativeLayout is only the parent used during inflation so the layout's root params
        // can be resolved; it is not attached, because attachToRoot is false.
        val xmlRootView = RelativeLayout(context).apply {
            layoutParams = RelativeLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT
            )
        }
        val topView = LayoutInflater.from(context).inflate(layoutId, xmlRootView, false)
        // The inflated layout's root must be a RelativeLayout, or this cast throws
        // ClassCastException.
        val rootView = topView as RelativeLayout
        rootView.findViewById<TextView>(R.id.tv_right_title).setOnClickListener { onExitClick(it) }
        // Operator type "1", "2" or "3" picks the provider label below; any other value leaves the
        // text set by the layout.
        val authStateText = rootView.findViewById<TextView>(R.id.cmcc_ouath_state_text)
        // 按运营商类型显示认证服务提供方
        when (RichAuth.getInstance().getOperatorType(App.instance.application)) {
            "1" -> {
                authStateText.text = "中国移动提供认证服务"
            }
            "2" -> {
                authStateText.text = "中国联通提供认证服务"
            }
            "3" -> {
                authStateText.text = "中国电信提供认证服务"
            }
        }
        val otherWayView = rootView.findViewById<TextView>(R.id.cmcc_ouath_other_way)
        // Assigning flags replaces every other paint flag, so anti-aliasing has to be turned on
        // again on the next line.
        otherWayView.paint.flags = Paint.UNDERLINE_TEXT_FLAG //下换线
        otherWayView.paint.isAntiAlias = true
        // This link and the "other mobile" link do the same thing: open the "/pass/login" route,
        // then close the page.
        otherWayView.setOnClickListener { onOtherWayClick(it) }
        rootView.findViewById<TextView>(R.id.tv_login_other_mobile)
            .setOnClickListener { onOtherMobileClick(it) }//其他手机登录

        // Protocol clicks are wired only when LoginManager supplies suitable lists; see
        // setupProtocolLinks.
        setupProtocolLinks(rootView)// 服务型隐私
        setupWxLogin(rootView)// 设置微信登录
        return rootView
    }

    /**
     * 设置微信登录
     */
    private fun setupWxLogin(rootView: RelativeLayout) {
        val wxLoginView = rootView.findViewById<AppCompatImageView>(R.id.iv_wx_login_auth)
        // The button is shown only when WeChat is installed while the view is built, and the click
        // handler checks again with checkWxAppInstalled before sending a request.
        if (BindWxManager.isWxAppInstalled()) {
            wxLoginView.setVisible()
            wxLoginView.setOnClickListener { onWxLoginClick(it) }
        } else {
            wxLoginView.setGone()
        }
    }

    /**
     * 微信登录
     */
    private fun onWxLoginClick(view: View) {
        val wxManager = BindWxManager
        if (wxManager.checkWxAppInstalled()) {
            // 微信登录
            EventDispatcher.instance.subscribe(-101, this)
            // Subscribing before the request is sent lets the returned code reach onEvent;
            // closeAuthPage drops this subscription.
            wxManager.sendWxAuthRequest()
        }
    }

    /**
     * 退出
     */
    private fun onExitClick(it: View) {
        RichLogUtil.e("退出页面")
        closeAuthPage()
    }

    /**
     * 其他方式登录
     */
    private fun onOtherWayClick(it: View) {
        // The ordinary login page is opened first, and the authorization page is closed
        // afterwards.
        ARouter.getInstance().build("/pass/login")
            .navigation()
        closeAuthPage()
    }

    /**
     * 其他手机登录
     */
    private fun onOtherMobileClick(it: View) {
        ARouter.getInstance().build("/pass/login")
            .navigation()
        closeAuthPage()
    }

    /**
     * 一键登录
     */
    private fun startOneKeyLogin(activity: Activity) {
        // 设置授权页样式
        val uiConfigBuilder = UIConfigBuild.Builder()
        // The view is inflated with the application context, not the activity, which preLogin
        // finishes right after this method returns.
        val authContentView = createAuthView(
            App.instance.application,
            R.layout.activity_auth
        )
        uiConfigBuilder.setAuthContentView(authContentView)
        uiConfigBuilder.setStatusBar(Color.TRANSPARENT, true)
        setupNumberStyle(uiConfigBuilder, activity)
        setupLoginButton(uiConfigBuilder, activity)
        setupPrivacyText(uiConfigBuilder, activity)
        setupPrivacyNav(uiConfigBuilder, activity)
        setupExtraConfig(uiConfigBuilder, activity)
        setupWindowMode(uiConfigBuilder)
        // Auto-close is off, so the page stays until closeAuthPage runs from a button or from
        // onEvent.
        uiConfigBuilder.setAutoClosAuthPage(false)
        val uiConfigBuild = uiConfigBuilder.build()

        startLogin(uiConfigBuild, activity)
        // The checkbox listener is set after the page is requested, through AuthnHelper for the
        // application context.
        setCheckBoxListener(activity.applicationContext)
    }

    /**
     * 复选框监听
     */
    private fun setCheckBoxListener(context: Context) {
        val authHelper = AuthnHelper.getInstance(context)
        // The assigned CheckBoxListener only shows a toast asking the user to tick the terms; it
        // neither ticks the box nor continues the login.
        authHelper.authThemeConfig.J = object : CheckBoxListener {
            override fun onLoginClick(context: Context?, `object`: JSONObject?) {
                ToastUtils.show("请勾选同意服务条款")
            }
        }
    }

    /**
     * 设置窗口模式
     */
    private fun setupWindowMode(uiConfigBuilder: UIConfigBuild.Builder) {
        // 关闭窗口模式
        uiConfigBuilder.setAuthPageWindowMode(false)
            .setAuthPageWindowWith(300)
            .setAuthPageWindowHight(300)
            .setAuthPageWindowOffsetX(0)
            .setAuthPageWindowOffsetY(0)
            .setAuthPageWindowThemeId(R.style.loginDialog)
            .setAuthPageWindowBottom(0)
    }

    /**
     * 显示授权页面
     */
    private fun startLogin(uiConfigBuild: UIConfigBuild, activity: Activity) {
        //添加页面回调
        RichAuth.getInstance().login(activity, object : TokenCallback {
            // The callback's carrier is only logged; the request sends getOperatorType instead,
            // the same "1"/"2"/"3" code that picks the provider label.
            override fun onTokenSuccessResult(token: String, carrier: String) {
                LogUtils.e("一键登录的token获取成功\n类型获取成功:${carrier}")
                val map = mutableMapOf<String, String>()
                map["mobile_token"] = token
                map["carrier"] = RichAuth.getInstance().getOperatorType(App.instance.application)
                // The page is not closed here; it stays open until the one-key login event reaches
                // onEvent.
                LoginManager.loginAuth(map)
            }

            override fun onTokenFailureResult(error: String) {
                // Failure only shows a toast and leaves the page open so the user can pick another
                // way.
                ToastUtils.show("登录失败，可尝试其他方式登录")
            }

            // Neither this callback nor the back-key one closes the page or navigates; they only
            // show a toast or write a log.
            override fun onOtherLoginWayResult() {
                ToastUtils.show("其他登录方式")
            }

            override fun onBackPressedListener() {//返回键监听
                RichLogUtil.e("返回监听事件")
            }
        }, uiConfigBuild)
    }

    /**
     * 设置登录按钮
     */
    private fun setupLoginButton(uiConfigBuilder: UIConfigBuild.Builder, activity: Activity) {
        //登录按钮
        uiConfigBuilder.setLoginBtnBg(R.drawable.bg_common_button_round)
        uiConfigBuilder.setLoginBtnText("本机号码一键登录")
        uiConfigBuilder.setLoginBtnTextSize(18)
        uiConfigBuilder.setLoginBtnTextBold(false)
        uiConfigBuilder.setLoginBtnWidth(1000)
        uiConfigBuilder.setLoginBtnHight(44)
        uiConfigBuilder.setLoginBtnTextColor(activity.getColor(R.color.color_auth_login_btn))
        uiConfigBuilder.setLogBtnOffsetY_B(200)
        uiConfigBuilder.setLogBtnOffsetY(380)
        uiConfigBuilder.setLogBtnMarginLeft(50)// 左边距
        uiConfigBuilder.setLogBtnMarginRight(50)// 右边距
    }

    /**
     * 设置手机样式
     */
    private fun setupNumberStyle(uiConfigBuilder: UIConfigBuild.Builder, activity: Activity) {
        //手机号码文字
        uiConfigBuilder.setNumberColor(activity.getColor(R.color.color_mobile))
        uiConfigBuilder.setNumberSize(29, true)
        uiConfigBuilder.setNumberOffsetX(0)
        uiConfigBuilder.setNumFieldOffsetY(240)
    }

    /**
     * 额外配置
     */
    private fun setupExtraConfig(uiConfigBuilder: UIConfigBuild.Builder, activity: Activity) {
    }

    /**
     * 设置隐私条款导航
     */
    private fun setupPrivacyNav(uiConfigBuilder: UIConfigBuild.Builder, activity: Activity) {
        //隐私条款二级界面
        uiConfigBuilder.setPrivacyNavBgColor(activity.getColor(R.color.color_protocol_select_false))
        uiConfigBuilder.setPrivacyNavTextColor(activity.getColor(R.color.color_protocol_select_true))
        uiConfigBuilder.setPrivacyNavTextSize(15)
    }

    /**
     * 设置协议链接
     */
    private fun setupProtocolLinks(rootView: RelativeLayout) {
        val authTextList = LoginManager.userProtocolTextList
        val authUrlList = LoginManager.userProtocolUrlList
        // At least two entries are needed because openService reads index 0 and openPrivacy reads
        // index 1; a single-entry list leaves both links without click handlers.
        if (authTextList.size < 2) {
            return
        }
        // Lists of different lengths also skip the wiring; only the URL list is used afterwards,
        // so the text list serves only these checks.
        if (authTextList.size != authUrlList.size) {
            return
        }
        rootView.findViewById<TextView>(R.id.tv_user_service)
            .setOnClickListener { openService(rootView, authUrlList, it) }
        rootView.findViewById<TextView>(R.id.tv_user_privacy)
            .setOnClickListener { openPrivacy(rootView, authUrlList, it) }
    }

    /**
     * 打开服务条款
     */
    private fun openService(rootView: RelativeLayout, it: List<String>, view: View) {
        val context = rootView.context
        // The size check in setupProtocolLinks guarantees that index 0 exists when this runs.
        AppRouterManager.route(context, it[0])
    }

    /**
     * 打开隐私条款
     */
    private fun openPrivacy(rootView: RelativeLayout, it: List<String>, view: View) {
        val context = rootView.context
        // Index 1 exists because setupProtocolLinks requires at least two entries.
        AppRouterManager.route(context, it[1])
    }

    /**
     * 设置隐私条款
     */
    private fun setupPrivacyText(uiConfigBuilder: UIConfigBuild.Builder, activity: Activity) {
        //服务条款,和链接
        uiConfigBuilder.setProtocolSelected(false)
        // The checkbox starts unticked, so until the user ticks it, pressing login reaches the
        // toast listener set in setCheckBoxListener.
        uiConfigBuilder.setPrivacyContentText("已阅读并同意\$\$运营商条款\$\$和青禾学堂")
        uiConfigBuilder.setPrivacyColor(
            activity.getColor(R.color.color_auth_login_btn_bg),
            activity.getColor(R.color.color_protocol_select_false)
        )
        uiConfigBuilder.setPrivacyOffsetY_B(46)
        uiConfigBuilder.setPrivacyTextSize(13)
        uiConfigBuilder.setClauseBaseColor(activity.getColor(R.color.color_protocol_select_false))
        uiConfigBuilder.setClauseColor(activity.getColor(R.color.color_protocol_select_true))
        uiConfigBuilder.setIsGravityCenter(true);
        uiConfigBuilder.setCheckBoxLocation(0);
        uiConfigBuilder.setCheckBoxImageWidth(15);
        uiConfigBuilder.setCheckBoxImageheight(15);
    }

    /**
     * 启动登录
     */
    fun goToLogin(activity: Activity?) {
        // A null activity skips the loading screen and routes straight to the ordinary login page.
        if (activity == null) {
            ARouter.getInstance().build("/pass/login")
                .navigation()
        } else {
            // With an activity, LoginLoadingActivity is started on top of it.
            activity.startActivity(Intent(activity, LoginLoadingActivity::class.java))
        }

    }

    /**
     * 预登录
     */
    fun preLogin(activity: Activity) {
        // The logs before and after wrap only the call; the outcome is handled in one of the two
        // callbacks.
        LogUtils.c("预登录前")
        RichAuth.getInstance().preLogin(activity, object : PreLoginCallback {
            override fun onPreLoginSuccess() {
                LogUtils.c("预登录成功,可使用一键登录")
                // this@AuthUtils is needed because plain this here is the PreLoginCallback; the
                // subscription lets onEvent close the page when the one-key login event is
                // dispatched.
                EventDispatcher.instance.subscribe(5242884, this@AuthUtils)
                startOneKeyLogin(activity)
                // The calling activity is finished on both outcomes, so it serves only to launch
                // the next page.
                activity.finish()
            }

            override fun onPreLoginFailure(errorMsg: String) {
                // An empty message logs only the short failure text; otherwise the message and the
                // fallback note are appended.
                LogUtils.e(if (TextUtils.isEmpty(errorMsg)) "预登录失败" else "预登录失败:" + errorMsg + "。使用默认登录方式")
                ARouter.getInstance().build("/pass/login")
                    .navigation()
                activity.finish()
            }
        })
        LogUtils.c("预登录后")
    }

    override fun onEvent(event: Event?) {
        // A null event is ignored and leaves both subscriptions in place.
        if (event == null) {
            return
        }
        // Only the two known types fall through to closeAuthPage; any other type returns early and
        // keeps the page open.
        when (event.type) {
            // 一键登录事件：只关闭授权页
            5242884 -> {
            }
            // 微信登录事件
            -101 -> {
                // The cast requires the WeChat event data to be a String, which is sent to
                // LoginManager.loginWeiXin as the "code" entry.
                val code = event.data as String
                val map = mutableMapOf<String, String>()
                map["code"] = code
                LoginManager.loginWeiXin(map)
            }
            else -> return
        }
        // 关闭授权页
        closeAuthPage()
    }
}
