/*
 * Runs AccountDataSource's Wechat bind and unbind calls inside withContext on Dispatchers.IO by
 * default, handing the caller back an AccountModel or null.
 */
package com.tellatec.minebusiness.data.repo

import com.tellatec.minebusiness.data.datasource.AccountDataSource
import com.tellatec.minebusiness.data.model.AccountModel
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object AccountRepo {

    /**
     * The params map goes to bindWechat unchanged; pass another dispatcher to replace the IO
     * default.
     */
    suspend fun bindWX(params: Map<String, String>, dispatcher: CoroutineDispatcher = Dispatchers.IO): AccountModel? = withContext(dispatcher) {
        return@withContext AccountDataSource.bindWechat(params)
    }

    suspend fun unbindWX(dispatcher: CoroutineDispatcher = Dispatchers.IO): AccountModel? = withContext(dispatcher) {
        return@withContext AccountDataSource.unbindWechat()
    }
}
