package com.component.videoplayer.player

import com.bestv.app.media.opqmedia.view.OPQVideoView
import com.component.videoplayer.manager.PlayCallBackManager
import com.component.videoplayer.videoData.PlayDataEntity

/**
 * Answer of the BesTV content authorisation: an authorised entity is prepared and started, a
 * refused one is reported as an error.
 */
class AuthVodCallback(private val player: BestvPlayerImpl, private val entity: PlayDataEntity?) :
    OPQVideoView.OnAuthVodListener {
    /**
     * Only here is the player marked prepared, so only an authorised entity starts.
     */
    override fun onAuthSuccess() {
        player.prepared = true
        player.resume()
    }

    override fun onAuthFail(code: Int, message: String?) {
        // A refusal leaves prepared unchanged; the message may be null.
        PlayCallBackManager.notifyOnError(entity, message)
    }
}
