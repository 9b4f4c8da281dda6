package com.tellatec.commonservice.http

import com.tellatec.commonservice.CalculateSignature

/**
 * The signature of requests sent without a token: (sign_type, sign) over the common and the open
 * params together; the request sends them all with "sign_type" and "sign".
 */
object HttpSignUtils {

    private const val SIGN_TYPE = "md5"

    /**
     * On a key in both maps, the value from openParams is used, because Map plus keeps the
     * right-hand entry.
     */
    @JvmStatic
    fun generateSign(commonParams: Map<String, String>, openParams: Map<String, String>): Pair<String, String> =
        Pair(SIGN_TYPE, CalculateSignature.md5Of(commonParams + openParams))
}
