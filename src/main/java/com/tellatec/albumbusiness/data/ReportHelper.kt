/*
 * Builds the JSON body for watch-progress reports and stamps each one with the interval since the
 * previous report. lastReportTime is shared across calls, so one report's start time is the
 * previous report's end time. Without an earlier resetLastReportTime, the first report's start is
 * empty.
 */
package com.tellatec.albumbusiness.data

import android.text.TextUtils
import com.alibaba.fastjson.JSON
import com.tellatec.albumbusiness.data.model.ProgressEntity

object ReportHelper{

    private var lastReportTime = ""

    fun buildProgressJson(progress:String?,course_id: String,lesson_id:String,lesson_task_id:String,watermark:String,report_type:String=""):String{
        // Returns "" and leaves lastReportTime unchanged when progress, course, lesson or
        // watermark is empty or the literal text "null". lesson_task_id and report_type are not
        // checked.
        if (TextUtils.isEmpty(progress) || "null" == progress || TextUtils.isEmpty(course_id) ||
            "null" == course_id || TextUtils.isEmpty(lesson_id) || "null" == lesson_id ||
            TextUtils.isEmpty(watermark) || "null" == watermark)
            return ""
        // Whole seconds since the epoch, truncated: 12345678 ms becomes "12345".
        val nowTime: String = (System.currentTimeMillis() / 1000).toString()
        val data = ProgressEntity(
            duration = progress,
            watch_start_time = lastReportTime,
            watch_end_time = nowTime,
            course_id = course_id,
            lesson_id = lesson_id,
            lesson_task_id = lesson_task_id,
            report_type = report_type,
            watermark = watermark
        )
        // Advanced only after a valid report is built, so the next report starts here.
        lastReportTime = nowTime
        return JSON.toJSONString(data)
    }

    fun resetLastReportTime(){
        lastReportTime = (System.currentTimeMillis() / 1000).toString()
    }
}
