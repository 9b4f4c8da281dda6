package com.component.videoplayer.callback

import com.component.videoplayer.videoData.PlayDataEntity

/**
 * Playback events from PlayCallBackManager; every event has an empty default, so a listener
 * overrides only the ones it needs.
 */
interface PlayCallBackListener {
    /**
     * Every entity is nullable, so a listener has to handle null.
     */
    fun onStartPlay(entity: PlayDataEntity?) {}

    fun onPause(entity: PlayDataEntity?) {}

    fun onPlayResume(entity: PlayDataEntity?) {}

    fun onPrepare(entity: PlayDataEntity?) {}

    fun onLoading(entity: PlayDataEntity?) {}

    fun onLoadingEnd(entity: PlayDataEntity?) {}

    fun onProgress(entity: PlayDataEntity?, position: Long, duration: Long, buffered: Long) {}

    fun onStop(entity: PlayDataEntity?) {}

    fun onComplete(entity: PlayDataEntity?) {}

    /**
     * error can be null, as AuthVodCallback passes the server's message on.
     */
    fun onError(entity: PlayDataEntity?, error: String?) {}
}
