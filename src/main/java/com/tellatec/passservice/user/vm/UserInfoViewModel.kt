/*
 * Holds the user profile LiveData and supplies grade choices for a selection list. getGradeItems
 * turns the fixed grade table into SelectItemModel rows with the current grade flagged.
 * updateUserInfo sends edited fields through UserInfoRepo, saves the result with UserInfoManager,
 * then publishes it while switching loading and loadState.
 */
package com.tellatec.passservice.user.vm

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.tellatec.archservice.vm.BaseViewModel
import com.tellatec.passservice.user.UserInfoManager
import com.tellatec.passservice.user.data.datasource.UserInfoRepo
import com.tellatec.passservice.user.data.model.SelectItemModel
import com.tellatec.passservice.user.data.model.UserInfoResponse
import com.tellatec.uicomponent.view.LoadState
import component.toolkit.utils.LogUtils
import component.toolkit.utils.ToastUtils

/**
 * 用户信息ViewModel
 */
class UserInfoViewModel : BaseViewModel() {
    private val tag = "UserInfoViewModel"

    private val userInfoLiveData = MutableLiveData<UserInfoResponse>()
    val userInfo: LiveData<UserInfoResponse> = userInfoLiveData

    /**
     * Keys run without gaps from "1" to "12", which getGradeItems relies on when it looks each
     * index up with !!.
     */
    val gradeMap: Map<String, String> by lazy {
        val map = mutableMapOf<String, String>()
        map["1"] = "一年级"
        map["2"] = "二年级"
        map["3"] = "三年级"
        map["4"] = "四年级"
        map["5"] = "五年级"
        map["6"] = "六年级"
        map["7"] = "七年级"
        map["8"] = "八年级"
        map["9"] = "九年级"
        map["10"] = "高一"
        map["11"] = "高二"
        map["12"] = "高三"
        map
    }

    /**
     * Builds the rows in key order from 1 to the map size; for currentGradeId "3" only the third
     * row is selected. An id outside "1".."12", or a padded one like "03", selects no row.
     */
    fun getGradeItems(currentGradeId: String): List<SelectItemModel> {
        val items = arrayListOf<SelectItemModel>()
        val max = gradeMap.size
        for (i in 1..max) {
            val gradeId = i.toString()
            val gradeName = gradeMap[i.toString()]!!
            val isSelect = i.toString() == currentGradeId
            items.add(SelectItemModel(gradeId, gradeName, isSelect))
        }
        return items
    }

    fun updateUserInfo(params: Map<String, String>) {
        launch({
            loadState.value = LoadState.LOADING
            loading.value = true
            // If the repo call or the save throws, the rest of this block is skipped, so neither
            // the cached copy nor the LiveData is updated.
            val userData = UserInfoRepo.updateUserInfo(params)
            UserInfoManager.saveUserInfo(userData)
            loading.value = false
            userInfoLiveData.value = userData
            loadState.value = LoadState.CONTENT
        }, {
            // Failure path: logs and toasts the message, clears loading and sets NET_ERROR.
            LogUtils.e(tag, "error=${it.message}")
            ToastUtils.showToast(it.message)
            loading.value = false
            loadState.value = LoadState.NET_ERROR
        })
    }
}
