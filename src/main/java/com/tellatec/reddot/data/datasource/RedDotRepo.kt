/*
 * Wraps each RedDotDataSource call in withContext so that suspending callers run the request on
 * the given dispatcher, which defaults to Dispatchers.IO. Callers get back the nullable response,
 * or the exception thrown by getOrThrow.
 */
package com.tellatec.reddot.data.datasource

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object RedDotRepo {

    suspend fun getCommonRedDot(dispatcher: CoroutineDispatcher = Dispatchers.IO) =
        withContext(dispatcher) {
            RedDotDataSource.fetchCommonRedDotInfo()
        }

    suspend fun getRedDotInfo(dispatcher: CoroutineDispatcher = Dispatchers.IO) =
        withContext(dispatcher) {
            RedDotDataSource.fetchRedDotInfo()
        }

    suspend fun reportRedDot(id: String?, dispatcher: CoroutineDispatcher = Dispatchers.IO) =
        withContext(dispatcher) {
            RedDotDataSource.reportRedDot(id)
        }
}
