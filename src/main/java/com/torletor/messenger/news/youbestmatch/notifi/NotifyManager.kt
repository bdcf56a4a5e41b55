/*
 * Binds NotifyService once and keeps the instance it connects to, so the notification can be shown
 * or cancelled later. init must be called to start the bind. Until onServiceConnected sets
 * mService, both show and cancel do nothing. The connection shows the notification itself once it
 * connects.
 */
package com.torletor.messenger.news.youbestmatch.notifi

import android.content.ComponentName
import android.content.ServiceConnection
import android.os.IBinder
import com.torletor.messenger.news.youbestmatch.utils.PreferencesHelper

class NotifyManager {

    private var mService: NotifyService? = null

    private val conn = NotifyConnection()

    fun init() {
        bindService()
    }


    companion object {
        private var mIns: NotifyManager? =null
        fun getInstance(): NotifyManager {
            if ( mIns==null){
                mIns = NotifyManager()
            }
            return mIns!!
        }

    }

    private fun bindService() {
        // After a connection is held, repeated init calls skip binding again.
        if (mService == null) {
            NotifyService.bind(conn)
        }
    }

    fun showNotification() {
        // The notification is shown only when the stored preference allows it.
        if(PreferencesHelper.getInstance().isNotificationStatus) {
            mService?.showNotification();
        }
    }
    fun cancelNotification() {
        mService?.cancelNotification();
    }


    private inner class NotifyConnection : ServiceConnection {
        override fun onServiceConnected(componentName: ComponentName, iBinder: IBinder) {
            // Only a NotificationBinder is accepted. Any other binder leaves mService null.
            if (iBinder is NotifyService.NotificationBinder) {
                mService = iBinder.service
                showNotification()
            }
        }
        override fun onServiceDisconnected(componentName: ComponentName) {
            // Clearing the reference turns later show and cancel calls into no-ops until the
            // service reconnects.
            mService = null
        }
    }
}
