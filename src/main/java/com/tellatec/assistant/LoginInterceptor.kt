/*
 * Guards ARouter navigation that asks for login: when the user is not logged in, it opens the
 * login screen from the current activity and interrupts the route, remembering the target. A route
 * asks for login through a requireLogin query parameter of "1" on its URI, or a requireLogin extra
 * given as the string "1" or a nonzero int. When event 5242880 arrives, onEvent replays the
 * remembered target once, preferring the saved URI over the saved path and extras.
 */
package com.tellatec.assistant

import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import com.alibaba.android.arouter.core.LogisticsCenter
import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.facade.annotation.Interceptor
import com.alibaba.android.arouter.facade.callback.InterceptorCallback
import com.alibaba.android.arouter.facade.template.IInterceptor
import com.alibaba.android.arouter.launcher.ARouter
import com.tellatec.serviceinterface.interfacc.ILoginService
import com.alvobex.bindinterfaceapi.InterfaceBinder
import component.event.Event
import component.event.EventDispatcher
import component.event.EventHandler
import component.toolkit.utils.LogUtils

@Interceptor(name = "登录状态验证", priority = 1)
class LoginInterceptor : IInterceptor, EventHandler {
    private var context: Context? = null
    private val loginService by lazy { InterfaceBinder.getInstance().getService(ILoginService::class.java) }
    private val requireLoginFlag = "1"

    private var uri: Uri? = null
    private var lastPath: String? = null
    private var lastExtras: Bundle? = null

    override fun init(context: Context?) {
        this.context = context
        // Subscribes only once init runs, so events dispatched before that are not received.
        EventDispatcher.getInstance().subscribe(5242880, this)
    }

    override fun process(postcard: Postcard?, callback: InterceptorCallback?) {
        // Completes the postcard's route data before its URI and extras are read.
        LogisticsCenter.completion(postcard)
        val uri = postcard?.uri
        val extras = postcard?.extras

        if (uri != null) {
            val requireLogin = uri.getQueryParameter("requireLogin")
            if (requireLoginFlag == requireLogin && !loginService.isLogin()) {
                this.uri = uri
                val activity = ActivityLifeCycle.currentActivity
                // With no current activity the login screen is not opened, but the route is still
                // interrupted.
                if (activity != null) {
                    loginService.gotoLogin(activity)
                }
                callback?.onInterrupt(Throwable("未登录"))
                return
            }
        }

        if (extras != null) {
            val requireLoginText = extras.getString("requireLogin")
            val requireLoginNumber = extras.getInt("requireLogin", 0)
            // For example, an extra put as the int 2 matches through requireLoginNumber, and the
            // string "1" matches through requireLoginText.
            if (requireLoginFlag == requireLoginText || requireLoginNumber != 0) {
                val extrasCopy = extras.clone() as Bundle
                // The path and a copy of the extras are kept so both are passed on when it is
                // replayed.
                this.uri = null
                this.lastPath = postcard?.path
                this.lastExtras = extrasCopy
                if (!loginService.isLogin()) {
                    val activity = ActivityLifeCycle.currentActivity
                    if (activity != null) {
                        loginService.gotoLogin(activity)
                    }
                    callback?.onInterrupt(Throwable("未登录"))
                    return
                }
            }
        }

        callback?.onContinue(postcard)
    }

    override fun onEvent(event: Event?) {
        event ?: return
        when (event.type) {
            5242880 -> {
                context ?: return
                // Each branch clears what it replays, so a second event does nothing until process
                // saves a new target.
                if (uri != null) {
                    val url = uri.toString()
                    LogUtils.info("-----------拦截----------url = $url")
                    val postcard = ARouter.getInstance().build(Uri.parse(url))
                    postcard.navigation(context!!)
                    uri = null
                } else if (!TextUtils.isEmpty(lastPath)) {
                    LogUtils.info("-----------拦截----------lastPath = $lastPath")
                    // The saved path is parsed as a URI and the copied extras are attached before
                    // navigating.
                    val postcard = ARouter.getInstance().build(Uri.parse(lastPath))
                    postcard.with(lastExtras)
                    postcard.navigation(context!!)
                    lastPath = null
                    lastExtras = null
                }
            }
        }
    }
}
