/*
 * Broadcasts playback events to every registered listener on the main thread. Callers register
 * through addListener, then each notify method launches a coroutine in a MainScope, so listeners
 * run after the notify call returns rather than inside it. Each notify method forwards its
 * arguments unchanged to every non-null listener, in list order.
 */
package com.component.videoplayer.manager

import com.component.videoplayer.callback.PlayCallBackListener
import com.component.videoplayer.videoData.PlayDataEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

object PlayCallBackManager {
    /**
     * MainScope dispatches on Dispatchers.Main, so coroutines launched here already run on the
     * main thread, and the inner withContext(Dispatchers.Main) calls cause no thread change.
     */
    val scope = MainScope()
    /**
     * Null entries are kept and skipped at notify time. add does not check for duplicates, so a
     * listener added twice is called twice per event, and remove drops only its first occurrence.
     */
    val listeners = mutableListOf<PlayCallBackListener?>()
    fun addListener(listener: PlayCallBackListener?) {
        listeners.add(listener)
    }

    fun removeListener(listener: PlayCallBackListener?) {
        listeners.remove(listener)
    }

    fun notifyLoading(playEntity: PlayDataEntity?) {
        scope.launch {
            withContext(Dispatchers.Main) {
                for (listener in listeners) {
                    listener?.onLoading(playEntity)
                }
            }
        }

    }

    fun notifyLoadingEnd(playEntity: PlayDataEntity?) {
        scope.launch {
            withContext(Dispatchers.Main) {
                for (listener in listeners) {
                    listener?.onLoadingEnd(playEntity)
                }
            }
        }

    }

    fun notifyOnComplete(playEntity: PlayDataEntity?) {
        scope.launch {
            // Empty main-thread switch; listeners are notified afterwards in the scope's own context
            withContext(Dispatchers.Main) {

            }
            for (listener in listeners) {
                listener?.onComplete(playEntity)
            }
        }

    }

    fun notifyOnError(playEntity: PlayDataEntity?, errorMsg: String?) {
        scope.launch {
            withContext(Dispatchers.Main) {
                for (listener in listeners) {
                    listener?.onError(playEntity, errorMsg)
                }
            }
        }

    }

    fun notifyOnPause(playEntity: PlayDataEntity?) {

        // Unlike most notify methods, this launches one coroutine per listener. The list is
        // therefore iterated on the caller's thread at call time, while the callbacks run later.
        for (listener in listeners) {
            scope.launch {
                withContext(Dispatchers.Main) {
                    listener?.onPause(playEntity)
                }
            }
        }
    }

    fun notifyOnResume(playEntity: PlayDataEntity?) {
        // There is no withContext here, but the scope's main dispatcher still runs the callbacks
        // on the main thread.
        scope.launch {
            for (listener in listeners) {
                listener?.onPlayResume(playEntity)
            }
        }
    }

    fun notifyOnPrepare(playEntity: PlayDataEntity?) {
        for (listener in listeners) {
            scope.launch {
                withContext(Dispatchers.Main) {
                    listener?.onPrepare(playEntity)
                }
            }

        }

    }

    fun notifyOnProgress(playEntity: PlayDataEntity?, currentPosition: Long, wholeTime: Long, bufferTime: Long) {
        scope.launch {
            withContext(Dispatchers.Main) {
                for (listener in listeners) {
                    listener?.onProgress(playEntity, currentPosition, wholeTime, bufferTime)
                }
            }
        }

    }

    fun notifyOnStop(playEntity: PlayDataEntity?) {
        scope.launch {
            // Empty main-thread switch; listeners are notified afterwards in the scope's own context
            withContext(Dispatchers.Main) {

            }

            for (listener in listeners) {
                listener?.onStop(playEntity)
            }
        }

    }

    fun notifyStartPlay(playEntity: PlayDataEntity?) {
        scope.launch {
            // Empty main-thread switch; listeners are notified afterwards in the scope's own context
            withContext(Dispatchers.Main) {

            }

            // The list is read when the coroutine runs, not when notify is called, so a listener
            // added in between also receives this event.
            for (listener in listeners) {
                listener?.onStartPlay(playEntity)
            }
        }

    }
}
