/*
 * Declares callbacks for load progress, page errors, the page title, page start and load timeout.
 */
package com.tellatec.webservice.hybrid.panel

/**
 * 网络加载流程相关接口
 */
interface WebFlow {
    fun onProgress(progress: Int, url: String?)
    fun onPageError(isError: Boolean, message: String?)
    fun onTitle(title: String)
    fun onPageStarted(url: String?)
    fun onLoadTimeout()
}
