/*
 * Adapts an OPQVideoView to the IVideoPlayer interface. play authorizes the entity through authVod
 * with an AuthVodCallback and starts a BestvProgressHandler loop once. That loop reads the
 * internal fields primaryView, currentEntity, progressRunning and progressIntervalMs. resume and
 * togglePlay choose between restarting the view and a full play depending on prepared.
 */
package com.component.videoplayer.player

import android.text.TextUtils
import com.bestv.app.media.opqmedia.view.OPQVideoView
import com.component.videoplayer.manager.PlayCallBackManager
import com.component.videoplayer.videoData.PlayDataEntity

class BestvPlayerImpl(private var videoView: OPQVideoView?) : IVideoPlayer {
    internal var prepared: Boolean = false

    internal var primaryView: OPQVideoView? = videoView
    internal var currentEntity: PlayDataEntity? = null
    internal var progressRunning: Boolean = false
    internal var progressWhat: Int = 0
    // The progress loop reposts itself after this delay; at 0 it would spin on the main thread.
    internal var progressIntervalMs: Int = 1000
    private val progressHandler: BestvProgressHandler = BestvProgressHandler(this)
    override fun setMute(muted: Boolean) {

    }

    override fun seekTo(position: Long?) {
        videoView?.seekTo(position!!)
    }

    /**
     * When not prepared, start is called whatever the current state; only a prepared player can be
     * paused this way.
     */
    fun togglePlay() {
        if (prepared) {
            if (videoView!!.isPlaying) {
                pause()
            } else {
                videoView?.start()
            }
        } else {
            videoView?.start()
        }
    }

    override fun getCurrentPosition(): Long {
        return videoView?.currentPosition ?: 0
    }

    override fun play(entity: PlayDataEntity?) {
        // Stored before the title check, so currentEntity changes even when the call returns
        // without playing.
        currentEntity = entity
        if (TextUtils.isEmpty(entity?.title)) {
            return
        }
        if (prepared) {
            videoView?.stop()
        }
        videoView?.authVod(
            entity?.title,
            entity?.url,
            1,
            "",
            1,
            AuthVodCallback(this, entity)
        )
        // The flag keeps repeated play calls from starting a second progress loop.
        if (!progressRunning) {
            progressRunning = true
            progressHandler.sendEmptyMessage(progressWhat)
        }
    }

    override fun resume() {
        // With nothing played yet there is nothing to resume; an unprepared player repeats the
        // whole authorization through play.
        currentEntity ?: return
        if (prepared) {
            videoView?.start()
        } else {
            play(currentEntity)
        }
    }

    override fun getDuration(): Long {
        return videoView?.duration ?: 0
    }

    override fun isPlaying(): Boolean {
        return videoView?.isPlaying ?: false
    }

    override fun pause() {
        PlayCallBackManager.notifyOnPause(currentEntity)
        videoView?.pause()
    }

    override fun release() {
        videoView?.release()
    }

    override fun setRate(rate: Float) {
        videoView?.setPlaybackSpeed(rate)
    }

    override fun stop() {
        videoView?.stop()
    }
}
