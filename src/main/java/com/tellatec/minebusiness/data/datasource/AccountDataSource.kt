/*
 * Sends WeChat bind and unbind POST requests to the API host through NetHelper. Each request
 * carries the fixed "wechat" parameter, the common request parameters and the login token as the
 * Authorization header. The parsed AccountModel goes through getOrThrow, and the method returns
 * null only when execute itself returns null.
 */
package com.tellatec.minebusiness.data.datasource

import com.tellatec.archservice.data.kt.getOrThrow
import com.tellatec.commonservice.AppOptions
import com.tellatec.minebusiness.data.model.AccountModel
import com.tellatec.serviceinterface.interfacc.ILoginService
import com.alvobex.bindinterfaceapi.InterfaceBinder
import component.net.NetHelper

object AccountDataSource {
    //账号管理业务处理数据

    private val loginService = InterfaceBinder.getInstance().getService(ILoginService::class.java)

    /**
     * Both URLs are built once at object initialization, so a later apiHost change is not picked
     * up.
     */
    private val bindWechatUrl = "${AppOptions.EnvironmentConfig.apiHost}passport/wechat/bind"
    private val unbindWechatUrl = "${AppOptions.EnvironmentConfig.apiHost}passport/wechat/unbound"

    /**
     * Caller params are added after the fixed and common parameters.
     */
    fun bindWechat(params: Map<String, String>): AccountModel? {
        return NetHelper.getInstance().postRequest()
            .param("wechat", "demoAssistant")
            .params(AppOptions.CommonConfig.getCommonReqParam())
            .params(params)
            .addHeader("Authorization", loginService.getToken())
            .url(bindWechatUrl)
            .buildEvent()
            .execute(AccountModel::class.java)?.getOrThrow()
    }

    /**
     * Same request shape as bindWechat but with no caller params.
     */
    fun unbindWechat(): AccountModel? {
        return NetHelper.getInstance().postRequest()
            .param("wechat", "demoAssistant")
            .params(AppOptions.CommonConfig.getCommonReqParam())
            .addHeader("Authorization", loginService.getToken())
            .url(unbindWechatUrl)
            .buildEvent()
            .execute(AccountModel::class.java)?.getOrThrow()
    }

}
