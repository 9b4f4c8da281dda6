/*
 * Sends report JSON to a server through ReportRepo on GlobalScope coroutines, and keeps failed
 * payloads in a Room database keyed by the current user's uid for a later retry. setReportUrl must
 * be called before report(jsonString), which launches one upload and inserts a ReportInfo row with
 * the uid if the upload throws. The no-argument report() reads that uid's stored rows and drops
 * rows that lack required fields. It resends the rest, deletes each row whose response code is
 * 200, and then logs how many rows remain.
 */
package com.tellatec.report

import android.text.TextUtils

import com.alibaba.fastjson.JSON
import com.tellatec.report.data.repo.ReportRepo
import com.tellatec.report.room.ReportDatabase
import com.tellatec.report.room.model.ReportParamsBean
import com.tellatec.report.room.model.ReportInfo
import com.tellatec.serviceinterface.interfacc.IUserInfoService
import com.alvobex.bindinterfaceapi.InterfaceBinder

import component.toolkit.utils.App
import component.toolkit.utils.LogUtils
import component.toolkit.utils.ToastUtils

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * 上报接口
 */
object ReportManager {
  lateinit var URL: String
  fun release(){
  }
  fun getTag(): String = "ReportManager"

  fun setReportUrl(url: String){
    URL = url
  }


  /**
   * 上报信息
   */
  fun report(jsonString: String) {
    // setReportUrl must run first: this check only catches an empty URL, since an unset lateinit
    // throws.
    if (TextUtils.isEmpty(URL)) {
      ToastUtils.showText("未初始化上报地址！")
      return
    }
    if (TextUtils.isEmpty(jsonString)) {
      LogUtils.e("上报参数为空！")

      return
    }

    GlobalScope.launch {
      try {
        // The payload is sent wrapped under the single key data, the same shape the retry path
        // builds from stored rows.
        val hashMap = LinkedHashMap<String, String>()
        hashMap["data"] = jsonString
        LogUtils.log("-----上报接口-----${jsonString}")
        ReportRepo.reportProgress(hashMap)
      } catch (e: Exception) {
        LogUtils.log("-----上报接口报错-----${e.message}")
        // Only an exception from the request stores the payload, because the returned response is
        // not inspected here.
        val userInfoService = InterfaceBinder.getInstance().getService(IUserInfoService::class.java)
        ReportDatabase.getInstance(App.getInstance().application).reportDao()
          .insert(
            ReportInfo(
                userInfoService.getUid(
              ), jsonString
            )
          )
      }
    }
  }


  /**
   * 上报失败的数据
   */
  fun report() {
    val userInfoService = InterfaceBinder.getInstance().getService(IUserInfoService::class.java)
    // This query runs on the caller's thread before any coroutine starts, and an empty result
    // returns without launching one.
    val reportList = ReportDatabase.getInstance(App.getInstance().application).reportDao()
      .queryByUid(userInfoService.getUid())
    LogUtils.log("-----上报接口----room----开始条数----${reportList.size}")
    if (reportList.size == 0) {
      return
    }
    GlobalScope.launch {
      try {
        for (item in reportList) {
          val hashMap = LinkedHashMap<String, String>()


          // Rows with unusable fields are deleted without being sent, so they are never retried.
          if (!hasRequiredFields(item.data)) {
            LogUtils.log("-----上报接口----room----我被删除了----${item.data}")
            ReportDatabase.getInstance(App.getInstance().application).reportDao()
            .delete(item)
          }else{
          hashMap["data"] = item.data
          val progressResponse = ReportRepo.reportProgress(hashMap)
          // A null response or any code other than 200 leaves the row stored for the next call to
          // report().
          if (progressResponse != null && progressResponse?.code == 200) {
            LogUtils.log("-----上报接口----room----成功----${item.data}")
            ReportDatabase.getInstance(App.getInstance().application).reportDao()
              .delete(item)
          }
          }
      }
      } catch (e: Exception) {
        // One exception ends the whole loop, so rows after the failing one wait for a later run.
        LogUtils.log("-----上报接口----room----报错----${e.message}")
      } finally {
        val reportLeftList = ReportDatabase.getInstance(App.getInstance().application).reportDao()
          .queryByUid(userInfoService.getUid())
        LogUtils.log("-----上报接口----room----本地剩余----${reportLeftList.size}")
      }
    }
  }

  /**
   * Parses data into ReportParamsBean and requires duration, courseId, lessonId and watermark to
   * be non-empty and not the text "null". For example, a duration of "null" returns false.
   */
  private fun hasRequiredFields(data: String): Boolean {
    return JSON.parseObject(data, ReportParamsBean::class.java).run {
      (!TextUtils.isEmpty(duration) && "null" != duration ) && (!TextUtils.isEmpty(courseId) && "null" != courseId ) && (!TextUtils.isEmpty(
        lessonId) && "null" != lessonId )
              && (!TextUtils.isEmpty(watermark) && "null" != watermark )
    }
  }
}
