/*
 * Loads the FormatDataRepo from MineDataSource inside withContext, on Dispatchers.IO unless
 * another dispatcher is given; the result may be null.
 */
package com.tellatec.minebusiness.data.repo

import com.tellatec.minebusiness.data.datasource.MineDataSource
import com.tellatec.minebusiness.data.model.FormatDataRepo
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object MineRepo {

    suspend fun getMineData(dispatcher: CoroutineDispatcher = Dispatchers.IO): FormatDataRepo? = withContext(dispatcher) {
        return@withContext MineDataSource.loadFormatData()
    }
}
