/*
 * Wraps the synchronous UserInfoDataSource calls in suspend functions that switch to the given
 * dispatcher, IO by default, so coroutines on the main thread can call them.
 */
package com.tellatec.passservice.user.data.datasource

import com.tellatec.passservice.user.data.model.UserInfoResponse
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object UserInfoRepo {
    /**
     * 获取用户信息 IO线程
     */
    suspend fun getUserInfo(dispatcher: CoroutineDispatcher = Dispatchers.IO): UserInfoResponse? =
        withContext(dispatcher) {
            // Runs on the dispatcher, and the result is returned in the caller's context.
            UserInfoDataSource.fetchUserInfo()
        }

    /**
     * 更新用户信息 IO线程
     */
    suspend fun updateUserInfo(
        params: Map<String, String>,
        dispatcher: CoroutineDispatcher = Dispatchers.IO
    ): UserInfoResponse? =
        withContext(dispatcher) {
            UserInfoDataSource.updateUserInfo(params)
        }

}
