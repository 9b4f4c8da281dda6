/*
 * Exposes whether privacy consent is stored under main_showPrivacy in sp_main. The value is read
 * once at construction and read again after setPrivacyShown writes true.
 */
package com.tellatec.assistant.splash

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.tellatec.archservice.vm.BaseViewModel

import component.toolkit.utils.SPUtils

class SplashViewModel : BaseViewModel() {
    private val privacyShownState = MutableLiveData<Boolean>()

    private val privacyShownData:LiveData<Boolean> = privacyShownState

    private fun readPrivacyShown():Boolean{
        return SPUtils.getInstance("sp_main").getBoolean("main_showPrivacy", false)
    }

    fun setPrivacyShown(){
        SPUtils.getInstance("sp_main").put("main_showPrivacy",true)
        // setValue must run on the main thread. The activity calls this from a runnable posted to
        // a view.
        privacyShownState.setValue(readPrivacyShown())
    }

    init {
        privacyShownState.setValue(readPrivacyShown())
    }


    fun getPrivacyShown() = privacyShownData
}
