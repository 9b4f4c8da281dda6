package com.tellatec.webservice

import kotlin.Pair

object WebServiceManager {

    /**
     * Empty until assigned, because nothing in this object sets it.
     */
    var userAgent = ""

    val items: ArrayList<String> = arrayListOf()

    /**
     * Only this object can change the pair, and it stays null until then.
     */
    private var selectedPair: kotlin.Pair<String, String>? = null

    fun getSelectedPair() : kotlin.Pair<String,String>? {
        return selectedPair
    }
}
