/*
 * Holds the listeners for playlist, current entry and play mode changes, and passes each change to
 * every listener. Each call runs in its own coroutine on the main thread, so listeners hear of a
 * change after the notify method has returned.
 */
package com.component.videoplayer.manager

import com.component.videoplayer.callback.PlayDataCallBackListener
import com.component.videoplayer.videoData.PlayDataEntity
import com.component.videoplayer.videoData.PlayMode
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

object PlayDataCallBackManager {
    /**
     * Not synchronized; a listener added twice is called twice, and remove drops one copy.
     */
    private var listeners: MutableList<PlayDataCallBackListener> = mutableListOf()
    val scope = MainScope()
    fun addListener(listener: PlayDataCallBackListener) {
        listeners.add(listener)
    }

    fun removeListener(listener: PlayDataCallBackListener) {
        listeners.remove(listener)
    }

    fun notifyPlayEntityChange(index: Int, entity: PlayDataEntity?) {
        listeners.forEach {
            // Launching per listener means one listener's callback runs independently of the
            // others, and the entity is passed as it was at notify time.
            scope.launch {
                withContext(Dispatchers.Main) {
                    it.onPlayEntityChange(index, entity)
                }
            }
        }
    }

    fun notifyPlayListChange(playList: List<PlayDataEntity>) {
        listeners.forEach {
            scope.launch {
                withContext(Dispatchers.Main) {
                    it.onPlayListChange(playList)
                }
            }
        }
    }

    fun notifyPlayModeChange(playMode: PlayMode) {
        listeners.forEach {
            scope.launch {
                withContext(Dispatchers.Main) {
                    it.onPlayModeChange(playMode)
                }
            }
        }
    }

}
