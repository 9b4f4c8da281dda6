/*
 * Suspending wrappers that run each AdvertisingDataSource call inside withContext on a dispatcher,
 * Dispatchers.IO by default, so the blocking request does not run on the caller's thread.
 */
package com.tellatec.advertisingbusiness.data.repo

import com.tellatec.advertisingbusiness.data.datacource.AdvertisingDataSource
import com.tellatec.advertisingbusiness.data.model.AdvertisingResponse
import com.tellatec.advertisingbusiness.data.model.OperationResponse
import com.tellatec.advertisingbusiness.data.model.OperationUpload
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object AdvertisingRepo {
    /**
     * withContext returns the data source result, or rethrows its exception, in the caller's
     * coroutine.
     */
    suspend fun getAdvertisingInfo(
        dispatcher: CoroutineDispatcher = Dispatchers.IO
    ): AdvertisingResponse? {
        return withContext(dispatcher) {
            AdvertisingDataSource.getAdvertisingInfo()
        }
    }

    suspend fun getOperateDialogInfo(
        dispatcher: CoroutineDispatcher = Dispatchers.IO
    ): OperationResponse? {
        return withContext(dispatcher) {
            AdvertisingDataSource.getOperateDialogInfo()
        }
    }

    /**
     * id and type are forwarded as given; any other dispatcher the caller passes changes only
     * where the request runs.
     */
    suspend fun uploadDialogInfo(
        id: String, type: String, dispatcher: CoroutineDispatcher = Dispatchers.IO
    ): OperationUpload? {
        return withContext(dispatcher) {
            AdvertisingDataSource.uploadDialogInfo(id, type = type)
        }
    }
}
