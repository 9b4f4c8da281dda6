/*
 * Fetches one page of the user's latest study history with an HTTP GET that carries the shared
 * common parameters, the page number and size, and the login token as the Authorization header.
 * The parsed response goes through getOrThrow before it is returned.
 */
package com.tellatec.studybusiness.history.data.datacource

import com.tellatec.archservice.data.kt.getOrThrow
import com.tellatec.commonservice.AppOptions
import com.tellatec.serviceinterface.interfacc.ILoginService
import com.tellatec.studybusiness.history.data.model.StudyHomeHistoryResponse
import com.alvobex.bindinterfaceapi.InterfaceBinder
import component.net.NetHelper

object StudyHistoryNetDataSource {
    suspend fun loadLatestHistory(pageNum: Int, pageSize: Int): StudyHomeHistoryResponse? {
        // The URL is rebuilt on every call from the current base URL, so a change of environment
        // config applies to the next request.
        val URL_STUDY_HOME = AppOptions.EnvironmentConfig.getBaseUrl() + "study/learning_center/lasted_list"
        // The token is read per call, so the header follows the current login state rather than
        // one cached at startup.
        val loginService = InterfaceBinder.getInstance().getService(ILoginService::class.java)

        val result = NetHelper.getInstance()
            .doGet()
            .params(AppOptions.CommonConfig.getCommonReqParam())
            .param("page", pageNum.toString())
            .param("page_size", pageSize.toString())
            .addHeader("Authorization", "${loginService.getToken()}")
            .url(URL_STUDY_HOME)
            .buildEvent()
            .execute(StudyHomeHistoryResponse::class.java)

        return result.getOrThrow()
    }
}
