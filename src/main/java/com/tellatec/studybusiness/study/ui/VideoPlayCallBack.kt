/*
 * Turns video player callbacks into UI updates: the play flag on CommonVideoPlayerUi, the shared
 * state from StateManagerFactory, the progress bar, and a like view shown on completion. It also
 * dispatches one event per playback start once progress passes 80%, using shouldReportProgress as
 * the latch that onStartPlay re-arms.
 */
package com.tellatec.studybusiness.study.ui

import android.util.Log
import android.view.View
import com.component.videoplayer.callback.PlayCallBackListener
import com.component.videoplayer.videoData.PlayDataEntity
import com.tellatec.studybusiness.ShakeHelper
import com.alvobex.videoliveui.CommonVideoPlayerUi
import com.alvobex.videoliveui.state.State
import com.alvobex.videoliveui.state.StateManagerFactory
import component.event.Event
import component.event.EventDispatcher

class VideoPlayCallBack(
    private val videoUi: CommonVideoPlayerUi,
    val zanView: View
) : PlayCallBackListener {

    private var shouldReportProgress: Boolean = true

    private fun hideZanView() {
        zanView.visibility = View.GONE
    }

    override fun onPause(entity: PlayDataEntity?) {
        videoUi.setPlayState(false)
    }

    override fun onComplete(entity: PlayDataEntity?) {
        videoUi.setPlayState(false)
        // The view is shaken, then hidden by a callback posted 2000 ms later on the view's own
        // queue.
        zanView.visibility = View.VISIBLE
        ShakeHelper.shakeView(zanView, 0.5f, 1.2f, 10f, 1000L)
        zanView.postDelayed({ hideZanView() }, 2000)
    }

    /**
     * Sets the same state value as onLoading, while onStartPlay and onLoadingEnd share another
     * one.
     */
    override fun onPrepare(entity: PlayDataEntity?) {
        StateManagerFactory.getManager().setState(
            State(
                5
            )
        )
    }

    override fun onStartPlay(entity: PlayDataEntity?) {
        videoUi.setPlayState(true)
        StateManagerFactory.getManager().setState(
            State(
                6
            )
        )
        shouldReportProgress = true
        Log.e("leo", "onStartPlay")
    }

    override fun onLoading(entity: PlayDataEntity?) {
        StateManagerFactory.getManager().setState(
            State(
                5
            )
        )
    }

    override fun onProgress(entity: PlayDataEntity?, progress: Long, activeDuration: Long, bufferPercent: Long) {
        videoUi.controlView.operationStateView.updateProgress(progress, activeDuration, bufferPercent)
        // 播放超过 80% 时只上报一次
        if (shouldReportProgress && progress * 1.0f / activeDuration > 0.8) {
            shouldReportProgress = false
            EventDispatcher.getInstance().dispatch(Event(1048578, null))
        }
    }

    override fun onError(entity: PlayDataEntity?, errorMessage: String?) {
        videoUi.setPlayState(false)
        StateManagerFactory.getManager().setState(State(10))
    }

    override fun onLoadingEnd(entity: PlayDataEntity?) {
        StateManagerFactory.getManager().setState(
            State(
                6
            )
        )
    }

}
