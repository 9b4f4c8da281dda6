/*
 * Wraps a TXVodPlayer behind IVideoPlayer, starting playback either directly from a file id or,
 * when none is given, after an asynchronous play-info request that supplies a URL and token.
 * Player events arrive through the listener set in init and are forwarded to PlayCallBackManager
 * as loading, start, progress, completion and error callbacks. Two flags carry state from those
 * events to later resume calls: needReload marks a failed play-info request to retry, and netError
 * marks a network loss, after which playback restarts from the current position. Positions and
 * durations are exposed in milliseconds, while the player itself is driven in seconds.
 */
package com.component.videoplayer.player

import android.app.Application
import android.os.Bundle
import android.text.TextUtils
import com.component.videoplayer.manager.PlayCallBackManager
import com.component.videoplayer.player.tx.IPlayInfoProtocol
import com.component.videoplayer.player.tx.IPlayInfoRequestCallback
import com.component.videoplayer.player.tx.TCPlayInfoProtocolV4
import com.component.videoplayer.utils.VideoPlayerComponentNetworkUtils
import com.component.videoplayer.videoData.PlayDataEntity
import com.tencent.rtmp.ITXVodPlayListener
import com.tencent.rtmp.TXVodPlayer
import com.tencent.rtmp.ui.TXCloudVideoView
import kotlin.math.min

class TencentSuperPlayerImpl(private val context: Application, private val videoView: TXCloudVideoView?) : IVideoPlayer {
    /**
     * Set when the play-info request fails and cleared whenever playback starts, so the next
     * resume() calls play() again.
     */
    private var needReload = false

    private var playData: PlayDataEntity? = null
    private var player: TXVodPlayer = TXVodPlayer(videoView?.context)
    /**
     * Set by the network-error event and cleared by the start events; while it is set, resume()
     * restarts playback from the last position instead of calling player.resume().
     */
    private var netError = false
    fun setAutoPlay(isAutoPlay: Boolean) {
        player.setAutoPlay(isAutoPlay)
    }

    /**
     * A null position does nothing; otherwise the position is shifted and capped by
     * clampSeekPosition before seeking.
     */
    override fun seekTo(position: Long?) {
        clampSeekPosition(position)?.let {
            // Integer division truncates to whole seconds before the conversion, so 6500 ms seeks
            // to 6.0 s.
            val time = (it / 1000).toFloat()
            player.seek(time)
        }
    }

    fun togglePlayPause() {
        if (player.isPlaying) {
            pause()
        } else {
            resume()
        }
    }

    /**
     * Multiplies the player's time by 1000 and truncates, so 12.3456 becomes 12345.
     */
    override fun getCurrentPosition(): Long {
        return (player.currentPlaybackTime * 1000).toLong()
    }

    /**
     * Stores the data for resume() and the callbacks. With an empty fileId and non-null videoData
     * it defers to requestPlayInfo; otherwise it plays fileId directly, and if both are missing
     * nothing starts.
     */
    override fun play(playData: PlayDataEntity?) {
        this.playData = playData
        if (TextUtils.isEmpty(playData?.fileId) && playData?.videoData != null) {
            requestPlayInfo(playData.videoData)
        } else {
            playData?.fileId?.let {
                // Clears any token set by an earlier play-info request so it is not carried over
                // to this file id.
                player.setToken(null)
                player.startPlay(it)
                needReload = false
            }
        }
    }

    override fun resume() {
        // Does nothing until play() has stored data.
        val playData = this.playData ?: return

        // Retries a failed play-info request; execution then continues into the checks below.
        if (needReload) {
            play(playData)
        }
        // After a network loss with some progress made, playback restarts at the saved position
        // rather than resuming the stalled player. If the network is still unavailable, it stays
        // paused.
        if (netError && player.currentPlaybackTime != 0.0f) {
            if (!VideoPlayerComponentNetworkUtils.isNetworkAvailable(context)) {
                return
            }
            player.setStartTime(player.currentPlaybackTime)
            play(this.playData)
        } else {
            player.resume()
        }
    }

    override fun getDuration(): Long {
        return (player.duration * 1000).toLong()
    }

    override fun isPlaying(): Boolean {
        return player.isPlaying
    }

    /**
     * 目标位置后移一秒，且不超过时长减 20
     */
    fun clampSeekPosition(position: Long?): Long? {
        // Example: position 5000 with duration 60000 gives min(6000, 59980) = 6000, while 59990
        // gives 59980.
        return position?.let { min(it + 1000, getDuration() - 20) }
    }

    override fun pause() {
        player.pause()
        // Every pause notifies listeners, including the pause that requestPlayInfo issues before
        // loading.
        PlayCallBackManager.notifyOnPause(playData)
    }

    override fun release() {
        player.stopPlay(true)
        videoView?.onDestroy()
    }

    override fun setRate(speed: Float) {
        player.setRate(speed)
    }

    override fun stop() {
        player.stopPlay(true)
    }

    private fun requestPlayInfo(txVideoData: PlayDataEntity.TxPlayerVideoData?) {
        // Pauses, and fires the pause callback, before anything else, even when the data turns out
        // to be null.
        pause()

        if (txVideoData == null) {
            return
        }

        PlayCallBackManager.notifyLoading(playData)

        // The callbacks read the playData field when they run, so a play() call made in the
        // meantime changes which data they report.
        TCPlayInfoProtocolV4(txVideoData.id,txVideoData.name,txVideoData.definition).request(object : IPlayInfoRequestCallback {
            override fun onSuccess(protocol: IPlayInfoProtocol?) {
                // A response without a URL reports an error but leaves needReload unchanged, so
                // resume() will not retry it.
                if (protocol == null || TextUtils.isEmpty(protocol.url)) {
                    PlayCallBackManager.notifyLoadingEnd(playData)
                    PlayCallBackManager.notifyOnError(playData, " get tx playInfo error")

                    return
                }

                needReload = false
                player.setToken(protocol.token)
                player.startPlay(protocol.url)
            }

            override fun onError(code: Int, msg: String?) {
                PlayCallBackManager.notifyOnError(playData, msg)
                needReload = true
            }
        })
    }

    init {
        // Runs after the property initializers above, so player already exists here.
        player.setPlayerView(videoView)

        // 按视频分辨率适配
        player.setRenderMode(1)

        player.enableHardwareDecode(true) // 硬解

        player.setVodListener(object : ITXVodPlayListener {
            override fun onPlayEvent(player: TXVodPlayer?, event: Int, param: Bundle?) {
                when (event) {
                    // 网络断开
                    -2301 -> {
                        PlayCallBackManager.notifyOnError(playData, " net error ")
                        netError = true
                    }

                    // 获取播放信息失败
                    -2306 -> {
                        PlayCallBackManager.notifyOnError(playData, "tx player decode fail")
                    }

                    // 开始播放 / 点播准备完成
                    2004, 2013 -> {
                        PlayCallBackManager.notifyStartPlay(playData)
                        // 从保存的位置继续播放
                        PlayCallBackManager.notifyOnResume(playData)

                        // Clearing the flag sends a later resume() back to player.resume().
                        netError = false
                    }

                    // 播放结束
                    2006 -> {
                        PlayCallBackManager.notifyOnComplete(playData)
                    }

                    // 播放进度
                    2005 -> {
                        if (param != null) {
                            // Missing keys read as 0 from Bundle.getInt; the values are widened to
                            // Long for the callback.
                            val progress = param.getInt("EVT_PLAY_PROGRESS_MS")
                            val duration = param.getInt("EVT_PLAY_DURATION_MS")
                            val cacheTime = param.getInt("EVT_PLAYABLE_DURATION_MS")

                            PlayCallBackManager.notifyOnProgress(playData, progress.toLong(), duration.toLong(), cacheTime.toLong())

                            if (this@TencentSuperPlayerImpl.player.isPlaying) {
                            }
                        }
                    }

                    // 视频 / 音频解码失败
                    2101, 2102 -> {
                        PlayCallBackManager.notifyOnError(playData, "tx player decode fail")

                    }

                    // 加载结束
                    2014 -> {
                        // Ends the loading state only when the buffer extends past the current
                        // position.
                        if (this@TencentSuperPlayerImpl.player.bufferDuration > this@TencentSuperPlayerImpl.player.currentPlaybackTime) {
                            PlayCallBackManager.notifyLoadingEnd(playData)
                        }
                    }

                    // 加载中
                    2007 -> {
                        PlayCallBackManager.notifyLoading(playData)
                    }
                }
            }

            override fun onNetStatus(player: TXVodPlayer?, status: Bundle?) {
            }
        })
    }
}
