package com.tellatec.uicomponent.widget.swiperefresh

/**
 * 下拉刷新监听
 */
fun interface OnRefreshListener {
    /**
     * This is called when a user pull triggers a refresh, but not by setRefreshing(true).
     */
    fun onRefresh()
}
