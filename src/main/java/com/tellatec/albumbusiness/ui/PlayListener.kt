/*
 * Callback fired when a lesson finishes playing.
 */
package com.tellatec.albumbusiness.ui

interface PlayListener {
    /**
     * 课时播放完成
     */
    fun onPlayCompleted()
}
