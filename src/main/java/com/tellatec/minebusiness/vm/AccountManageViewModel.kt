/*
 * Binds and unbinds a WeChat account through AccountRepo inside launch. Each request sets loading
 * and loadState around the call and publishes the returned AccountModel to accountData. On success
 * it records a bind status string in dybx_sp_common_config before the model is published. On any
 * failure it toasts the exception message, ends loading and sets NET_ERROR, leaving the stored
 * values unchanged.
 */
package com.tellatec.minebusiness.vm

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.tellatec.archservice.vm.BaseViewModel
import com.tellatec.minebusiness.data.model.AccountModel
import com.tellatec.minebusiness.data.repo.AccountRepo
import com.tellatec.uicomponent.view.LoadState

import component.toolkit.utils.LogUtils
import component.toolkit.utils.SPUtils
import component.toolkit.utils.ToastUtils

class AccountManageViewModel : BaseViewModel() {

    private val TAG = "AccountManageViewModel"
    private val accountLiveData = MutableLiveData<AccountModel>()
    val accountData: LiveData<AccountModel> = accountLiveData

    /**
     * Stores "200" after binding or "1" after unbinding, and in both cases blanks wei_xin_openid.
     */
    private fun saveBindStatus(status: String) {
        SPUtils.getInstance("dybx_sp_common_config").putString("wx_bind_status", status + "")
        SPUtils.getInstance("dybx_sp_common_config").putString("wei_xin_openid", "")
    }

    /**
     * 绑定微信
     */
    fun bindWeiXin(params: Map<String, String>) {
        launch({
            loadState.value = LoadState.LOADING
            loading.value = true
            // If this call throws, nothing below runs and the error block handles it, so
            // accountData and the preferences keep their previous values.
            val model = AccountRepo.bindWX(params)
            LogUtils.d(TAG, "设置 - 请求结果 - 成功")
            saveBindStatus("200")
            accountLiveData.value = model

            loading.value = false
            loadState.value = LoadState.CONTENT
        }, { e ->
            LogUtils.e(TAG, "error=${e.message}")
            ToastUtils.show(e.message)
            loading.value = false
            loadState.value = LoadState.NET_ERROR
        })
    }

    /**
     * 解绑微信
     */
    fun unbindWeiXin() {
        launch({
            loadState.value = LoadState.LOADING
            loading.value = true
            // Same flow as bindWeiXin; only the repo call and the stored status differ.
            val model = AccountRepo.unbindWX()
            LogUtils.d(TAG, "设置 - 请求结果 - 成功")
            saveBindStatus("1")
            accountLiveData.value = model

            loading.value = false
            loadState.value = LoadState.CONTENT
        }, { e ->
            LogUtils.e(TAG, "error=${e.message}")
            ToastUtils.show(e.message)
            loading.value = false
            loadState.value = LoadState.NET_ERROR
        })
    }
}
