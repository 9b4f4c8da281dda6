/*
 * Host callbacks for back press, device connection, stop and playback completion.
 */
package com.tellatec.throwscreeninterface

interface IThrowScreenActionListener {
    fun onBackClick()
    fun onConnected()
    fun onStopped()
    fun onCompletion()
}
