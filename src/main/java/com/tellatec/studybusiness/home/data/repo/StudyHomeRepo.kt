/*
 * Wraps each StudyHomeNetDataSource call in withContext so it runs on a given dispatcher,
 * Dispatchers.IO by default, and suspends the caller until the response returns.
 */
package com.tellatec.studybusiness.home.data.repo

import com.tellatec.studybusiness.home.data.datasource.StudyHomeNetDataSource
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object StudyHomeRepo {
    /**
     * The return type is inferred as the data source's nullable response; exceptions thrown inside
     * withContext reach the caller.
     */
    suspend fun getHistoryTop(count: Int = 3, dispatcher: CoroutineDispatcher = Dispatchers.IO) = withContext(dispatcher) {
        StudyHomeNetDataSource.getHistoryTop(count)
    }

    suspend fun getHomeData(classifyId: Int, nowPage: Int, pageSize: Int,
                       dispatcher: CoroutineDispatcher = Dispatchers.IO) = withContext(dispatcher) {
        StudyHomeNetDataSource.getHomeData(classifyId, nowPage, pageSize)
    }

    suspend fun getHomeTab(count: Int = 3, dispatcher: CoroutineDispatcher = Dispatchers.IO) = withContext(dispatcher) {
        StudyHomeNetDataSource.getHomeTab(count)
    }
}
