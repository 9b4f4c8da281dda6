/*
 * Callbacks for the play list: the current entry with its index, the whole list, and the play
 * mode; all three are abstract, so an implementer must handle each.
 */
package com.component.videoplayer.callback

import com.component.videoplayer.videoData.PlayDataEntity
import com.component.videoplayer.videoData.PlayMode

/**
 * Play list events from PlayDataCallBackManager.
 */
interface PlayDataCallBackListener {
    fun onPlayEntityChange(index: Int, entity: PlayDataEntity?)

    fun onPlayListChange(playList: List<PlayDataEntity>)

    fun onPlayModeChange(playMode: PlayMode)
}
