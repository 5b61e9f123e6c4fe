/*
 * Posts app notifications with increasing ids and, on API 23 and above, keeps a group summary
 * notification in step with how many of them are active. show builds each notification through
 * getChannel, posts it, then calls updateNotificationSummary, which counts active notifications
 * without the summary to decide whether to post or cancel it.
 */
package com.obnevio.erp.ui.im.tool

import android.app.NotificationChannel
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Build
import android.service.notification.StatusBarNotification
import androidx.annotation.RequiresApi
import androidx.core.app.NotificationCompat
import com.obnevio.erp.R

object NotificationManager {

    private fun getNotificationManager(context: Context)
            = context.getSystemService(Context.NOTIFICATION_SERVICE) as android.app.NotificationManager

    private fun getChannel(context: Context, title: String, notificationManager: android.app.NotificationManager): NotificationCompat.Builder {
        // On API 26 and above a channel must exist before posting, and creating the same channel
        // id again does not add a second one. Below 26 the builder ignores the channel id, so
        // passing the title there has no effect.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = NotificationChannel("com.obnevio.erp", context.getString(R.string.app_name), android.app.NotificationManager.IMPORTANCE_DEFAULT)
            notificationManager.createNotificationChannel(channel)
            return NotificationCompat.Builder(context, channel.id)
        }
        return NotificationCompat.Builder(context, title)
    }

    fun show(context: Context, title: String, content: String, intent: Intent?) {
        val notificationManager = getNotificationManager(context)
        val builder = getChannel(context, title, notificationManager)
        builder.setSmallIcon(R.mipmap.ic_launcher)
        builder.setLargeIcon(BitmapFactory.decodeResource(context.resources, R.mipmap.ic_launcher))
        builder.setBadgeIconType(NotificationCompat.BADGE_ICON_SMALL)
        builder.setContentTitle(title)
        builder.setContentText(content)
        builder.setTicker(content)
        builder.setAutoCancel(true)
        builder.setDefaults(NotificationCompat.DEFAULT_SOUND)
        builder.setGroup(GROUP_KEY)
        intent?.run {
            // Assignment replaces any flags the caller set; a new-task flag is needed to start an
            // activity from a non-activity context.
            flags = Intent.FLAG_ACTIVITY_NEW_TASK
            // The notification's own id is the request code, so each notification keeps its own
            // extras instead of sharing the latest call's.
            builder.setContentIntent(PendingIntent.getActivity(context, nextNotificationId, this, PendingIntent.FLAG_UPDATE_CURRENT))
        }
        val notification = builder.build()
        // 通过通知管理器来发起通知
        notificationManager.notify(nextNotificationId++, notification)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            updateNotificationSummary(context, notificationManager)
        }
    }

    @RequiresApi(Build.VERSION_CODES.M)
    private fun updateNotificationSummary(context: Context, notificationManager: android.app.NotificationManager) {
        val activeNotifications = notificationManager.activeNotifications
        // For example, ids 3 and 4 plus the summary give three active entries and a count of 2, so
        // the summary is reposted; with one left, it is cancelled.
        if (getCount(activeNotifications) > 1) {
            val builder = getChannel(context, GROUP_KEY, notificationManager)
            builder.setSmallIcon(R.mipmap.ic_launcher)
                    .setLargeIcon(BitmapFactory.decodeResource(context.resources, R.mipmap.ic_launcher))
                    .setStyle(NotificationCompat.BigTextStyle().setSummaryText("印象Erp"))
                    .setGroup(GROUP_KEY)
                    .setGroupSummary(true)
            notificationManager.notify(NOTIFICATION_GROUP_SUMMARY_ID, builder.build())
        } else {
            notificationManager.cancel(NOTIFICATION_GROUP_SUMMARY_ID)
        }
    }

    @RequiresApi(Build.VERSION_CODES.M)
    private fun getCount(activeNotifications: Array<StatusBarNotification>): Int {
        // activeNotifications lists this app's posted notifications, so one is subtracted only
        // when the summary is among them.
        return activeNotifications
                .firstOrNull { it.id == NOTIFICATION_GROUP_SUMMARY_ID }?.run {
                    activeNotifications.size - 1
                }
                ?: activeNotifications.size
    }

    private const val GROUP_KEY = "com.obnevio.erp"
    private const val NOTIFICATION_GROUP_SUMMARY_ID = 1
    // Above the summary's id and FourRecevier's fixed id 2.
    private var nextNotificationId = 3
}
