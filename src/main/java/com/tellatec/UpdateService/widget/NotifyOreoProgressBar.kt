/*
 * Supplies notification builders for Android 8.0 and later. Each builder is attached to a channel
 * that createBuilder() registers before every build. The channel has minimum importance, uses red
 * lights, shows a badge and hides content on the lock screen.
 */
package com.tellatec.updateservice.widget

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.graphics.Color
import android.os.Build
import androidx.annotation.RequiresApi
import androidx.core.app.NotificationCompat

/**
 * Android8.0+ 通知栏通知
 */
@RequiresApi(Build.VERSION_CODES.O)
class NotifyOreoProgressBar(context: Context) : AbsNotifyProgressBar(context) {
    private val channelId = "10001"
    private val channelName = "updateChannel"

    //8.0
    private fun createChannel() {
        val channel = NotificationChannel(
            channelId,
            channelName,
            NotificationManager.IMPORTANCE_MIN//FIXME 此处参数为无声通知
        )
        channel.enableLights(true)
        channel.lightColor = Color.RED
        channel.setShowBadge(true)
        channel.lockscreenVisibility = Notification.VISIBILITY_PRIVATE
        // Registering an existing channel id again does not change its importance, so only the
        // first registration's importance applies.
        this.getNotificationManager().createNotificationChannel(channel)
    }

    override fun createBuilder(): NotificationCompat.Builder {
        createChannel()
        val builder = NotificationCompat.Builder(getContext(), channelId)
        // On Android 8.0 and later the channel importance, not this priority, decides how the
        // notice is shown.
        builder.setPriority(2)
            .setSmallIcon(getContext().applicationInfo.icon)
            .setOnlyAlertOnce(true)
        builder.setDefaults(Notification.FLAG_ONLY_ALERT_ONCE)
        return builder
    }
}
