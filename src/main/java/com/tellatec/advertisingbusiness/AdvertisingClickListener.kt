/*
 * Callbacks fired by the splash advertising view when it is dismissed or clicked.
 */
package com.tellatec.advertisingbusiness

interface AdvertisingClickListener {

    fun onAdDismiss()

    fun onAdClick()
}
