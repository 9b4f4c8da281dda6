package com.tellatec.webservice.hybrid.panel

/**
 * 网络加载流程相关接口
 */
interface WebFlow {
    fun onStatus(code: Int, message: String?)
    fun onResult(success: Boolean, message: String?)
     fun loadPage(url: String)
    fun onMessage(message: String?)
    fun onFinish()
}
