/*
 * Builds and runs GET requests for the study home screen's ranking, tab list and paged course
 * list, and parses each response into a typed model. Every call merges the common request
 * parameters and sends the login token as the Authorization header. Each call targets a URL formed
 * from the configured API host. Results pass through getOrThrow, so a failed request reaches the
 * caller as an exception rather than as a value.
 */
package com.tellatec.studybusiness.home.data.datasource

import com.tellatec.archservice.data.kt.getOrThrow
import com.tellatec.commonservice.AppOptions
import com.tellatec.serviceinterface.interfacc.ILoginService
import com.tellatec.studybusiness.home.data.model.StudyHomeFragmentItemResponse
import com.tellatec.studybusiness.home.data.model.StudyHomeHistoryTopResponse
import com.tellatec.studybusiness.home.data.model.StudyHomeTabResponse
import com.alvobex.bindinterfaceapi.InterfaceBinder
import component.net.NetHelper

object StudyHomeNetDataSource {
    val loginService =
        InterfaceBinder.getInstance().getService(ILoginService::class.java)
    /**
     * These URLs are built once, when the object is first used, so they keep the host read at that
     * moment; only this object can reassign them.
     */
    var rankUrl = AppOptions.EnvironmentConfig.getApiHost() + "study/learning_center/lasted_rank"
        private set
    var tabUrl = AppOptions.EnvironmentConfig.getApiHost() + "study/learning_center/classify_tab"
        private set
    var myCourseUrl = AppOptions.EnvironmentConfig.getApiHost() + "study/course/my_course"
        private set

    suspend fun getHistoryTop(count: Int): StudyHomeHistoryTopResponse? {
        val event = NetHelper.getInstance()
            .doGet()
            .params(
                AppOptions.CommonConfig.getCommonReqParam()
            )
            .addHeader("Authorization", loginService.getToken().toString())
            .url(rankUrl)
            .buildEvent()

        return event.execute(StudyHomeHistoryTopResponse::class.java).getOrThrow()
    }

    /**
     * Paging values are sent as string parameters next to the common ones: classifyId 2, nowPage 1
     * and pageSize 10 become "2", "1" and "10".
     */
    suspend fun getHomeData(classifyId: Int, nowPage: Int, pageSize: Int): StudyHomeFragmentItemResponse? {
        val event = NetHelper.getInstance()
            .doGet()
            .params(
                AppOptions.CommonConfig.getCommonReqParam()
            )
            .param("classify_id", classifyId.toString())
            .param("now_page", nowPage.toString())
            .param("page_size", pageSize.toString())
            .addHeader("Authorization", loginService.getToken().toString())
            .url(myCourseUrl)
            .buildEvent()

        return event.execute(StudyHomeFragmentItemResponse::class.java).getOrThrow()
    }

    suspend fun getHomeTab(count: Int): StudyHomeTabResponse? {
        val event = NetHelper.getInstance()
            .doGet()
            .params(
                AppOptions.CommonConfig.getCommonReqParam()
            )
            .addHeader("Authorization", loginService.getToken().toString())
            .url(tabUrl)
            .buildEvent()

        return event.execute(StudyHomeTabResponse::class.java).getOrThrow()
    }
}
