/*
 * Holds shared web settings: a mutable user agent string and a host list. getSelectedPair gives
 * read access to a private pair.
 */
package com.tellatec.webservice

import android.net.Uri
import com.tellatec.commonservice.AppOptions
import kotlin.Pair

object WebServiceManager {

    var userAgent = ""

    /**
     * 安全域名：应用自己的服务器
     */
    val items: ArrayList<String> = arrayListOf(Uri.parse(AppOptions.EnvironmentConfig.getH5Host()).host ?: "")

    private var selectedPair: kotlin.Pair<String, String>? = null

    fun getSelectedPair() : kotlin.Pair<String,String>? {
        return selectedPair
    }
}
