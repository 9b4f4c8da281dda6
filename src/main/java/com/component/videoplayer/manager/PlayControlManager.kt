/*
 * Forwards every playback command to one player created by initPlayer, and until then each command
 * does nothing and each getter returns null. Starting or resuming asks VideoFocusManager for focus
 * first. Choosing an entry writes the index to PlayDataManager, plays that entry and announces the
 * change through PlayDataCallBackManager. A listener on PlayCallBackManager seeks back to an
 * entity's saved position on resume.
 */
package com.component.videoplayer.manager

import android.app.Application
import com.component.videoplayer.callback.PlayCallBackListener
import com.component.videoplayer.player.IVideoPlayer
import com.component.videoplayer.player.TencentSuperPlayerImpl
import com.component.videoplayer.player.tx.TCPlayInfoProtocolV4
import com.component.videoplayer.videoData.PlayDataEntity
import com.tellatec.commonservice.AppOptions
import com.tencent.rtmp.ui.TXCloudVideoView

/**
 * 该类用于视频播放器行为控制
 */
object PlayControlManager : IVideoPlayer {
    /**
     * Null before initPlayer and after release, so the `?.` calls below become no-ops.
     */
    private var player: IVideoPlayer? = null

    init {
        initListener()
    }

    private fun initListener() {
        // Registered once, the first time this object is touched; only the resume callback acts.
        PlayCallBackManager.addListener(object : PlayCallBackListener {
            override fun onStartPlay(entity: PlayDataEntity?) {

            }

            override fun onError(entity: PlayDataEntity?, error: String?) {
            }

            override fun onLoading(entity: PlayDataEntity?) {
            }

            override fun onLoadingEnd(entity: PlayDataEntity?) {
            }

            override fun onPrepare(entity: PlayDataEntity?) {
            }

            override fun onStop(entity: PlayDataEntity?) {
            }

            override fun onProgress(entity: PlayDataEntity?, progress: Long, buffer: Long, duration: Long) {
            }

            override fun onComplete(entity: PlayDataEntity?) {
            }

            override fun onPlayResume(entity: PlayDataEntity?) {
                // 恢复播放时跳回保存的位置，然后清除该位置
                entity?.position?.let {
                    // For example, position 3000 seeks to 3000 and then resets to 0, so a later
                    // resume does not jump back again.
                    if (it > 0) {
                        seekTo(it)
                        entity?.position = 0
                    }
                }
            }

        })
    }

    override fun setMute(mute: Boolean) {
        player?.setMute(mute)
    }

    override fun seekTo(position: Long?) {
        player?.seekTo(position)
    }

    override fun start() {
        // Focus is requested only when isPlaying() is exactly false; a null (no player) or true
        // result skips the request.
        if (isPlaying() == false && !VideoFocusManager.requestFocus()) {
            return
        }
        player?.start()
    }

    override fun getCurrentPosition(): Long? = player?.getCurrentPosition()

    override fun pause() {
        player?.pause()
    }

    override fun play(entity: PlayDataEntity?) {
        if (entity == null) return
        if (!VideoFocusManager.requestFocus()) return
        // Mutes before loading the new entity; nothing in this object unmutes it.
        player?.setMute(true)
        PlayDataManager.playList = listOf(entity)
        playIndex(0)
    }


    override fun resume() {
        if (!VideoFocusManager.requestFocus()) return
        player?.resume()
    }


    override fun setRate(rate: Float) {
        player?.setRate(rate)
    }

    override fun release() {
        player?.release()
        player = null
        // -1 is outside playIndex's accepted range, so playCurrent does nothing until a new index
        // is set.
        PlayDataManager.currentIndex = -1
    }

    override fun getDuration(): Long? = player?.getDuration()

    fun playCurrent() {
        playIndex(PlayDataManager.currentIndex)
    }

    override fun stop() {
        player?.stop()
        PlayCallBackManager.notifyOnStop(PlayDataManager.currentEntity)
    }

    fun playIndex(index: Int) {
        // An index out of range, including -1, is ignored with no playback and no notification.
        if (index < PlayDataManager.listSize && index >= 0) {
            PlayDataManager.currentIndex = index
            val currentEntity = PlayDataManager.currentEntity
            player?.play(currentEntity)
            // Listeners are told of the change even when no player exists.
            PlayDataCallBackManager.notifyPlayEntityChange(index, currentEntity)
        }
    }

    override fun isPlaying(): Boolean? = player?.isPlaying()


    fun initPlayer(context: Application, view: TXCloudVideoView?) {
        // An existing TencentSuperPlayerImpl is kept, so a new view passed later is not applied;
        // any other player is stopped and released first.
        if (player !is TencentSuperPlayerImpl) {
            player?.stop()
            player?.release()
            player = TencentSuperPlayerImpl(context, view)
        }
        TCPlayInfoProtocolV4.setBaseUrl(AppOptions.EnvironmentConfig.getApiHost())
        VideoFocusManager.initAudioManager(context)
    }
}
