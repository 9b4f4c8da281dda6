/*
 * Posts ExoPlayerImpl progress updates every progressIntervalMs on the looper of the creating
 * thread, reporting the player's buffered position.
 */
package com.component.videoplayer.player

import android.os.Handler
import android.os.Message
import com.component.videoplayer.manager.PlayCallBackManager
import com.google.android.exoplayer2.C

class ExoProgressHandler(val player: ExoPlayerImpl) : Handler() {
    override fun handleMessage(msg: Message) {
        // No message is reposted once exoPlayer is null or release clears progressRunning, which
        // ends the loop. An unset duration is reported as 0.
        if (player.exoPlayer != null && player.progressRunning) {
            if (player.isPlaying()) {
                PlayCallBackManager.notifyOnProgress(player.currentPlayPlayData,
                    player.getCurrentPosition(),
                    if (player.getDuration() == C.TIME_UNSET) 0 else player.getDuration(),
                    player.exoPlayer?.bufferedPosition ?: 0)
            }
            // Schedule an update if necessary.
            sendEmptyMessageDelayed(player.progressWhat, player.progressIntervalMs.toLong())
        }
    }
}
