package com.tellatec.updateservice.widget

import android.app.PendingIntent

/**
 * Notification UI for an update download. All calls for one download share the same id.
 */
interface INotifyProgressBar {
    /**
     * 开始下载通知
     *
     * @param id id
     */
    fun showStartNotification(id: Int,intent:PendingIntent?)

    /**
     * 显示进度通知栏
     *
     * @param id       id
     * @param progress 进度
     */
    fun showProgress(id: Int, progress: Int)

    /**
     * 取消通知栏
     *
     * @param id id
     */
    fun cancelNotification(id: Int)

    /**
     * 显示结果
     *
     * @param id     id
     * @param status 状态
     */
    fun showResult(id: Int, status: Int, intent: PendingIntent?)
}
