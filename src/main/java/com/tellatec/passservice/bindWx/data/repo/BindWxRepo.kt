/*
 * Suspends the data-source calls on a dispatcher so blocking network work leaves the caller's
 * thread. Binding uses IO by default, unbinding always uses IO, and exceptions propagate to the
 * caller.
 */
package com.tellatec.passservice.bindWx.data.repo

import com.tellatec.passservice.bindWx.data.datasource.BindWxDataSource
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object BindWxRepo {

    suspend fun bindWX(params: Map<String, String>, tempToken: String, dispatcher: CoroutineDispatcher = Dispatchers.IO) = withContext(dispatcher) {
        return@withContext BindWxDataSource.bindWx(params, tempToken)
    }

    suspend fun unbindWX(params: Map<String, String>) = withContext(Dispatchers.IO) {
        BindWxDataSource.unbindWx(params)
    }

}
