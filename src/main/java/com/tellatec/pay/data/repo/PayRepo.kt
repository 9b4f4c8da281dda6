/*
 * Moves the pay requests onto a coroutine dispatcher, Dispatchers.IO unless one is passed, so
 * suspending callers get the nullable response without running the network call on their own
 * thread.
 */
package com.tellatec.pay.data.repo

import com.tellatec.pay.data.datasource.PayNetDataSource
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object PayRepo {

    /**
     * 获取支付信息
     */
    suspend fun getPayInfo(goodsId: Long = 0, orderId: Long = 0, payChannel: Int = 0, dispatcher: CoroutineDispatcher = Dispatchers.IO) = withContext(dispatcher) {
        PayNetDataSource.fetchPayInfo(goodsId, orderId, payChannel)
    }

    /**
     * 检查订单状态
     */
    suspend fun checkPayResult(orderId: Long, dispatcher: CoroutineDispatcher = Dispatchers.IO) =
        withContext(dispatcher) {
            PayNetDataSource.fetchPayResult(orderId)
        }
}
