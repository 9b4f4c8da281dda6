package com.tellatec.webservice.hybrid.panel

/**
 * 网络加载流程相关接口
 */
interface WebFlow {
    fun showError(code: Int, message: String?)
    fun setLoading(isLoading: Boolean, message: String?)
    fun loadPage(url: String)
    fun setTitle(title: String?)
    fun showContent()
}
