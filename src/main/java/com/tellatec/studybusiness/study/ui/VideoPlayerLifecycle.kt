/*
 * Connects a video player to an Android lifecycle and reports watch progress. On create it
 * registers the playback listener; on pause it sends one report, remembers whether the player was
 * playing and pauses it; on resume it schedules reporting and resumes the player only if it had
 * been playing; on destroy it stops reporting and releases the player and reporter. A Handler on
 * the constructing thread's looper sends the reports, each carrying the current position in
 * seconds plus the course fields last given to setCourseInfo, which are empty strings until then.
 */
package com.tellatec.studybusiness.study.ui

import android.os.Handler
import android.os.Looper
import android.os.Message

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

import com.component.videoplayer.callback.PlayCallBackListener
import com.component.videoplayer.manager.PlayCallBackManager
import com.component.videoplayer.manager.PlayControlManager
import com.tellatec.report.ReportManager
import com.tellatec.studybusiness.study.data.ReportHelper

class VideoPlayerLifecycle(
    private var playCallBackListener: PlayCallBackListener //回调
) : LifecycleObserver {
    private var wasPlaying = false
    private val MSG_REPORT_REPEATING = 10
    private val MSG_REPORT_ONCE = 11
    private val uploadInterval = 20 * 1000L
    private var courseId = ""
    private var lessonId = ""
    private var lessonTaskId = ""
    private var watermark = ""
    private val handler: Handler

    init {
        // Looper.myLooper()!! throws if the constructing thread has no looper, so this observer
        // has to be built on a looper thread such as the main thread.
        handler = object : Handler(Looper.myLooper()!!) {
            override fun handleMessage(msg: Message) {
                super.handleMessage(msg)
                // Position is cut to whole seconds, e.g. 65432 ms gives "65".
                ReportManager.report(
                    ReportHelper.buildReportJson(
                        "${PlayControlManager.getCurrentPosition()?.let { it / 1000 }}",
                        courseId, lessonId, lessonTaskId, watermark
                    )
                )
                // Clearing pending repeating messages first keeps at most one 20 s chain alive, so
                // repeated sendTick calls don't multiply the rate; a once message also ends the
                // chain because it is not rescheduled.
                removeMessages(MSG_REPORT_REPEATING)
                // 循环发送(20s发送一次)
                if (msg.what == MSG_REPORT_REPEATING) {
                    sendEmptyMessageDelayed(MSG_REPORT_REPEATING, uploadInterval)
                }
            }
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun create() {
        PlayCallBackManager.addListener(playCallBackListener)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun destroy() {
        handler.removeMessages(MSG_REPORT_REPEATING)
        PlayCallBackManager.removeListener(playCallBackListener)
        PlayControlManager.stop()
        PlayControlManager.release()
        ReportManager.release()
    }

    /**
     * With play true, it reports now and restarts the 20 s cycle; with play false, it sends one
     * report and cancels any pending repeat.
     */
    fun sendTick(play: Boolean = true) {
        handler.sendEmptyMessage(if (play) MSG_REPORT_REPEATING else MSG_REPORT_ONCE)
    }

    fun setCourseInfo(course_id: String, lesson_id: String, lesson_task_id: String, watermark: String) {
        this.courseId = course_id
        this.lessonId = lesson_id
        this.lessonTaskId = lesson_task_id
        this.watermark = watermark
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun pause() {
        ReportManager.report(
            ReportHelper.buildReportJson(
                "${PlayControlManager.getCurrentPosition()?.let { it / 1000 }}",
                courseId, lessonId, lessonTaskId, watermark
            )
        )
        // A null from isPlaying leaves the previous wasPlaying value unchanged.
        PlayControlManager.isPlaying()?.let {
            wasPlaying = it
        }
        PlayControlManager.pause()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun resume() {
        // The first report after resuming comes one interval (20 s) later, not at once.
        handler.sendEmptyMessageDelayed(MSG_REPORT_REPEATING, uploadInterval)
        if (wasPlaying) {
            PlayControlManager.resume()
        }
    }
}
