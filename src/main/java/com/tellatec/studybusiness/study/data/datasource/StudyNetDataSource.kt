/*
 * Posts a lesson id to the study/user_study endpoint and returns the parsed StudyPartResponse
 * through getOrThrow. The signature covers the login token, the common params plus lesson_id, and
 * the timestamp in seconds. The request sends the same values, with the token in the Authorization
 * header.
 */
package com.tellatec.studybusiness.study.data.datasource

import com.tellatec.archservice.data.kt.getOrThrow
import com.tellatec.commonservice.AppOptions
import com.tellatec.commonservice.CalculateSignature
import com.tellatec.serviceinterface.interfacc.ILoginService
import com.tellatec.studybusiness.study.data.model.StudyPartResponse
import com.alvobex.bindinterfaceapi.InterfaceBinder

import component.net.NetHelper

object StudyNetDataSource {
    /**
     * Evaluated once, on first access to this object, so the host is read then rather than per
     * request.
     */
    val studyInfoUrl = AppOptions.EnvironmentConfig.getApiHost() + "study/user_study"
    val loginService = InterfaceBinder.getInstance().getService(ILoginService::class.java)

    suspend fun fetchStudyPart(id: String): StudyPartResponse? {
        val timestamp = System.currentTimeMillis() / 1000
        val sMap = AppOptions.CommonConfig.buildCommonParams()
        sMap["lesson_id"] = id
        // The timestamp signed here is the same value later sent as the timestamp param.
        val sign = CalculateSignature.sign("${loginService.getToken()}", sMap, "$timestamp")
        val result = NetHelper.getInstance()
            .postRequest()
            .params(AppOptions.CommonConfig.buildCommonParams())
            .param("lesson_id", id)
            .addHeader("Authorization", "${loginService.getToken()}")
            .url(studyInfoUrl)
            .param("sign", sign)
            .param("timestamp", "$timestamp")
            .buildEvent()
            .execute(StudyPartResponse::class.java)
        return result.getOrThrow()
    }
}
