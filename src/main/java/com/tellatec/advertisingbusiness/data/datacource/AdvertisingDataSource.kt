/*
 * Loads the splash-screen advertisement and the operation-dialog data, and reports dialog events,
 * each as one synchronous request through NetHelper to a path under the current API host. Every
 * request carries the common request parameters, a fixed source value of "1" and the login
 * service's token as the Authorization header. The response is parsed into the model class passed
 * to execute and returned through getOrThrow. Because each call returns only after the response
 * arrives, callers run these methods off the main thread, as AdvertisingRepo does.
 */
package com.tellatec.advertisingbusiness.data.datacource

import com.tellatec.advertisingbusiness.data.model.AdvertisingResponse
import com.tellatec.advertisingbusiness.data.model.OperationResponse
import com.tellatec.advertisingbusiness.data.model.OperationUpload
import com.tellatec.archservice.data.kt.getOrThrow
import com.tellatec.commonservice.AppOptions
import com.tellatec.serviceinterface.interfacc.ILoginService
import com.alvobex.bindinterfaceapi.InterfaceBinder
import component.net.NetHelper

object AdvertisingDataSource {
    /**
     * URLs are built on each request, so a change to the API host applies to the next one.
     */
    private val splashScreenUrl
        get() = AppOptions.EnvironmentConfig.getApiHost() + "config/app/splash_screen"
    private val springFrameUrl
        get() = AppOptions.EnvironmentConfig.getApiHost() + "config/app/spring_frame"
    private val reportUrl
        get() = AppOptions.EnvironmentConfig.getApiHost() + "config/app/report"

    /**
     * Resolved from InterfaceBinder on first use and then reused; the token itself is read again
     * on every request, so a new login token applies to the next call.
     */
    private val loginService: ILoginService by lazy {
        InterfaceBinder.getInstance().getService(ILoginService::class.java)
    }

    /**
     * Sends a GET request to the splash-screen endpoint and returns the parsed
     * AdvertisingResponse.
     */
    fun getAdvertisingInfo(): AdvertisingResponse? {
        val resp: AdvertisingResponse? =
            NetHelper.getInstance()
                .doGet()
                .params(AppOptions.CommonConfig.getCommonReqParam())
                .param("source", "1")
                .url(splashScreenUrl)
                .addHeader("Authorization", loginService.token)
                .buildEvent()
                .execute(AdvertisingResponse::class.java)
                .getOrThrow()
        return resp
    }

    /**
     * Sends a POST request to the spring-frame endpoint; the parameters are the same as the
     * splash-screen request.
     */
    fun getOperateDialogInfo(): OperationResponse? {
        val resp: OperationResponse? =
            NetHelper.getInstance()
                .doPost()
                .params(AppOptions.CommonConfig.getCommonReqParam())
                .param("source", "1")
                .addHeader("Authorization", loginService.token)
                .url(springFrameUrl)
                .buildEvent()
                .execute(OperationResponse::class.java)
                .getOrThrow()
        return resp
    }

    /**
     * Sends a POST request to the report endpoint; id and type are added after the common
     * parameters and sent unchanged.
     */
    fun uploadDialogInfo(id: String, type: String): OperationUpload? {
        val resp: OperationUpload? =
            NetHelper.getInstance()
                .doPost()
                .params(AppOptions.CommonConfig.getCommonReqParam())
                .param("source", "1")
                .addHeader("Authorization", loginService.token)
                .url(reportUrl)
                .param("id", id)
                .param("type", type)
                .buildEvent()
                .execute(OperationUpload::class.java)
                .getOrThrow()
        return resp
    }
}
