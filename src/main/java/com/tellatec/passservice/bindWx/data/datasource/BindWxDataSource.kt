/*
 * Posts WeChat bind and unbind requests to endpoints built from the configured API host. Each
 * request merges the common request parameters with the caller's parameters and parses the
 * response as BindWxModel, passed through getOrThrow.
 */
package com.tellatec.passservice.bindWx.data.datasource

import android.text.TextUtils
import com.tellatec.archservice.data.kt.getOrThrow
import com.tellatec.commonservice.AppOptions
import com.tellatec.passservice.bindWx.data.model.BindWxModel
import com.tellatec.passservice.login.LoginManager
import component.net.NetHelper

object BindWxDataSource {

    /**
     * The host is read once, when the object initializes, so these URLs keep that value for the
     * process lifetime.
     */
    private val ACCOUNT_BIND_WEI_XIN = AppOptions.EnvironmentConfig.getApiHost() + "passport/wechat/bind"

    private val ACCOUNT_UNBIND_WEI_XIN = AppOptions.EnvironmentConfig.getApiHost() + "passport/wechat/unbound"

    fun bindWx(params: Map<String, String>, tempToken: String): BindWxModel? {
        // An empty tempToken falls back to the logged-in token. A non-empty one authorizes the
        // bind instead.
        var token = if (TextUtils.isEmpty(tempToken)) LoginManager.getToken() else tempToken
        return NetHelper.getInstance().doPost()
            .param("wechat", "besTvAssistant")
            .params(AppOptions.CommonConfig.getCommonReqParam())
            .params(params)
            .addHeader("Authorization", token)
            .url(ACCOUNT_BIND_WEI_XIN)
            .buildEvent().execute(BindWxModel::class.java).getOrThrow()
    }

    /**
     * Unlike bindWx, this always authorizes with the logged-in token and sends no wechat
     * parameter.
     */
    fun unbindWx(params: Map<String, String>): BindWxModel? {
        return NetHelper.getInstance().doPost()
            .params(AppOptions.CommonConfig.getCommonReqParam())
            .params(params)
            .addHeader("Authorization", LoginManager.getToken())
            .url(ACCOUNT_UNBIND_WEI_XIN)
            .buildEvent().execute(BindWxModel::class.java).getOrThrow()
    }
}
