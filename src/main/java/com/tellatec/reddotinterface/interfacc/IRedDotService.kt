/*
 * Declares the red-dot operations: fetching all info, reporting a key as read, and clearing local
 * marks.
 */
package com.tellatec.reddotinterface.interfacc

interface IRedDotService {
    /**
     * 全部信息
     */
    fun getRedDotInfo()

    /**
     * 上报小红点已读
     */
    fun reportReadRedDot(key: String, isRead: Boolean = false)

    /**
     * 清除本地标记信息
     */
    fun clearLocalInfo()
}
