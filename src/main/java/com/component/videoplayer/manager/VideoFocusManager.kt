/*
 * Requests permanent music-stream audio focus and acts as its own focus listener. initAudioManager
 * must run before requestFocus, or the lateinit manager throws.
 */
package com.component.videoplayer.manager

import android.content.Context
import android.media.AudioManager

object VideoFocusManager : AudioManager.OnAudioFocusChangeListener {
    private lateinit var mAudioManager: AudioManager
    fun initAudioManager(context: Context) {
        mAudioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
    }

    fun requestFocus(): Boolean {
        var result = mAudioManager.requestAudioFocus(
            this,
            // Use the music stream.
            AudioManager.STREAM_MUSIC,
            // Request permanent focus.
            AudioManager.AUDIOFOCUS_GAIN
        )
        return result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED
    }

    /**
     * Focus changes are ignored, so losing focus does not pause playback here.
     */
    override fun onAudioFocusChange(focusChange: Int) {
    }
}
