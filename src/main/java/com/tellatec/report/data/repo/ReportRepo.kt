/*
 * Suspends while ReportNetDataSource posts the progress map on the given dispatcher (IO by
 * default), then returns its response, which may be null.
 */
package com.tellatec.report.data.repo

import com.tellatec.report.data.datasource.ReportNetDataSource
import com.tellatec.report.data.model.ProgressResponse
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object ReportRepo {
    /**
     * 上报
     */
    suspend fun reportProgress(map: MutableMap<String,String>, dispatcher: CoroutineDispatcher = Dispatchers.IO): ProgressResponse? {
        return withContext(dispatcher){
            ReportNetDataSource.postProgress(map)
        }
    }
}
