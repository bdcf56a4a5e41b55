/*
 * Bound service that posts an ongoing, custom-layout notification and runs in the foreground while
 * it is shown. Clients bind through bind() with BIND_AUTO_CREATE. They then reach this instance
 * through NotificationBinder.service to call showNotification or cancelNotification. When the
 * notification is tapped, its content intent sends a broadcast to NotifyReceiver. Each show also
 * records a usage event.
 */
package com.torletor.messenger.news.youbestmatch.notifi

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.Binder
import android.os.Build
import android.os.IBinder
import android.support.v4.app.NotificationCompat
import android.widget.RemoteViews
import com.daltedex.business.bbase
import com.compat.service.v2.CompatServiceV2
import com.torletor.messenger.news.youbestmatch.R
import com.evrelia.common.UsageTracker

class NotifyService : CompatServiceV2() {


    companion object {
        fun bind(conn: ServiceConnection) {
            // The bind uses the context from bbase.app() and creates the service if it is not
            // already running.
            val intent = Intent(bbase.app(), NotifyService::class.java)
            bbase.app().bindService(intent, conn, Context.BIND_AUTO_CREATE)
        }

    }

    private var mNotificationManager: NotificationManager? = null
    val NOTIFY_ID = 1015
    val NOTIFY_CHANNEL_ID = "MESSENGER"


    override fun onBind(intent: Intent): IBinder {
        return NotificationBinder()
    }

    override fun onGetStartMode(intent: Intent?): Int {
        // START_STICKY asks Android to recreate a started service after its process is killed.
        return Service.START_STICKY
    }

    fun showNotification() {
        val views = RemoteViews(packageName, R.layout.item_notification)
        val intent = Intent(this, NotifyReceiver::class.java)
        intent.action = NotifyReceiver.action
        // FLAG_CANCEL_CURRENT replaces any earlier matching PendingIntent with this request code,
        // so only the newest one is delivered.
        val pendingIntent = PendingIntent.getBroadcast(
            this,
            19999, intent, PendingIntent.FLAG_CANCEL_CURRENT
        )
        var mBuilder: NotificationCompat.Builder
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            mBuilder = NotificationCompat.Builder(this, NOTIFY_CHANNEL_ID)
        } else {

            // From Android O on, a channel must exist before posting. Creating a channel whose ID
            // already exists does not duplicate it, so this can run on every show.
            val notificationChannel =
                NotificationChannel(NOTIFY_CHANNEL_ID, NOTIFY_CHANNEL_ID, NotificationManager.IMPORTANCE_HIGH)
            mNotificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            mNotificationManager?.createNotificationChannel(notificationChannel)
            mBuilder = NotificationCompat.Builder(this, NOTIFY_CHANNEL_ID)

        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mBuilder.setSmallIcon(R.mipmap.notify_small_ic)
        } else {
            mBuilder.setSmallIcon(R.mipmap.notify_small_ic)
        }
        mBuilder.setContentIntent(pendingIntent)

        mBuilder.setTicker("Messenger")
        mBuilder.setCustomContentView(views)
        mBuilder.setPriority(NotificationCompat.PRIORITY_MAX)
        // Ongoing stops the user from swiping the notification away. startForeground posts it
        // under NOTIFY_ID, so calling it again replaces the same notification.
        mBuilder.setOngoing(true)
        startForeground(NOTIFY_ID, mBuilder.build())
        UsageTracker.record(UsageTracker.getNotificationShow())
    }

    fun cancelNotification() {
        // Passing true removes the notification as well as leaving the foreground state. The
        // service stays bound.
        stopForeground(true)
    }

    /**
     * Hands out the service object itself. NotifyManager's type check depends on receiving this
     * class unchanged, which is the case for a client in the same process.
     */
    inner class NotificationBinder : Binder() {
        val service: NotifyService
            get() {
                return this@NotifyService
            }
    }

}
