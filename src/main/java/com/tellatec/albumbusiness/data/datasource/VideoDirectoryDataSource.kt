/*
 * Fetches course directories, lesson video details and recommendations from the API host through
 * NetHelper, with each result taken from execute and unwrapped by getOrThrow. Every request
 * carries the common request parameters and the login token as the Authorization header. The login
 * service is looked up on first use. Only the album detail request is signed, and the directory
 * call picks a study or guest URL by login state.
 */
package com.tellatec.albumbusiness.data.datasource

import com.tellatec.albumbusiness.data.model.VideoAlbumDetailResponse
import com.tellatec.albumbusiness.data.model.VideoDirectoryResponse
import com.tellatec.albumbusiness.data.model.VideoRecommendResponse
import com.tellatec.archservice.data.kt.getOrThrow
import com.tellatec.commonservice.AppOptions
import com.tellatec.commonservice.CalculateSignature
import com.tellatec.serviceinterface.interfacc.ILoginService
import com.alvobex.bindinterfaceapi.InterfaceBinder
import component.net.NetHelper

object VideoDirectoryDataSource {
    /**
     * Built once when the object is first initialized, so later changes to the API host are not
     * picked up.
     */
    private val directoryUrl = "${AppOptions.EnvironmentConfig.getApiHost()}study/course_directory/index"
    private val guestDirectoryUrl = "${AppOptions.EnvironmentConfig.getApiHost()}course/course_directory/index"
    private val VIDEO_ALBUM_DETAIL_URL = "${AppOptions.EnvironmentConfig.getApiHost()}study/course/lesson/video"
    private val VIDEO_ALBUM_RECOMMEND_URL = "${AppOptions.EnvironmentConfig.getApiHost()}study/course/lesson/recommend"

    /**
     * Defers the binder lookup until a request first needs the login service.
     */
    private val loginServiceLazy = lazy {
        InterfaceBinder.getInstance().getService(ILoginService::class.java)
    }
    private val loginService: ILoginService
        get() = loginServiceLazy.value

    fun fetchAlbumDetail(lessonId: String): VideoAlbumDetailResponse? {
        val timestamp = System.currentTimeMillis() / 1000
        val params = AppOptions.CommonConfig.getCommonReqParam().apply {
            put("lesson_id",lessonId)
        }
        // The signature covers the token, the common params plus lesson_id, and this timestamp
        // string, and the same timestamp is sent as a parameter below.
        val sign = CalculateSignature.sign(loginService.getToken()+"",params,timestamp.toString())
        return NetHelper.getInstance().doPost().params(AppOptions.CommonConfig.getCommonReqParam())
            .addHeader("Authorization","${loginService.getToken()}")
            .url(VIDEO_ALBUM_DETAIL_URL)
            .param("lesson_id",lessonId)
            .param("sign",sign)
            .param("timestamp",timestamp.toString()).buildEvent().execute(VideoAlbumDetailResponse::class.java).getOrThrow()
    }

    fun fetchRecommend(): VideoRecommendResponse? {
        // An unsigned GET with only the common parameters.
        return NetHelper.getInstance().doGet().params(AppOptions.CommonConfig.getCommonReqParam())
            .addHeader("Authorization","${loginService.getToken()}")
            .url(VIDEO_ALBUM_RECOMMEND_URL).buildEvent().execute(VideoRecommendResponse::class.java).getOrThrow()
    }

    fun fetchDirectory(courseId: Int,goodId:Int): VideoDirectoryResponse? {
        // Logged-in users use the study endpoint and guests the course endpoint, and the token
        // header is sent either way.
        val directUrl = if(loginService.isLogin()){
            directoryUrl
        }else{
            guestDirectoryUrl
        }
        return NetHelper.getInstance().doPost().params(AppOptions.CommonConfig.getCommonReqParam())
            .addHeader("Authorization","${loginService.getToken()}")
            .url(directUrl)
            .param("course_id",courseId.toString())
            .param("goods_id",goodId.toString()).buildEvent().execute(VideoDirectoryResponse::class.java).getOrThrow()
    }
}
