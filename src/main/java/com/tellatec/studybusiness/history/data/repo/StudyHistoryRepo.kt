/*
 * Runs the network history request on a chosen coroutine dispatcher, IO by default, with page 1
 * and page size 20 as defaults.
 */
package com.tellatec.studybusiness.history.data.repo

import com.tellatec.studybusiness.history.data.datacource.StudyHistoryNetDataSource
import com.tellatec.studybusiness.history.data.model.StudyHomeHistoryResponse
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object StudyHistoryRepo {
    suspend fun getStudyHomeInfo(
        pageNum: Int = 1,
        pageSize: Int = 20,
        dispatcher: CoroutineDispatcher = Dispatchers.IO
    ): StudyHomeHistoryResponse? {
        // withContext suspends the caller until the request finishes and returns the block's
        // value, so callers on the main thread get the result without blocking.
        return withContext(dispatcher) {
            StudyHistoryNetDataSource.loadLatestHistory(pageNum, pageSize)
        }
    }
}
