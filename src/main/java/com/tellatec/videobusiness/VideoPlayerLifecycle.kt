/*
 * Ties the shared PlayControlManager player to a lifecycle owner. ON_STOP records whether playback
 * was running and pauses it, ON_RESUME resumes only if it was running, and ON_DESTROY stops and
 * releases the player. A play callback listener is added on create and removed on destroy, but
 * only when one has been assigned.
 */
package com.tellatec.videobusiness

import android.util.Log
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.component.videoplayer.callback.PlayCallBackListener
import com.component.videoplayer.manager.PlayCallBackManager
import com.component.videoplayer.manager.PlayControlManager

class VideoPlayerLifecycle : LifecycleObserver {
    /**
     * False until ON_STOP runs, so the first ON_RESUME resumes nothing.
     */
    private var wasPlayingBeforeStop = false

    /**
     * Registered on ON_CREATE only if assigned by then; otherwise create() and destroy() skip it.
     */
    private lateinit var playCallBackListener: PlayCallBackListener

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun create() {
        Log.e("dev","lifecycle create")
        if (::playCallBackListener.isInitialized) {
            PlayCallBackManager.addListener(playCallBackListener)
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun destroy() {
        if (::playCallBackListener.isInitialized) {
            PlayCallBackManager.removeListener(playCallBackListener)
        }
        PlayControlManager.run {
            stop()
            release()
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun resume(){
        Log.e("dev","lifecycle resume")
        PlayControlManager.run {
            if (wasPlayingBeforeStop) {
                // Inside run the lambda receiver is searched first, so this is
                // PlayControlManager.resume(), not this observer's resume().
                resume()
            }
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun stop() {
       PlayControlManager.run {
           // A null isPlaying counts as not playing.
           wasPlayingBeforeStop = isPlaying ?: false
           pause()
       }
    }
}
