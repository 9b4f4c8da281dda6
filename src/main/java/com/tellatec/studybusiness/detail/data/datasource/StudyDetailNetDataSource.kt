/*
 * Makes course-detail network calls that fetch a course directory, redeem a course, and fetch
 * alert info. Each call looks up the login service through InterfaceBinder and adds the common
 * request parameters. It sends the token as the Authorization header, executes the request against
 * the configured API host, and passes the result through getOrThrow.
 */
package com.tellatec.studybusiness.detail.data.datasource

import com.tellatec.archservice.data.kt.getOrThrow
import com.tellatec.commonservice.AppOptions
import com.tellatec.serviceinterface.interfacc.ILoginService
import com.tellatec.studybusiness.detail.data.model.CheckInfoResponse
import com.tellatec.studybusiness.detail.data.model.ExchangeCourseResponse
import com.tellatec.studybusiness.detail.data.model.StudyDetailResponse
import com.alvobex.bindinterfaceapi.InterfaceBinder

import component.net.NetHelper

object StudyDetailNetDataSource {
    /**
     * Returns what getOrThrow yields for the parsed StudyDetailResponse; both ids are sent as
     * decimal strings.
     */
    suspend fun getStudyDetail(courseId: Int,goodsId:Int):StudyDetailResponse? {
        val studyDirectoryUrl = AppOptions.EnvironmentConfig.apiHost + "study/course_directory"
        val courseDirectoryUrl = AppOptions.EnvironmentConfig.apiHost + "course/course_directory"
        val loginService = InterfaceBinder.getInstance().getService(ILoginService::class.java)
        // Logged-out users get the course endpoint and logged-in users get the study endpoint;
        // both receive the same parameters and header.
        val url = if (!loginService.isLogin()) {
            courseDirectoryUrl
        } else {
            studyDirectoryUrl
        }

        return NetHelper.getInstance()
            .postRequest()
            .params(AppOptions.CommonConfig.commonReqParam())
            .addHeader("Authorization","${loginService.getToken()}")
            .param("course_id", courseId.toString())
            .param("goods_id",goodsId.toString())
            .url(url)
            .buildEvent()
            .execute(StudyDetailResponse::class.java).getOrThrow()
    }

    //兑换
    suspend fun exchangeCourse(
        cardType:Int,courseId: Int
    ){
        // Sends cardType, and the single courseId under the courseIds key.
        val url = AppOptions.EnvironmentConfig.apiHost + "redeems/redeemCodes/redeemSeriesCourse"
        val loginService = InterfaceBinder.getInstance().getService(ILoginService::class.java)
        val result =  NetHelper.getInstance()
            .postRequest()
            .params(AppOptions.CommonConfig.commonReqParam())
            .addHeader("Authorization","${loginService.getToken()}")
            .param("cardType",cardType.toString())
            .param("courseIds",courseId.toString())
            .url(url)
            .buildEvent()
            .execute(ExchangeCourseResponse::class.java)
        // The response value is discarded, and getOrThrow is called only for its effect on the
        // result.
        result.getOrThrow()

    }


    /**
     * The course id is sent as the courseId query parameter of the alert info request.
     */
    suspend fun getCheckInfo(courseId: Int): CheckInfoResponse? {
        val url = AppOptions.EnvironmentConfig.apiHost + "study/course_directory/getAlertInfo"

        val loginService = InterfaceBinder.getInstance().getService(ILoginService::class.java)

        // Uses a GET request, while the other two calls use POST.
        return NetHelper.getInstance().getRequest()
            .params(AppOptions.CommonConfig.commonReqParam())
            .addHeader("Authorization","${loginService.getToken()}")
            .param("courseId", courseId.toString())
            .url(url)
            .buildEvent()
            .execute(CheckInfoResponse::class.java)
            .getOrThrow()
    }

}
