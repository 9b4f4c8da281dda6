/*
 * Supplies notification builders for versions before Android 8.0, using the builder constructor
 * that takes no channel and the app icon as the small icon.
 */
package com.tellatec.updateservice.widget

import android.app.Notification
import android.content.Context
import androidx.core.app.NotificationCompat

/**
 * Android 8.0以下兼容的通知栏通知
 */
class NotifyProgressBar(context: Context) : AbsNotifyProgressBar(context) {

    override fun createBuilder(): NotificationCompat.Builder {
        val builder = NotificationCompat.Builder(getContext())
        builder.setPriority(2)
            .setSmallIcon(getContext().applicationInfo.icon)
            .setOnlyAlertOnce(true)
        builder.setDefaults(Notification.FLAG_ONLY_ALERT_ONCE)
        return builder
    }
}
