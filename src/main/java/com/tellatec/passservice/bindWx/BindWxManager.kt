/*
 * Wraps one WeChat SDK client for installation checks and authorization requests, and runs account
 * binding in the background. bindWx calls the repository on a GlobalScope coroutine. On success it
 * stores a non-empty temporary token in shared preferences, requests user info and dispatches
 * event -103.
 */
package com.tellatec.passservice.bindWx

import android.text.TextUtils
import com.tellatec.archservice.data.net.DException
import com.tellatec.passservice.bindWx.data.repo.BindWxRepo
import com.tellatec.passservice.user.UserInfoManager
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import component.event.Event
import component.event.EventDispatcher
import component.toolkit.utils.App
import component.toolkit.utils.SPUtils
import component.toolkit.utils.ToastUtils
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

object BindWxManager {

    private val wxApi: IWXAPI =
        WXAPIFactory.createWXAPI(App.getInstance().app, "YOUR_WX_APP_ID", true)

    /**
     * Runs after wxApi is assigned, because property initializers and init blocks run in
     * declaration order.
     */
    init {
        wxApi.registerApp("YOUR_WX_APP_ID")
    }

    fun bindWx(params: Map<String, String>, tempToken: String) {
        GlobalScope.launch {
            try {
                BindWxRepo.bindWX(params, tempToken)
                //绑定微信后将本地token换成tempToken
                if (!TextUtils.isEmpty(tempToken)) {
                    SPUtils.getInstance("dybx_sp_common_config").put("token", tempToken + "")
                }

                UserInfoManager.requestUserInfo()
                // -103: 绑定微信成功
                EventDispatcher.getInstance().dispatch(Event(-103, null))
            } catch (e: Exception) {
                // Only DException produces a toast and the -104 event. Any other exception ends
                // the coroutine with no event.
                if (e is DException) {
                    ToastUtils.show(e.msg)
                    // -104: 绑定微信失败
                    EventDispatcher.getInstance().dispatch(Event(-104, null))
                }
            }
        }
    }

    fun isWxAppInstalled() = wxApi.isWXAppInstalled

    /**
     * Unlike isWxAppInstalled, this shows a toast before returning false when WeChat is missing.
     */
    fun checkWxAppInstalled(): Boolean {
        if (wxApi.isWXAppInstalled) {
            return true
        }
        ToastUtils.show("您未安装微信")
        return false
    }

    fun sendWxAuthRequest() {
        val req = SendAuth.Req()
        req.scope = "snsapi_userinfo"
        req.state = "wechat_sdk_demo_test"
        wxApi.sendReq(req)
    }


}
