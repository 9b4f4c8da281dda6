/*
 * Loads home drawer data in one of two ways. The remote path sends a GET to the environment's base
 * URL plus "assembly/index". The local path reads JSON cached in the "sp_main" preferences and
 * falls back to the bundled "home.json" asset. The remote request carries a time stamp and a
 * preview flag read from those same preferences. A local parse failure resets that time stamp, so
 * the next remote request goes out with time "0".
 */
package com.tellatec.homebusiness.data.datasource

import android.text.TextUtils
import com.alibaba.fastjson.JSON
import com.tellatec.archservice.data.kt.getOrThrow
import com.tellatec.commonservice.AppOptions
import com.tellatec.homebusiness.data.model.HomeResponse
import com.tellatec.serviceinterface.interfacc.ILoginService
import com.alvobex.bindinterfaceapi.InterfaceBinder
import component.net.NetHelper
import component.toolkit.utils.App
import component.toolkit.utils.LogUtils
import component.toolkit.utils.SPUtils
import java.io.BufferedReader
import java.io.InputStreamReader
import java.util.LinkedHashMap

/**
 * 远程数据请求、本地数据读取
 * 目前只有远程抽屉数据请求、本地抽屉数据获取
 */
object HomeDataSource {
    /**
     * Base URL is read on each request, so an environment switch applies to the next one.
     */
    private val homeUrl get() = AppOptions.EnvironmentConfig.getBaseByEnvironment() + "assembly/index"
    /**
     * Resolved once, when the object is first used; its token is read again on every request.
     */
    val loginService =
        InterfaceBinder.getInstance().get(ILoginService::class.java)

    /**
     * 请求抽屉接口数据
     */
    suspend fun fetchRemoteHome(): HomeResponse? {
        // "1" only when "pre_home_switch" is stored as true; a missing key counts as false and
        // sends "0".
        val previewStr = if (SPUtils.getInstance("sp_main").getBoolean("pre_home_switch", false)) "1" else "0"
        // "0" when no time has been stored yet, or after a local failure has reset it.
        val homeTime = SPUtils.getInstance("sp_main").getString("main_home_time", "0")
        val requestBodyMap = LinkedHashMap<String, String>()
        requestBodyMap["position"] = "1"
        requestBodyMap["time"] = homeTime
        requestBodyMap["is_preview"] = previewStr
        val homeCall = NetHelper.getInstance().doGet()
            .params(requestBodyMap)
            .params(AppOptions.CommonConfig.getCommonReqParam())
            .addHeader("Authorization", loginService.getToken())
            .url(homeUrl)
            .buildEvent()
            .execute(HomeResponse::class.java)
        // No catch here, unlike loadLocalHome, so any error raised by getOrThrow reaches the
        // caller.
        return homeCall.getOrThrow()
    }

    /**
     * 读取本地json数据
     */
    fun loadLocalHome(): HomeResponse? {
        try {
            // An empty default marks a cache miss, which triggers the asset fallback below.
            var content = SPUtils.getInstance("sp_main").getString("main_home_json", "")
            if (TextUtils.isEmpty(content)) {
                val stream = App.getInstance().application.assets?.open("home.json")
                val reader = BufferedReader(InputStreamReader(stream))
                // Only the first line is read, so home.json must keep its whole JSON on one line.
                content = reader.readLine()
                // Caching the asset text lets later calls skip the asset.
                SPUtils.getInstance("sp_main").put("main_home_json", content)
            }
            // Also covers an empty asset, where readLine returns null.
            if (TextUtils.isEmpty(content)) {
                return null
            }
            return JSON.parseObject(content, HomeResponse::class.java)
        } catch (e: Exception) {
            LogUtils.e("card数据解析 --- 本地数据解析异常 - ${e.message}")
            SPUtils.getInstance("sp_main").put("main_home_time", "0")
            return null
        }
    }
}
