/*
 * Holds the shared playlist and playback position as a process-wide singleton. Replacing the list
 * resets the position and notifies listeners, and the next index is derived from the current one
 * according to the play mode.
 */
package com.component.videoplayer.manager

import com.component.videoplayer.videoData.PlayDataEntity
import com.component.videoplayer.videoData.PlayMode

object PlayDataManager {
    var playList: List<PlayDataEntity> = ArrayList()
        set(value) {
            // Reset before the new list is stored, so currentEntity returns null until a caller
            // picks an index in the new list.
            currentIndex = -1
            field = value
            PlayDataCallBackManager.notifyPlayListChange(field)
        }
    var currentIndex = -1
    private var playMode: PlayMode = PlayMode.MODE_LIST_LOOP
    //根据当前播放索引获取上一个资源索引、下一个资源索引
    private fun getAdjacentIndex(index: Int, reversed: Boolean): Int {
        var adjacentIndex = -1
        val listSize = listSize
        if (index < 0 || index >= listSize) {
            return adjacentIndex
        }
        when (playMode) {
            // Wraps at both ends: with 5 items, forward from 4 gives 0 and reversed from 0 gives
            // 4. Other modes leave the result at -1.
            PlayMode.MODE_LIST_LOOP -> if (reversed) {
                adjacentIndex = (index + listSize - 1) % listSize
            } else {
                adjacentIndex = (index + 1) % listSize
            }
            else -> {
            }
        }
        return adjacentIndex
    }

    val currentEntity: PlayDataEntity?
        get() {
            if (currentIndex in playList.indices) {
                return playList[currentIndex]
            }
            return null
        }
    val nextIndex: Int
        get() = getAdjacentIndex(currentIndex, false)
    val listSize: Int
        get() = playList.size
}
