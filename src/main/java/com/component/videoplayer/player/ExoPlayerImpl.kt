/*
 * Plays PlayDataEntity URLs through a SimpleExoPlayer behind the IVideoPlayer interface. play
 * turns the URL into a media source, prepares it, requests audio focus through VideoFocusManager
 * and starts an ExoProgressHandler loop that reads the internal player, entity and progress
 * fields. release ends that loop and frees the player. Local and network URIs use separate data
 * source factories, and resume prepares the stored entity again when the player has gone idle.
 */
package com.component.videoplayer.player

import android.app.Application
import android.net.Uri
import android.text.TextUtils
import com.component.videoplayer.manager.PlayCallBackManager
import com.component.videoplayer.manager.VideoFocusManager
import com.component.videoplayer.videoData.PlayDataEntity
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.PlaybackParameters
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.hls.HlsMediaSource
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.util.Util
import java.util.Locale

class ExoPlayerImpl(context: Application) : IVideoPlayer {
    internal var exoPlayer: SimpleExoPlayer? = SimpleExoPlayer.Builder(context).build()
    internal var currentPlayPlayData: PlayDataEntity? = null
    internal var progressRunning: Boolean = false
    internal var progressWhat: Int = 0
    // The progress loop reposts itself after this delay; at 0 it would spin on the main thread.
    internal var progressIntervalMs: Int = 1000
    private var networkDataSourceFactory: DefaultDataSourceFactory? =
        DefaultDataSourceFactory(context, Util.getUserAgent(context, context.packageName))
    private var localDataSourceFactory: DefaultDataSourceFactory? = DefaultDataSourceFactory(context)
    private val progressHandler: ExoProgressHandler = ExoProgressHandler(this)

    private fun createMediaSource(uri: Uri): MediaSource {
        // The type comes from the extension of the last path segment; for example, a name ending
        // in .m3u8 infers C.TYPE_HLS.
        val type = Util.inferContentType(uri.lastPathSegment)
        val mediaSource: MediaSource
        // Local URIs always play as progressive media regardless of type. Network ones support
        // only HLS and progressive, and any other inferred type, such as DASH, throws
        // IllegalStateException.
        when (isLocalUri(uri)) {
            true -> {
                mediaSource =
                    ProgressiveMediaSource.Factory(localDataSourceFactory!!).createMediaSource(uri)
            }

            else -> {
                when (type) {
                    C.TYPE_HLS -> { // HTTP Live Streaming.
                        mediaSource =
                            HlsMediaSource.Factory(networkDataSourceFactory!!).createMediaSource(uri)
                    }
                    C.TYPE_OTHER -> { // mp4, mp3, webm, m4a, mixed adaptive and progressive
                        mediaSource =
                            ProgressiveMediaSource.Factory(networkDataSourceFactory!!)
                                .createMediaSource(uri)
                    }
                    else -> {
                        throw IllegalStateException("Unsupported type: " + type)
                    }
                }
            }
        }
        return mediaSource
    }

    private fun isLocalUri(uri: Uri?): Boolean {
        // A null or empty URI counts as local; only http (which also matches https), rtsp and mms
        // prefixes count as network.
        if (uri == null || uri.toString().isEmpty()) {
            return true
        }
        val fileUrl = uri.toString()
        if (fileUrl.lowercase(Locale.ROOT).startsWith("http") || fileUrl.lowercase(Locale.ROOT)
                .startsWith("rtsp") || fileUrl.lowercase().startsWith("mms")
        ) {
            return false
        }
        return true
    }

    override fun setMute(muted: Boolean) {

    }

    override fun seekTo(position: Long?) {
        val playbackState = exoPlayer?.playbackState
        // Seeks are dropped while idle or ended, and a null position is ignored.
        if ((Player.STATE_READY == playbackState || Player.STATE_BUFFERING == playbackState)) {
            position?.let {
                exoPlayer?.seekTo(clampSeekPosition(it))
            }
        }
    }

    fun togglePlay() {
        if (isPlaying()) {
            pause()
        } else {
            resume()
        }
    }

    override fun getCurrentPosition(): Long {
        return exoPlayer?.contentPosition!!
    }

    override fun play(entity: PlayDataEntity?) {
        currentPlayPlayData = entity
        // The previous media is stopped even when the new URL is empty and the method returns
        // without preparing anything.
        exoPlayer?.stop()
        var uri: Uri? = null
        if (TextUtils.isEmpty(entity?.url)) {
            return
        }
        uri = Uri.parse(entity?.url)
        val mediaSource = createMediaSource(uri!!)
        exoPlayer?.prepare(mediaSource)
        // Without granted focus the media is still prepared but stays paused until resume.
        if (VideoFocusManager.requestFocus()) {
            exoPlayer?.setPlayWhenReady(true)
        }
        PlayCallBackManager.notifyOnPrepare(currentPlayPlayData)
        if (!progressRunning) {
            progressRunning = true
            progressHandler.sendEmptyMessage(progressWhat)
        }

    }

    override fun resume() {
        exoPlayer?.setPlayWhenReady(true)
        if (!isPlaying()) {
            // After stop or an error the player sits idle, so the stored entity is prepared again
            // without resetting position or state, keeping the last playback position.
            if (exoPlayer?.getPlaybackState() == Player.STATE_IDLE) {
                currentPlayPlayData?.let {
                    if (!TextUtils.isEmpty(it.url)) {
                        exoPlayer?.prepare(createMediaSource(Uri.parse(it.url)), false, false)
                    }
                }
            }
        }
    }

    override fun getDuration(): Long {
        return exoPlayer?.duration ?: 0
    }

    override fun isPlaying(): Boolean {
        // Buffering counts as not playing even when playWhenReady is set, so the progress loop
        // skips reports then.
        return exoPlayer?.playbackState == Player.STATE_READY && exoPlayer?.playWhenReady!!
    }

    fun clampSeekPosition(input: Long): Long {
        // 限制最大 seek 范围
        var seekTarget = input + 1000
        // Targets one second past the input but no later than 20 ms before the end: with a 60000
        // ms duration, 5000 becomes 6000 and 59990 becomes 59980.
        return seekTarget.coerceAtMost(getDuration() - 20)
    }

    override fun pause() {
        exoPlayer?.setPlayWhenReady(false)
    }

    override fun release() {
        // Clearing the flag and pending messages before releasing keeps the progress loop from
        // polling a released player.
        progressRunning = false
        progressHandler.removeMessages(progressWhat)
        exoPlayer?.release()
    }

    override fun setRate(rate: Float) {
        // Only the speed changes; pitch stays fixed at 1.
        val playbackParameters = PlaybackParameters(rate, 1f)
        exoPlayer?.playbackParameters = playbackParameters
    }

    override fun stop() {
        exoPlayer?.stop()
    }
}
