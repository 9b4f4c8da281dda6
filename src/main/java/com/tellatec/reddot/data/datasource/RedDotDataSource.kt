/*
 * Makes the red-dot network requests: an unauthenticated GET for the common badges, an authorized
 * GET for the user's badges, and an authorized POST that marks one badge read. Each request sends
 * the common request parameters to the server URL plus a relative path, and returns the parsed
 * response through getOrThrow. The two user calls return null without sending anything when nobody
 * is logged in. RedDotRepo runs these calls on a coroutine dispatcher.
 */
package com.tellatec.reddot.data.datasource

import android.text.TextUtils
import com.tellatec.archservice.data.kt.getOrThrow
import com.tellatec.commonservice.AppOptions
import com.tellatec.reddotinterface.model.RedDotInfoResponse
import com.tellatec.reddotinterface.model.ReportRedDotResponse
import com.tellatec.serviceinterface.interfacc.ILoginService
import com.alvobex.bindinterfaceapi.InterfaceBinder
import component.net.NetHelper

object RedDotDataSource {
    private const val USER_RED_DOT_PATH = "users/userBadges";
    private const val COMMON_RED_DOT_PATH = "home/badges";
    private const val REPORT_RED_DOT_PATH = "users/userBadges/read";

    /**
     * Resolved once, when the object is first initialized, and then shared by both user calls.
     */
    private val loginService: ILoginService? = InterfaceBinder.getInstance().getService(ILoginService::class.java)

    /**
     * 获取通用红点信息
     */
    fun fetchCommonRedDotInfo(): RedDotInfoResponse? {
        return NetHelper.getInstance()
            .doGet()
            .params(AppOptions.CommonConfig.getCommonReqParam())
            .url(
                AppOptions.EnvironmentConfig.getServerURL() + COMMON_RED_DOT_PATH
            )
            .buildEvent()
            .execute(RedDotInfoResponse::class.java)
            .getOrThrow()
    }

    /**
     * 获取用户红点信息
     */
    fun fetchRedDotInfo(): RedDotInfoResponse? {
        if (loginService?.isLogin()!!) {
            return NetHelper.getInstance()
                .doGet()
                .params(AppOptions.CommonConfig.getCommonReqParam())
                .addHeader("Authorization", loginService?.getToken())
                .url(
                    AppOptions.EnvironmentConfig.getServerURL() + USER_RED_DOT_PATH
                )
                .buildEvent()
                .execute(RedDotInfoResponse::class.java)
                .getOrThrow()
        }
        return null
    }

    /**
     * 上报已点击的红点
     */
    fun reportRedDot(id: String?): ReportRedDotResponse? {
        if (loginService?.isLogin()!!) {
            // A null or empty id skips the request and returns null. This check runs only after
            // the login check has passed.
            if (TextUtils.isEmpty(id)) {
                return null
            }
            return NetHelper.getInstance()
                .doPost()
                .params(AppOptions.CommonConfig.getCommonReqParam())
                .addHeader("Authorization", loginService?.getToken())
                .param("badgeId", id)
                .url(
                    AppOptions.EnvironmentConfig.getServerURL() + REPORT_RED_DOT_PATH
                )
                .buildEvent()
                .execute(ReportRedDotResponse::class.java)
                .getOrThrow()
        }
        return null
    }
}
