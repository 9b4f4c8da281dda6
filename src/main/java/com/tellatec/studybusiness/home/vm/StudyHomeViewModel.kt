/*
 * Loads the study home tabs and recent history from StudyHomeRepo for logged-in users, and
 * publishes the results, load states and exceptions through LiveData. Each load runs inside
 * launch, whose second lambda receives the Exception. Values are set with postValue, so they can
 * be published off the main thread.
 */
package com.tellatec.studybusiness.home.vm

import android.util.Log

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.tellatec.archservice.vm.BaseViewModel
import com.tellatec.serviceinterface.interfacc.ILoginService
import com.tellatec.studybusiness.home.data.model.StudyHomeHistoryTopBean
import com.tellatec.studybusiness.home.data.model.StudyHomeTabBean
import com.tellatec.studybusiness.home.data.repo.StudyHomeRepo
import com.tellatec.uicomponent.view.LoadState
import com.alvobex.bindinterfaceapi.InterfaceBinder

class StudyHomeViewModel : BaseViewModel() {

    private val mutableTabs = MutableLiveData<List<StudyHomeTabBean>?>()
    val tabs: LiveData<List<StudyHomeTabBean>?> = mutableTabs

    private val mutableHistory = MutableLiveData<List<StudyHomeHistoryTopBean>?>()
    val history: LiveData<List<StudyHomeHistoryTopBean>?> = mutableHistory

    private val mutableError = MutableLiveData<Exception>()
    val error: LiveData<Exception> = mutableError

    /**
     * Resolved once when the view model is built. Every load checks isLogin before it calls the
     * repository.
     */
    val loginService = InterfaceBinder.getInstance().getService(ILoginService::class.java)

    /**
     * 顶部历史
     */
    fun getHistory() {
        launch({
            // When logged out, nothing is posted and history keeps its previous value. A missing
            // response posts null.
            if (loginService.isLogin()) {
                val back = StudyHomeRepo.getHistoryTop()
                mutableHistory.postValue(back?.contents)
            }
        }, {
            mutableError.postValue(it)
        })
    }

    fun getTab(manual: Boolean) {
        launch({
            // A manual call, such as a refresh, skips the LOADING state.
            if (!manual) {
                loadState.postValue(LoadState.LOADING)
            }
            if (loginService.isLogin()) {
                val back = StudyHomeRepo.getHomeTab()
                val data = back?.contentLists
                // Null and empty lists both lead to EMPTY. The list is still posted, even when
                // null, and replaces the old tabs.
                if (data != null && data.size > 0) {
                    mutableTabs.postValue(data)
                    loadState.postValue(LoadState.CONTENT)
                } else {
                    mutableTabs.postValue(data)
                    loadState.postValue(LoadState.EMPTY)
                }

            } else {
                loadState.postValue(LoadState.LOGIN_VIEW)
            }
        }, {
            Log.e("StudyHome", "${it.message}")
            // Failures set NET_ERROR and also publish the exception.
            loadState.postValue(LoadState.NET_ERROR)
            mutableError.postValue(it)
        })
    }

    /**
     * 登录
     */
    fun showLoginView() {
        loadState.postValue(LoadState.LOGIN_VIEW)
    }
}
