/*
 * Turns player callbacks into UI and app-wide updates. Start, pause, complete and error toggle the
 * play state on the video UI. Prepare, start, stop and error set the shared state manager.
 * Progress drives the progress view and sends event 1048578 once per start, when playback passes
 * 80%. Completion is forwarded to the PlayListener.
 */
package com.tellatec.albumbusiness.ui

import android.util.Log
import com.component.videoplayer.callback.PlayCallBackListener
import com.component.videoplayer.videoData.PlayDataEntity
import com.alvobex.videoliveui.CommonVideoPlayerUi
import com.alvobex.videoliveui.state.State
import com.alvobex.videoliveui.state.StateManagerFactory
import component.event.Event
import component.event.EventDispatcher

class VideoPlayCallBack(private val videoUi: CommonVideoPlayerUi, private val playListener: PlayListener) :
    PlayCallBackListener {

    /**
     * Set to true again on each onStartPlay, so the 80% event fires at most once per start.
     */
    private var isReport = true

    override fun onPrepare(entity: PlayDataEntity?) {
        StateManagerFactory.getManager().setState(State(6))
    }

    override fun onLoading(entity: PlayDataEntity?) {
    }

    override fun onStartPlay(entity: PlayDataEntity?) {
        videoUi.setPlayState(true)
        StateManagerFactory.getManager().setState(State(6))
        isReport = true
        Log.e("leo", "onStartPlay")
    }

    override fun onPause(entity: PlayDataEntity?) {
        videoUi.setPlayState(false)
    }

    override fun onStop(entity: PlayDataEntity?) {
        StateManagerFactory.getManager().setState(State(5))
    }

    override fun onProgress(entity: PlayDataEntity?, position: Long, duration: Long, buffered: Long) {
        videoUi.controlView.operationStateView.updateProgress(position, duration, buffered)

        // Float division: position 81000 of duration 100000 gives 0.81 > 0.8, which fires. Later
        // calls skip until the next start.
        if (isReport && position * 1f / duration > 0.8) {
            isReport = false
            EventDispatcher.getInstance().dispatch(Event(1048578, null))
        }
    }

    override fun onComplete(entity: PlayDataEntity?) {
        videoUi.setPlayState(false)
        playListener.onPlayCompleted()
    }

    override fun onError(entity: PlayDataEntity?, msg: String?) {
        videoUi.setPlayState(false)
        StateManagerFactory.getManager().setState(State(10))
    }
}
