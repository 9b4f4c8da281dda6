/*
 * Moves the non-suspending fetchSecondaryList onto the given dispatcher, Dispatchers.Default by
 * default, so the caller's thread is not used for the request. Its result or exception is passed
 * straight back.
 */
package com.tellatec.homebusiness.secondarylist.data.repo

import com.tellatec.homebusiness.secondarylist.data.datasource.SecondaryListDataSource
import com.tellatec.homebusiness.secondarylist.data.model.ListResponse
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object SecondaryListRepo {
    suspend fun getSecondaryList(
        groupId: Int,
        page: Int,
        pageSize: Int,
        dispatcher: CoroutineDispatcher = Dispatchers.Default
    ): ListResponse? {
        return withContext(dispatcher) {
            SecondaryListDataSource.fetchSecondaryList(groupId, page, pageSize)
        }
    }
}
