/*
 * Sends the user-info fetch and update requests as POSTs, each carrying the common request
 * parameters and the login token in the Authorization header, and parses the reply into
 * UserInfoResponse.
 */
package com.tellatec.passservice.user.data.datasource

import com.tellatec.archservice.data.kt.getOrThrow
import com.tellatec.commonservice.AppOptions
import com.tellatec.passservice.login.LoginManager
import com.tellatec.passservice.user.UserInfoManager
import com.tellatec.passservice.user.data.model.UserInfoResponse
import component.net.NetHelper

object UserInfoDataSource {

    /**
     * Both URLs are built once, when the object is first used, from UserInfoManager.hostUrl, so a
     * later change to hostUrl is not picked up.
     */
    private val USER_INFO = UserInfoManager.hostUrl + "passport/user/userinfo"
    private val USER_UPDATE = UserInfoManager.hostUrl + "passport/user/update"

    /**
     * 获取用户信息
     */
    fun fetchUserInfo(): UserInfoResponse? {
        return NetHelper.getInstance().doPost()
            .params(AppOptions.CommonConfig.getCommonReqParam())
            .addHeader("Authorization", LoginManager.getToken())
            .url(USER_INFO)
            .buildEvent()
            .execute(UserInfoResponse::class.java).getOrThrow()
    }

    /**
     * 更新用户信息
     */
    fun updateUserInfo(params: Map<String, String>): UserInfoResponse? {
        // The caller's params are added after the common ones, so the request carries both sets.
        return NetHelper.getInstance().doPost()
            .params(AppOptions.CommonConfig.getCommonReqParam())
            .params(params)
            .addHeader("Authorization", LoginManager.getToken())
            .url(USER_UPDATE)
            .buildEvent()
            .execute(UserInfoResponse::class.java).getOrThrow()
    }
}
