/*
 * Names the page states: loading, content, empty, network error, login prompt.
 */
package com.tellatec.uicomponent.view

/**
 * 页面加载状态
 */
enum class LoadState {
    LOADING,
    CONTENT,
    EMPTY,
    NET_ERROR,
    LOGIN_VIEW
}
