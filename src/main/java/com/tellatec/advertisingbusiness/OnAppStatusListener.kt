/*
 * Callback pair for the app moving to the foreground or background.
 */
package com.tellatec.advertisingbusiness

interface OnAppStatusListener {
    fun onForeground()

    fun onBackground()
}
