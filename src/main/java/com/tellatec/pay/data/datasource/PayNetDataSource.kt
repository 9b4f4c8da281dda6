/*
 * Makes two synchronous pay requests: a POST that asks the server to pay an order through a chosen
 * channel, and a GET that asks for an order's status. Each request starts from the common request
 * params, adds the login token as the Authorization header, and passes the typed result to
 * getOrThrow. PayRepo runs both calls inside withContext, on Dispatchers.IO unless it is given
 * another dispatcher.
 */
package com.tellatec.pay.data.datasource

import com.tellatec.archservice.data.kt.getOrThrow
import com.tellatec.commonservice.AppOptions
import com.tellatec.pay.data.model.OrderPayResponse
import com.tellatec.pay.data.model.PayResultResponse
import com.tellatec.serviceinterface.interfacc.ILoginService
import com.alvobex.bindinterfaceapi.InterfaceBinder
import component.net.NetHelper

object PayNetDataSource {

    private val payUrl = AppOptions.EnvironmentConfig.api_host + "trades/pay"
    private val orderUrl = AppOptions.EnvironmentConfig.api_host + "orders/orders/"

    /**
     * Resolved once, when the object is first used, so every request reads its token from the same
     * service instance.
     */
    private val loginService: ILoginService =
        InterfaceBinder.getInstance().get(ILoginService::class.java)

    fun fetchPayInfo(goodsId: Long, orderId: Long, payChannel: Int): OrderPayResponse? {
        var param = AppOptions.CommonConfig.getCommonReqParam()
        val localRequest = NetHelper.getInstance().doPost().params(param)
            .addHeader("Authorization", "${loginService.getToken()}")
            .param("orderId", orderId.toString())
            .param("payChannel", payChannel.toString())
            .param("payWay", "1")
            .url(payUrl).buildEvent()
        val reqResult = localRequest.execute(OrderPayResponse::class.java)
        return reqResult.getOrThrow()
    }

    /**
     * 查询订单支付状态
     */
    fun fetchPayResult(orderId: Long): PayResultResponse? {
        var param = AppOptions.CommonConfig.getCommonReqParam()
        // orderUrl ends with a slash, so orderId 42 yields api_host +
        // "orders/orders/42/checkOrderStatus".
        val localRequest = NetHelper.getInstance().doGet().params(param)
            .addHeader("Authorization", "${loginService.getToken()}")
            .url(orderUrl + orderId + "/checkOrderStatus").buildEvent()
        val reqResult = localRequest.execute(PayResultResponse::class.java)
        return reqResult.getOrThrow()
    }
}
