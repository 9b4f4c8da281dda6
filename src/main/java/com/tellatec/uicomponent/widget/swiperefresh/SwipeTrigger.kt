/*
 * Callbacks SwipeRefreshContainer sends as a pull-down refresh starts, moves, is released and
 * resets, and when the header finishes.
 */
package com.tellatec.uicomponent.widget.swiperefresh

/**
 * 下拉刷新过程回调
 */
interface SwipeTrigger {
    fun onRefreshPrepare()

    fun onRefreshMove(offset: Int, finished: Boolean, automatic: Boolean)

    fun onRefreshRelease()

    fun onRefreshReset()

    fun onComplete()
}
