/*
 * Caches the signed-in user's profile as strings in the "dybx_sp_common_config" SPUtils store and
 * tells listeners when it changes. requestUserInfo and updateUserInfo run a repository call in a
 * GlobalScope coroutine and pass the response to saveUserInfo. saveUserInfo writes every field,
 * then posts message 2 to handler 300 ms later. handler turns message codes into EventDispatcher
 * events on its own looper thread. clearUserInfo blanks the same keys but posts no message, and
 * UserInfoServiceImpl reads these keys back.
 */
package com.tellatec.passservice.user

import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import com.tellatec.archservice.data.net.DException
import com.tellatec.passservice.user.data.datasource.UserInfoRepo
import com.tellatec.passservice.user.data.model.UserInfoResponse
import component.event.Event
import component.event.EventDispatcher
import component.toolkit.utils.SPUtils
import component.toolkit.utils.ToastUtils
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

object UserInfoManager {

    /**
     * Set only by initHostUrl; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var hostUrl: String
    /**
     * 用户信息刷新
     */
    val handler: Handler = object : Handler(Looper.myLooper()!!) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            // Each message code posts its own event; other codes are ignored
            when (msg.what) {
                // Each Event carries an empty string; saveUserInfo sends code 2, and codes 1 and 3
                // are not sent by this object.
                1 -> EventDispatcher.getInstance()
                    .dispatch(Event(5242881, ""))
                2 -> EventDispatcher.getInstance()
                    .dispatch(Event(5242884, ""))
                3 -> EventDispatcher.getInstance()
                    .dispatch(Event(5242880, ""))
            }
        }
    }

    /**
     * Writes "" to each key saveUserInfo fills, so readers get the same value as for an unset key;
     * unlike saveUserInfo it sends no handler message, so no change event follows.
     */
    fun clearUserInfo(){
        SPUtils.getInstance("dybx_sp_common_config").put("describe_txt", "")
        SPUtils.getInstance("dybx_sp_common_config")
            .put("uid", "")
        SPUtils.getInstance("dybx_sp_common_config").put("account", "")
        SPUtils.getInstance("dybx_sp_common_config").put("mobile", "")
        SPUtils.getInstance("dybx_sp_common_config")
            .put("country_code", "")
        SPUtils.getInstance("dybx_sp_common_config")
            .put("username", "")
        SPUtils.getInstance("dybx_sp_common_config")
            .put("gender", "")
        SPUtils.getInstance("dybx_sp_common_config")
            .put("grade_id", "")
        SPUtils.getInstance("dybx_sp_common_config")
            .put("pic", "")
        SPUtils.getInstance("dybx_sp_common_config").put("birthday", "")
        SPUtils.getInstance("dybx_sp_common_config")
            .put("is_set_pwd", "")
        SPUtils.getInstance("dybx_sp_common_config")
            .put("is_user_perfect", "")
        SPUtils.getInstance("dybx_sp_common_config")
            .put("equity_level_icon", "")
        SPUtils.getInstance("dybx_sp_common_config")
            .put("wx_bind_status", "")
        SPUtils.getInstance("dybx_sp_common_config")
            .put("wei_xin_openid", "")
        SPUtils.getInstance("dybx_sp_common_config")
            .put("wx_head_url", "")
        SPUtils.getInstance("dybx_sp_common_config")
            .put("wx_nick_name", "")

    }

    fun initHostUrl(hostUrl: String) {
        this.hostUrl = hostUrl
    }

    /**
     * Returns at once while the fetch runs on a GlobalScope coroutine. A DException shows its msg
     * in a toast, any other exception is dropped, and on failure the stored fields stay as they
     * were.
     */
    fun requestUserInfo() {
        GlobalScope.launch {
            try {
                val result = UserInfoRepo.getUserInfo()
                saveUserInfo(result)
            } catch (e: Exception) {
                if (e is DException) {
                    ToastUtils.showToast(e.msg)
                }
            }
        }
    }

    /**
     * Same flow as requestUserInfo, but sends params to the update call; the stored fields are
     * replaced by the server's response, not by params.
     */
    fun updateUserInfo(params: Map<String, String>) {
        GlobalScope.launch {
            try {
                val result = UserInfoRepo.updateUserInfo(params)
                saveUserInfo(result)
            } catch (e: Exception) {
                if (e is DException) {
                    ToastUtils.showToast(e.msg)
                }
            }
        }
    }

    /**
     * A null result still writes every key: "" + null gives the text "null", so uid becomes
     * "null", while describe_txt gets "" through the elvis fallbacks.
     */
    fun saveUserInfo(result: UserInfoResponse?) {
        val isVip = (result?.vipInfo != null) && (result.vipInfo!!.status == 1)
        val describeTxt = if (isVip) {
            result?.vipInfo?.vip_info ?: ""
        } else {
            result?.vipInfo?.vip_info ?: ""
        }
        SPUtils.getInstance("dybx_sp_common_config").put("describe_txt", "" + describeTxt)
        SPUtils.getInstance("dybx_sp_common_config")
            .put("uid", "" + result?.uid)
        SPUtils.getInstance("dybx_sp_common_config").put("account", "" + result?.account)
        SPUtils.getInstance("dybx_sp_common_config").put("mobile", "" + result?.mobile)
        SPUtils.getInstance("dybx_sp_common_config")
            .put("country_code", "" + result?.country_code)
        SPUtils.getInstance("dybx_sp_common_config")
            .put("username", "" + result?.username)
        SPUtils.getInstance("dybx_sp_common_config")
            .put("gender", "" + result?.gender)
        SPUtils.getInstance("dybx_sp_common_config")
            .put("grade_id", "" + result?.grade_id)
        SPUtils.getInstance("dybx_sp_common_config")
            .put("pic", "" + result?.pic)
        SPUtils.getInstance("dybx_sp_common_config").put("birthday", "" + result?.birthday)
        SPUtils.getInstance("dybx_sp_common_config")
            .put("is_set_pwd", "" + result?.is_set_pwd)
        SPUtils.getInstance("dybx_sp_common_config")
            .put("is_user_perfect", "" + result?.is_user_perfect)
        SPUtils.getInstance("dybx_sp_common_config")
            .put("equity_level_icon", "" + result?.vipInfo?.vip_icon)
        SPUtils.getInstance("dybx_sp_common_config")
            .put("wei_xin_openid", "" + result?.openid)
        SPUtils.getInstance("dybx_sp_common_config")
            .put("wx_bind_status", "" + result?.bind_status)
        // A missing, empty or literal "null" head_url is stored as "" rather than "null";
        // nick_name below gets the same check, and no other field does.
        val url = result?.wechat_info?.head_url
        val headUrl = if (TextUtils.isEmpty(url) || "null" == url) {
            ""
        } else {
            url
        }
        SPUtils.getInstance("dybx_sp_common_config")
            .put("wx_head_url", "" + headUrl)

        val nickName = result?.wechat_info?.nick_name
        val nick_name = if (TextUtils.isEmpty(nickName) || "null" == nickName) {
            ""
        } else {
            nickName
        }
        SPUtils.getInstance("dybx_sp_common_config")
            .put("wx_nick_name", "" + nick_name)
        // Sent only after every write above, delayed 300 ms, so the code 2 event follows the
        // completed writes.
        handler.sendEmptyMessageDelayed(2, 300)
    }
}
