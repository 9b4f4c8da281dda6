/*
 * Exposes the cached splash ad as read-only LiveData. It is filled once at construction from
 * AdvertisingManager and may be null when nothing is cached, and nothing here updates it later.
 */
package com.tellatec.advertisingbusiness.vm

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.tellatec.advertisingbusiness.AdvertisingManager
import com.tellatec.advertisingbusiness.data.model.AdvertisingSplash
import com.tellatec.archservice.vm.BaseViewModel

class AdvertisingViewModel : BaseViewModel() {

    private val mutableSplash = MutableLiveData<AdvertisingSplash>()
    val splash: LiveData<AdvertisingSplash>
        get() = mutableSplash

    init {
        mutableSplash.value = fetchCachedSplash()
    }

    private fun fetchCachedSplash(): AdvertisingSplash? {
        return AdvertisingManager.getCurrentSplash()
    }
}
