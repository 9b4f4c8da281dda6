/*
 * Holds payment state for the whole process. init stores the app id in PayUtil along with the pay
 * type, and startWxPay later publishes its callback into wxApiEventHandler.
 */
package com.tellatec.pay

import android.content.Context
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler

object PayManager {
    // 支付ID
    var payType: Int = 0
        private set

    var wxApiEventHandler: IWXAPIEventHandler? = null

    fun init(context: Context, appId: String, payType: Int) {
        PayUtil.setAppId(appId)
        this.payType = payType
    }

}
