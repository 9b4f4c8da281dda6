/*
 * Sends progress parameters as a POST to the configured report URL, with the login token in the
 * Authorization header, and parses the reply as ProgressResponse. ReportRepo calls it inside
 * withContext, on the IO dispatcher by default.
 */
package com.tellatec.report.data.datasource

import com.tellatec.commonservice.AppOptions
import com.tellatec.report.ReportManager
import com.tellatec.report.data.model.ProgressResponse
import com.tellatec.serviceinterface.interfacc.ILoginService
import com.alvobex.bindinterfaceapi.InterfaceBinder
import component.net.NetHelper

object ReportNetDataSource {
    /**
     * Resolved once, when this object is first used.
     */
    private val loginService = InterfaceBinder.getInstance().getService(ILoginService::class.java)

    fun postProgress(params: Map<String, String>): ProgressResponse? {
        return NetHelper.getInstance().postRequest()
            .url(AppOptions.CommonConfig.getReportUrl())
            .params(params)
            .addHeader("Authorization", "${loginService.token}")
            .tag(ReportManager.getTag())
            .build()
            .execute(ProgressResponse::class.java)
    }
}
