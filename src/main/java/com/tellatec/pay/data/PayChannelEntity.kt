/*
 * Holds one payment option for the selection list; equality compares toString text, so type,
 * image, name and selection state must all match.
 */
package com.tellatec.pay.data

class PayChannelEntity(
    val payType: Int,
    val payImg: Int,
    val payName: String?,
    var isSelect: Boolean
) {
    override fun equals(other: Any?): Boolean {
        return toString().equals(other.toString())
    }

    override fun toString(): String {
        return "PayChannelEntity(payType=$payType, payImg=$payImg, payName=$payName, isSelect=$isSelect)"
    }
}
