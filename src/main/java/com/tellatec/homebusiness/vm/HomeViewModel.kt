/*
 * Loads home-page data through HomeRepo, either from the network or from local storage, and
 * publishes each kind through its own read-only LiveData. fetchHomeData also drives loadState:
 * LOADING, then CONTENT, or NET_ERROR on failure. fetchLocalData leaves loadState alone. Both
 * fetch failures reset the stored "main_home_time" to "0" in "sp_main". cacheHomeResponse writes
 * the raw JSON and time to the same store.
 */
package com.tellatec.homebusiness.vm

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.tellatec.archservice.vm.BaseViewModel
import com.tellatec.homebusiness.data.model.HomeResponse
import com.tellatec.homebusiness.data.repo.HomeRepo
import com.tellatec.uicomponent.view.LoadState
import component.toolkit.utils.LogUtils
import component.toolkit.utils.SPUtils
import component.toolkit.utils.ToastUtils

/**
 * 主页 ViewModel
 */
class HomeViewModel : BaseViewModel() {
    /**
     * Network result backing `home`. It is set only when a response has a non-empty content list.
     */
    private val mutableHomeData: MutableLiveData<HomeResponse> = MutableLiveData()
    val home: LiveData<HomeResponse> = mutableHomeData
    /**
     * Local result backing `localHomeLiveData`, kept apart so observers can tell cached data from
     * fresh network data.
     */
    private val mutableLocalData: MutableLiveData<HomeResponse> = MutableLiveData()
    val localHomeLiveData: LiveData<HomeResponse> = mutableLocalData
    private val mutableError: MutableLiveData<Exception> = MutableLiveData()

    /**
     * 网络加载
     */
    fun fetchHomeData() {
        launch({
            loadState.value = LoadState.LOADING
            val response = HomeRepo.getHomeData()

            // CONTENT is set before the content check, so an empty or null response still ends
            // loading but posts no new value.
            loadState.value = LoadState.CONTENT

            // A null response, null content or empty content leaves `home` with its previous
            // value.
            if (response != null && response.content != null && response.content?.isNotEmpty()!!) {
                mutableHomeData.value = response
            }
        },
            { error ->
                SPUtils.getInstance("sp_main").put("main_home_time", "0")
                Log.e("nils", error.message.toString())
                // The failure handler clears the stored time and shows the error message as a
                // toast.
                loadState.value = LoadState.NET_ERROR
                ToastUtils.show(error.message)
            }
        )
    }

    /**
     * 本地加载
     */
    fun fetchLocalData() {
        // No loadState changes here, so a local load never shows the loading or error state.
        launch(
            {
                val response = HomeRepo.getLocalData()

                // The same non-empty rule as the network path: nothing is posted for null or empty
                // content.
                if (response != null && response.content != null && response.content?.isNotEmpty()!!) {
                    mutableLocalData.value = response
                    LogUtils.d("getLocalData --- 已返回本地数据")
                }
            },
            { error ->
                LogUtils.e("getLocalData --- 本地数据加载异常 - ${error.message}")
                SPUtils.getInstance("sp_main").put("main_home_time", "0")
                ToastUtils.show(error.message)
            }
        )
    }

    /**
     * Writes only when the "pre_home_switch" flag is false (it defaults to false when absent) and
     * skipCache is false. For example, skipCache=true stores nothing. JSON and time are always
     * written together.
     */
    fun cacheHomeResponse(skipCache: Boolean, homeResponse: String, time: String) {
        if (!SPUtils.getInstance("sp_main").getBoolean("pre_home_switch", false) && !skipCache) {
            SPUtils.getInstance("sp_main").put("main_home_json", homeResponse)
            SPUtils.getInstance("sp_main").put("main_home_time", time)
            LogUtils.d("card数据解析 --- 已更新到服务器最新数据 - homeResponse - $homeResponse")
        }

    }

}
