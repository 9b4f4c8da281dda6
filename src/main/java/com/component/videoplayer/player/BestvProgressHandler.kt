/*
 * Drives periodic progress callbacks for BestvPlayerImpl on the looper of the thread that creates
 * it.
 */
package com.component.videoplayer.player

import android.os.Handler
import android.os.Message
import com.component.videoplayer.manager.PlayCallBackManager
import com.google.android.exoplayer2.C

class BestvProgressHandler(val player: BestvPlayerImpl) : Handler() {
    override fun handleMessage(msg: Message) {
        // The loop ends once primaryView is null or progressRunning is false, since nothing is
        // reposted. While paused it keeps polling but reports nothing, and an unset duration is
        // reported as 0.
        if (player.primaryView != null && player.progressRunning) {
            if (player.isPlaying()) {
                PlayCallBackManager.notifyOnProgress(player.currentEntity,
                    player.getCurrentPosition(),
                    if (player.getDuration() == C.TIME_UNSET) 0 else player.getDuration(),
                    player.primaryView?.loadedPosition ?: 0)
            }
            // Schedule an update if necessary.
            sendEmptyMessageDelayed(player.progressWhat, player.progressIntervalMs.toLong())
        }
    }
}
