package com.tellatec.archservice.data.repo

import androidx.annotation.MainThread
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import com.tellatec.archservice.data.ov.Resource
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * ResultType: Type for the Resource data.
 * RequestType: Type for the API response.
 */
abstract class NetworkBoundResource<ResultType, RequestType> {
    // 统一的LiveData
    private val result: MediatorLiveData<Resource<ResultType>> = MediatorLiveData()

    // Exposes the result so callers can observe the resource.
    fun asLiveData(): LiveData<Resource<ResultType>> = result

    /**
     * Main-thread only, since it writes result.value directly; the equality check skips an emit
     * when the new Resource equals the current one, so observers are not notified twice with the
     * same state.
     */
    @MainThread
    private fun updateResult(resource: Resource<ResultType>) {
        if (result.value != resource) result.value = resource
    }

    // Called to save the result of the API response into the local database.
    protected abstract fun saveCallResult(item: RequestType)

    // Called with the data in the local database to decide whether it should be fetched from server.
    protected abstract fun shouldFetch(data: ResultType?): Boolean

    // Called to get the cached data from the database.
    protected abstract fun loadFromDb(): LiveData<ResultType>

    // Called to create the API call.
    protected abstract fun loadRequestSource(): LiveData<RequestType>

    // Lets subclasses transform the API response before it is saved.
    protected open fun processResponse(response: RequestType): RequestType {
        return response
    }

    // Starts loading the resource and returns this instance.
    suspend fun get(): NetworkBoundResource<ResultType, RequestType> {
        // Sets result.value directly, so get() must be called on the main thread.
        result.value = Resource.loading(null)
        // 挂起函数，使用withContext为了在主线程执行从数据库中得到LiveData
        val dbSource = withContext(Dispatchers.Main) {
            // 这个LiveData只有ResultType数据类型
            loadFromDb()
        }
        coroutineScope {
            result.addSource(
                dbSource
            ) { data ->
                result.removeSource(dbSource)
                // The first value from the database decides the path: the source is removed before
                // this check, so the decision is made once per get() call.
                if (shouldFetch(data)) {
                    CoroutineScope(Dispatchers.Main).launch {
                        fetchFromNetwork(dbSource)
                    }
                } else {
                    // When no fetch is needed, the same database LiveData is re-attached so every
                    // later change to the cached data is emitted as success.
                    followDatabase(dbSource)
                }
            }
        }
        // Returns this so callers can chain onto the same instance.
        return this
    }

    /** Emits every value of the database source as success. */
    private fun followDatabase(dbSource: LiveData<ResultType>) {
        result.addSource(
            dbSource
        ) { newData: ResultType ->
            updateResult(
                Resource.success(
                    newData
                )
            )
        }
    }

    private suspend fun fetchFromNetwork(dbSource: LiveData<ResultType>) {
        // Any exception from the request setup is swallowed, so result stays at loading.
        try {
            coroutineScope {
                launch {
                    withContext(Dispatchers.Main) {
                        // 观察该liveData得到网络返回的RequestType数据
                        val apiResponse = loadRequestSource()
                        // The response is saved here and not emitted directly; the database source
                        // is then observed again so result follows the saved data.
                        result.addSource(
                            apiResponse
                        ) { requestType ->
                            // 子类可先处理返回的数据，再保存到本地数据库
                            val requestDataProcess =
                                processResponse(requestType)
                            // 设置数据到数据库中
                            saveCallResult(requestDataProcess)
                            result.removeSource(apiResponse)
                            followDatabase(dbSource)
                        }
                    }
                }
            }
        } catch (e: Exception) {
            // Failures are ignored.
        }
    }
}
