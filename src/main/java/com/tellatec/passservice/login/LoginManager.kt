/*
 * Keeps the login state, whose token lives under "token" in the "dybx_sp_common_config"
 * preferences store, where an empty token means logged out. configure must run before hostUrl or
 * the protocol lists are read, and it also starts RichAuth. Each login or logout call launches a
 * GlobalScope coroutine that calls LoginRepo, writes or clears the token and hands user data to
 * UserInfoManager. It then moves on through an ARouter route, a UserInfoManager handler message or
 * a dispatched event, and reports failures only as toasts.
 */
package com.tellatec.passservice.login

import com.alibaba.android.arouter.launcher.ARouter
import com.tellatec.archservice.data.net.DException
import com.tellatec.passservice.login.data.datasource.LoginRepo
import com.tellatec.passservice.user.UserInfoManager
import com.rich.oauth.core.RichAuth
import component.event.Event
import component.event.EventDispatcher
import component.toolkit.utils.App
import component.toolkit.utils.LogUtils
import component.toolkit.utils.SPUtils
import component.toolkit.utils.ToastUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

object LoginManager {

    lateinit var hostUrl: String

    /**
     * Returns "" when nothing was stored, which is what makes isLoggedIn false before any login.
     */
    fun getToken(): String = SPUtils.getInstance("dybx_sp_common_config").getString("token", "")

    /**
     * A getter, not a stored value, so every read goes back to preferences and sees the latest
     * write or logout.
     */
    val isLoggedIn get() = getToken().isNotEmpty()
    lateinit var userProtocolTextList: List<String>
    lateinit var userProtocolUrlList: List<String>
    /**
     * Each call overwrites all three values and calls RichAuth init again.
     */
    fun configure( hostUrl: String, userProtocolTextList: List<String>,userProtocolUrlList: List<String>){
        this.hostUrl = hostUrl
        this.userProtocolTextList = userProtocolTextList
        this.userProtocolUrlList = userProtocolUrlList
        initRichAuth()
    }

    private fun initRichAuth() {
        RichAuth.getInstance().init(App.getInstance().application, "YOUR_RICHAUTH_APP_ID")
    }

    fun loginAuth(params: Map<String, String>) {
        GlobalScope.launch {
            try {
                val loginAuthMobileResponse = LoginRepo.loginAuthMobile(params)//本机号码一键登录
                // A response without a token is stored as "", so isLoggedIn stays false even
                // though the success toast below still shows.
                SPUtils.getInstance("dybx_sp_common_config").put("token", loginAuthMobileResponse?.token?.token ?: "")
                // The token itself never reaches the log: it prints "***" when present and "null"
                // when absent.
                LogUtils.log("登录 - 请求结果token - ${loginAuthMobileResponse?.token?.token?.let { "***" }}")
                LogUtils.log("登录 - 请求结果手机号 - ${loginAuthMobileResponse?.userinfo?.mobile}")
                UserInfoManager.saveUserInfo(loginAuthMobileResponse?.userinfo)
                val userInfo = loginAuthMobileResponse?.userinfo
                ToastUtils.show("登录成功")

                // A bind_status of "2" opens the WeChat binding route instead of sending message 3
                // to the UserInfoManager handler.
                if (userInfo?.bind_status == "2") {
                    ARouter.getInstance().build("/pass/bind_wei_xin").navigation()
                } else {
                    UserInfoManager.handler.sendEmptyMessage(3)
                }

            } catch (e: Exception) {
                e.printStackTrace()
                // A DException shows its own msg, and any other exception shows the fixed fallback
                // text.
                ToastUtils.show(if (e is DException) e.msg else "登录失败，请尝试其他方式登录")
            }
        }
    }

    /*
    * 退出登录，不关界面
    * */
    fun loginOut(remote:Boolean) {
        GlobalScope.launch {
            try {
                // The inner catch swallows a failed remote logout, so the local clearing in
                // finally runs either way; only DException gets a toast.
                try {
                    if (remote) {
                        LoginRepo.loginOut()
                    }
                }catch (e:Exception) {
                    when (e) {
                        is DException -> ToastUtils.show(e.msg)
                    }
                }
            } finally {

                SPUtils.getInstance("dybx_sp_common_config").put("token", "")
                SPUtils.getInstance("dybx_sp_common_config").put("archives_id", "")
                UserInfoManager.clearUserInfo()
                if (remote) {
                    // Only a remote logout posts message 1, with a 300 ms delay.
                    UserInfoManager.handler.sendEmptyMessageDelayed(1,300)
                }

            }

        }

    }

    fun loginWeiXin(params: Map<String, String>) {

        GlobalScope.launch {
            try {
                val loginAuthMobileResponse = LoginRepo.loginWeiXin(params)//微信登录
                val bindStatus = loginAuthMobileResponse?.userinfo?.bind_status
                // Only "200" stores the token and user info, and "1" routes to phone binding with
                // the openid. Any other status does nothing and shows no toast.
                if (bindStatus == "200") {
                    SPUtils.getInstance("dybx_sp_common_config").put("token", loginAuthMobileResponse?.token?.token ?: "")
                    UserInfoManager.saveUserInfo(loginAuthMobileResponse?.userinfo)
                    // The event is dispatched on the main thread, while the network call and the
                    // preference writes above stay on the GlobalScope background dispatcher.
                    withContext(Dispatchers.Main) {
                        EventDispatcher.getInstance().dispatch(
                            Event(5242880, "")
                        )
                    }

                } else if (bindStatus == "1") {
                    val openId          = loginAuthMobileResponse?.userinfo?.openid
                    ARouter.getInstance().build("/pass/bind_phone_number")
                        .withString("weiXinOpenid", openId)
                        .navigation()
                }

            } catch (e: Exception) {
                e.printStackTrace()
                ToastUtils.show("登录失败，请试试其他方式登录")
            }
        }
    }

    val fixedCode: String = "000000"


}
