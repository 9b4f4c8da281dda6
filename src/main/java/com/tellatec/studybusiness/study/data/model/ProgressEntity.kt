/*
 * Holds one progress report, which ReportHelper fills and serializes to JSON with fastjson.
 */
package com.tellatec.studybusiness.study.data.model

data class ProgressEntity(
    val duration: String?,
    val watch_start_time: String?,
    val watch_end_time: String?,
    val course_id: String,
    val lesson_id: String,
    val lesson_task_id: String,
    val report_type: String,
    val watermark: String
)
