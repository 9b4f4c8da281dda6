/*
 * Collects the status and result strings from a raw key-value Alipay pay result into a holder read
 * through two getters; other keys are not stored.
 */
package com.tellatec.pay.data

/**
 * 支付宝支付结果
 */
class AliPayResultEntity(rawResult: Map<String, String>) {
    private var resultStatus: String? = null

    fun getResultStatus(): String? {
        return resultStatus
    }

    private var result: String? = null
    fun getResult(): String? {
        return result
    }

    /**
     * A key missing from the map leaves its field null.
     */
    init {
        for (key in rawResult.keys) {
            when(key) {
                "resultStatus" -> resultStatus = rawResult[key]
                "result" -> result = rawResult[key]
                "memo" -> {
                    val memo = rawResult[key]
                }
            }
        }
    }
}
