/*
 * Requests one page of a group's list with a GET to the environment's base URL plus
 * "assembly/list". It sends the common parameters plus group_id, page and page_size as strings,
 * and the login token as the Authorization header. The URL and the login service are both resolved
 * again on every call, so environment changes apply to the next request.
 */
package com.tellatec.homebusiness.secondarylist.data.datasource

import com.tellatec.archservice.data.kt.getOrThrow
import com.tellatec.commonservice.AppOptions
import com.tellatec.homebusiness.secondarylist.data.model.ListResponse
import com.tellatec.serviceinterface.interfacc.ILoginService
import com.alvobex.bindinterfaceapi.InterfaceBinder
import component.net.NetHelper

/**
 * 远程列表数据请求
 */
object SecondaryListDataSource {
    /**
     * 请求列表接口数据
     */
    fun fetchSecondaryList(groupId: Int, page: Int, pageSize: Int): ListResponse? {
        val listUrl = AppOptions.EnvironmentConfig.getBaseByEnvironment() + "assembly/list"
        val serviceLogin = InterfaceBinder.getInstance().get(ILoginService::class.java)
        val listCall = NetHelper.getInstance().doGet()
            .params(AppOptions.CommonConfig.getCommonReqParam())
            .param("group_id", groupId.toString())
            .param("page", page.toString())
            .param("page_size", pageSize.toString())
            .addHeader("Authorization", serviceLogin.getToken().toString())
            .url(listUrl)
            .buildEvent()
            .execute(ListResponse::class.java)
        return listCall.getOrThrow()
    }
}
