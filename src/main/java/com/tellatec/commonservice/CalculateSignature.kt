package com.tellatec.commonservice

import component.toolkit.utils.encrypt.MD5Utils
import java.util.TreeMap

/**
 * The request signature the server checks: MD5 of the params plus "timestamp" and "token", sorted
 * by name and joined as name=value with "&". The request sends the params, "timestamp" and "sign";
 * the token goes in the Authorization header.
 */
object CalculateSignature {

    @JvmStatic
    fun sign(token: String, params: Map<String, String>, timestamp: String): String {
        // A sorted copy, so the caller's map is unchanged. A param named "timestamp" or "token" is
        // overwritten.
        val signed = TreeMap(params)
        signed["timestamp"] = timestamp
        signed["token"] = token
        return md5Of(signed)
    }

    /**
     * MD5 of the params sorted by name, joined as name=value with "&".
     */
    @JvmStatic
    fun md5Of(params: Map<String, String>): String =
        MD5Utils.md5(TreeMap(params).entries.joinToString("&") { "${it.key}=${it.value}" }.toByteArray())
}
