/*
 * Reports an Alipay payment's outcome: success, failure with a message, or cancel.
 */
package com.tellatec.pay.ui

/**
 * 支付宝回调
 */
interface AliPayCallback {
    fun onSuccess()
    fun onFailure(message: String)
    fun onCancel()
}
