/*
 * Sends a network error report through NetErrorUploadDataSource, switching to Dispatchers.IO by
 * default, and returns a nullable NetErrorUploadRepoBean.
 */
package com.tellatec.minebusiness.data.repo

import com.tellatec.minebusiness.data.datasource.NetErrorUploadDataSource
import com.tellatec.minebusiness.data.model.NetErrorUploadRepoBean
import component.net.request.Mapper
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object NetErrorUploadRepo {
    /**
     * The upload result is the lambda's last expression and becomes withContext's return value.
     */
    suspend fun netErrorUpload(params:Mapper<String, String, String>,dispatcher: CoroutineDispatcher= Dispatchers.IO):NetErrorUploadRepoBean?= withContext(dispatcher) {
        NetErrorUploadDataSource.uploadNetError(params)
    }
}
