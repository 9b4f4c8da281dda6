package com.tellatec.minebusiness.data.datasource

import com.tellatec.commonservice.AppOptions
import com.tellatec.minebusiness.data.model.NetErrorUploadRepoBean
import com.tellatec.serviceinterface.interfacc.ILoginService
import com.alvobex.bindinterfaceapi.InterfaceBinder
import component.net.NetHelper
import component.net.request.Mapper

object NetErrorUploadDataSource {

    /**
     * Resolved lazily on first upload, not when the object loads.
     */
    private val loginServiceLazy: Lazy<ILoginService> = lazy {
        InterfaceBinder.getInstance().getService(ILoginService::class.java)
    }

    private fun getLoginService(): ILoginService {
        return loginServiceLazy.value
    }

    private val reportUrl = "${AppOptions.EnvironmentConfig.apiHost}base/report/client"

    fun uploadNetError(
        params: Mapper<String, String, String>,
    ): NetErrorUploadRepoBean? {
        // Multipart request; params is the three-type Mapper of the file part, and the
        // result is returned without getOrThrow, so a failed upload may come back as null.
        return NetHelper.getInstance().multiRequest()
            .params(AppOptions.CommonConfig.getCommonReqParam())
            .addFile(params)
            .addHeader("Authorization", getLoginService().getToken())
            .url(reportUrl)
            .buildEvent()
            .execute(NetErrorUploadRepoBean::class.java)
    }

}
