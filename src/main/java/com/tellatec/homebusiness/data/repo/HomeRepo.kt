/*
 * Runs the home data source's remote and local loads inside withContext on a dispatcher, which
 * defaults to Dispatchers.Default. The result comes back unchanged, and any exception thrown
 * inside propagates to the caller.
 */
package com.tellatec.homebusiness.data.repo

import com.tellatec.homebusiness.data.datasource.HomeDataSource
import com.tellatec.homebusiness.data.model.HomeResponse
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object HomeRepo {
    suspend fun getHomeData(dispatcher: CoroutineDispatcher = Dispatchers.Default): HomeResponse? {
        return withContext(dispatcher) {
            HomeDataSource.fetchRemoteHome()
        }
    }

    suspend fun getLocalData(dispatcher: CoroutineDispatcher = Dispatchers.Default): HomeResponse? {
        return withContext(dispatcher) {
            HomeDataSource.loadLocalHome()
        }
    }
}
