/*
 * Posts download-update notifications: a start notice, a progress bar, a result notice and
 * cancellation. Each one is built from a fresh builder that a subclass supplies through
 * createBuilder(), and each is posted through one NotificationManager by postNotification(), which
 * swallows posting errors. notificationId holds the id last used by showStartNotification() or
 * showProgress(), so a progress call under a new id first cancels the previous notice. The class
 * is sealed, so its subclasses must sit in this package and module.
 */
package com.tellatec.updateservice.widget

import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import androidx.core.app.NotificationCompat
import com.tellatec.UpdateService.R

/**
 * 默认的通知UI实现
 */
sealed class AbsNotifyProgressBar(private val context: Context) : INotifyProgressBar {

    private val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    private val maxProgress = 100

    /**
     * Zero means no id yet; showProgress() cancels only a positive previous id, so the first call
     * cancels nothing.
     */
    private var notificationId = 0

    override fun showStartNotification(id: Int, intent: PendingIntent?) {
        notificationId = id
        val builder =createBuilder()
        // Shows a determinate bar at 1 of 100 before any progress arrives.
        builder.setProgress(maxProgress, 1, false)
        builder.setContentTitle(context.applicationInfo.loadLabel(context.packageManager).toString() + context.getText(R.string.update_download_update))
        builder.setContentText(context.getText(R.string.update_downloading))
        builder.setDefaults(Notification.FLAG_ONLY_ALERT_ONCE)
        val notification = builder.build()
        postNotification(id, notification)
    }

    override fun showProgress(id: Int, progress: Int) {
        if (notificationId > 0 && notificationId != id) {
            notificationManager.cancel(notificationId)
        }
        notificationId = id
        try {
            val builder = createBuilder()
            builder.setContentTitle("下载中")
            // Only values 1 to 99 draw a bar, so 50 shows it half full. A progress of 0, 100 or
            // anything outside that range sets max 0, which removes the bar.
            if (progress in 1 until maxProgress) {
                builder.setProgress(maxProgress, progress, false)
            } else {
                builder.setProgress(0, 0, false)
            }
            val notification = builder.build()
            // Marks the progress notice ongoing, so the user cannot swipe it away during the
            // download.
            notification.flags = notification.flags or Notification.FLAG_ONGOING_EVENT
            postNotification(notificationId, notification)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun cancelNotification(id: Int) {
        try {
            notificationManager.cancel(id)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun showResult(id: Int, status: Int, intent: PendingIntent?) {
        val builder = createBuilder()
        val appName = context.applicationInfo.loadLabel(context.packageManager).toString()
        var content = ""
        // Status 0 to 3 pick the matching string resource; any other status leaves the title
        // blank.
        when (status) {
            0 -> content = appName + context.getString(R.string.update_download_cancel)
            1 -> content =
                appName + context.getString(R.string.update_download_finish)
            2 -> content =
                appName + context.getString(R.string.update_download_fail)
            3 -> content =
                context.getString(R.string.update_apk_wrong_ful) + appName
        }
        builder.setContentTitle(content)
        intent?.let {
            builder.setContentIntent(it)
        }
        val notification = builder.build()
        // Assigning rather than OR-ing replaces the builder's flags, so the result notice is
        // dismissed when the user taps it.
        notification.flags = Notification.FLAG_AUTO_CANCEL
        postNotification(id, notification)
    }

    protected abstract fun createBuilder(): NotificationCompat.Builder

    /**
     * Exceptions and other throwables are printed and dropped, so a failed post never reaches the
     * caller.
     */
    private fun postNotification(id: Int, notification: Notification) {
        try {
            notificationManager.notify(id, notification)
        } catch (e: Exception) {
            e.printStackTrace()
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    protected fun getContext(): Context {
        return context
    }

    protected fun getNotificationManager(): NotificationManager {
        return notificationManager
    }

}
