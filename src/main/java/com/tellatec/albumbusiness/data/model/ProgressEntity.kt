/*
 * Carries one progress report: nullable duration and watch start/end times, plus required course,
 * lesson, task ids, type, watermark.
 */
package com.tellatec.albumbusiness.data.model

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
