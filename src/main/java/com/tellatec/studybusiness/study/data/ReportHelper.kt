/*
 * Builds the JSON body for a progress report and remembers when the last report ended. Each
 * accepted call uses the stored time as watch_start_time and the current epoch second as
 * watch_end_time, then stores that second. Consecutive reports therefore cover adjoining
 * intervals, and refreshLastReportTime restarts the interval without reporting.
 */
package com.tellatec.studybusiness.study.data

import android.text.TextUtils

import com.alibaba.fastjson.JSON
import com.tellatec.studybusiness.study.data.model.ProgressEntity

object ReportHelper {
    /**
     * Starts empty, so a report sent before any refresh has an empty watch_start_time.
     */
    private var lastReportTime = ""
    fun buildReportJson(
        progress: String?,
        course_id: String,
        lesson_id: String,
        lesson_task_id: String,
        watermark: String,
        report_type: String = ""
    ): String {
        with(progress) {
            // Any empty argument, or one equal to the text "null", returns an empty string and
            // leaves lastReportTime unchanged.
            if (
                (TextUtils.isEmpty(progress) || "null" == progress) ||
                (TextUtils.isEmpty(course_id) || "null" == course_id) ||
                (TextUtils.isEmpty(lesson_id) || "null" == lesson_id) ||
                (TextUtils.isEmpty(lesson_task_id) || "null" == lesson_task_id) ||
                (TextUtils.isEmpty(watermark) || "null" == watermark)
            ) {
                return ""
            }
        }

        // Whole seconds by integer division, e.g. 5999 ms gives "5".
        val watchEndTime = (System.currentTimeMillis() / 1000).toString()
        val data = ProgressEntity(
            duration = progress,
            watch_start_time = lastReportTime,
            watch_end_time = watchEndTime,
            course_id = course_id,
            lesson_id = lesson_id,
            lesson_task_id = lesson_task_id,
            report_type = report_type,
            watermark = watermark,
        )
        lastReportTime = watchEndTime
        return JSON.toJSONString(data)
    }

    fun refreshLastReportTime() {
        lastReportTime = (System.currentTimeMillis() / 1000).toString()
    }
}
