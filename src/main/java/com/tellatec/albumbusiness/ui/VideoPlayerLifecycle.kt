/*
 * Ties the shared player to a page's lifecycle and reports watch progress. A Handler sends a
 * progress report at once and then every 20 s while its tick chain runs. Pausing reports once,
 * stops the chain and schedules a stop and release 500 ms later. Resuming within that window
 * cancels the release, re-registers the callback listener, restarts the chain after 20 s and
 * resumes playback if it was playing. setPlayInfo supplies the ids sent with each report, so it
 * should run before reporting starts.
 */
package com.tellatec.albumbusiness.ui

import android.os.Handler
import android.os.Looper
import android.os.Message
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.component.videoplayer.callback.PlayCallBackListener
import com.component.videoplayer.manager.PlayCallBackManager
import com.component.videoplayer.manager.PlayControlManager
import com.tellatec.albumbusiness.data.ReportHelper
import com.tellatec.report.ReportManager
import component.toolkit.utils.LogUtils

/**
 * 播放器页面生命周期观察者
 */
class VideoPlayerLifecycle(private var playCallBackListener: PlayCallBackListener) :
    LifecycleObserver {
    //记录视频播放状态
    private var isPlay = false

    //进度上传间隔20s
    private val interval = 20000L

    /**
     * Message codes: tick reports and posts the next tick, pause reports once, and start stops and
     * releases the player without reporting.
     */
    private val tick = 10
    private val start = 12
    private val pause = 11

    private var course_id = ""
    private var lesson_id = ""
    private var lesson_task_id = ""
    private var watermark = ""

    /**
     * Bound to the current thread's Looper, so this must be built on a thread that has one, such
     * as the main thread.
     */
    private val mHandler: Handler = object : Handler(Looper.myLooper()!!) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            if (msg.what == start) {
                PlayControlManager.stop()
                PlayControlManager.release()
                return
            }
            //上报进度
            val pos =
                PlayControlManager.currentPosition?.div(1000)
            ReportManager.report(
                ReportHelper.buildProgressJson(
                    pos.toString(),
                    course_id,
                    lesson_id,
                    lesson_task_id,
                    watermark
                )
            )
            // Clears pending ticks before posting the next one, so repeated sendPlayMessage(true)
            // calls leave a single chain rather than several.
            removeMessages(tick)
            //定时继续上报
            if (msg.what == tick) {
                val message = Message()
                message.what = tick
                sendMessageDelayed(message, interval)
            }
        }
    }

    @OnLifecycleEvent(value = Lifecycle.Event.ON_CREATE)
    fun create() {
        LogUtils.e("------播放页面------create")
        // Registration is undone in pause and destroy, and redone in resume.
        PlayCallBackManager.addListener(playCallBackListener)
    }

    @OnLifecycleEvent(value = Lifecycle.Event.ON_DESTROY)
    fun destroy() {
        LogUtils.e("------播放页面------destroy")
        // Cancels the report chain, unregisters the listener and stops and releases the player.
        mHandler.removeMessages(tick)
        PlayCallBackManager.removeListener(playCallBackListener)
        PlayControlManager.stop()
        PlayControlManager.release()
    }

    /**
     * True reports immediately and starts the 20 s chain; false sends one last report and ends the
     * chain.
     */
    fun sendPlayMessage(play: Boolean = true) {
        if (play) {
            mHandler.sendEmptyMessage(tick)
        } else {
            mHandler.sendEmptyMessage(pause)
        }
    }

    @OnLifecycleEvent(value = Lifecycle.Event.ON_PAUSE)
    fun pause() {
        LogUtils.e("------播放页面------pause")

        // Remembers whether the player was playing, so resume restarts it only in that case. A
        // null isPlaying keeps the previous value.
        PlayControlManager.let {
            it.isPlaying?.let { playing -> isPlay = playing }
            it.pause()
        }

        // Reports the current position before the ticks are cleared; release is deferred by 500
        // ms.
        sendPlayMessage(false)
        mHandler.removeMessages(tick)
        PlayCallBackManager.removeListener(playCallBackListener)
        mHandler.sendEmptyMessageDelayed(
            start,
            500
        )

    }

    fun setPlayInfo(
        course_id: String,
        lesson_id: String,
        lesson_task_id: String,
        watermark: String
    ) {
        this.course_id = course_id
        this.lesson_id =  lesson_id
        this.lesson_task_id = lesson_task_id
        this.watermark = watermark
    }

    @OnLifecycleEvent(value = Lifecycle.Event.ON_RESUME)
    fun resume() {
        LogUtils.e("------播放页面------resume")
        // A resume within 500 ms of pause keeps the player alive.
        mHandler.removeMessages(start)
        // Removing before adding keeps the listener registered only once, whether or not pause ran
        // before.
        PlayCallBackManager.removeListener(playCallBackListener)
        PlayCallBackManager.addListener(playCallBackListener)
        // The first periodic report comes 20 s after resume, not immediately.
        mHandler.sendEmptyMessageDelayed(tick, interval)
        if (isPlay) {
            PlayControlManager.resume()
        }
    }

    /**
     * Runs now the stop and release that pause() put off by 500ms, so a page that is back sooner
     * builds its player on its new view.
     */
    fun releaseNow() {
        // Does nothing unless a deferred release is still pending.
        if (mHandler.hasMessages(start)) {
            mHandler.removeMessages(start)
            PlayControlManager.stop()
            PlayControlManager.release()
        }
    }

    @OnLifecycleEvent(value = Lifecycle.Event.ON_STOP)
    fun stop() {
        LogUtils.e("------播放页面------stop")
    }


}
