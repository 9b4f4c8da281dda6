/*
 * Base for ViewModels: subclasses write the protected loading and loadState holders, while
 * observers get them only as read-only LiveData. The suspend helpers move work onto the IO
 * dispatcher. launch starts work in viewModelScope, so it is cancelled when the ViewModel is
 * cleared.
 */
package com.tellatec.archservice.vm

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.tellatec.archservice.data.net.NetLaunch
import com.tellatec.uicomponent.view.LoadState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

open class BaseViewModel: ViewModel() {
    protected val loading = MutableLiveData<Boolean>()
    val loadingData: LiveData<Boolean> = loading
    protected val loadState = MutableLiveData<LoadState>()
    val loadStateData: LiveData<LoadState> = loadState

    protected suspend fun start(){
        withContext(Dispatchers.IO) {
        }
    }

    /**
     * Suspends the caller, runs block on IO, then resumes on the caller's own context with block's
     * result.
     */
    protected  suspend fun <T: Any>async(block: suspend () -> T): T {
        return withContext(Dispatchers.IO) {
            block()
        }
    }

    protected fun launch(block: suspend () -> Unit,
                         error: (suspend (Exception) -> Unit)? = null,
                         cancel: (suspend (Exception) -> Unit)? = null): Job {
        return viewModelScope.launch {
            // error and cancel are passed to NetLaunch unchanged.
            NetLaunch.launch(block,error,cancel)
        }
    }
}
