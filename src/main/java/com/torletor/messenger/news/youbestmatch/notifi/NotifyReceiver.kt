/*
 * Handles one broadcast by recording a usage event and then starting the main activity with the
 * receiver's context.
 */
package com.torletor.messenger.news.youbestmatch.notifi

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.evrelia.common.UsageConstant
import com.evrelia.common.UsageTracker
import com.torletor.messenger.news.youbestmatch.utils.ActivityLauncher

/**
 * A tap on the persistent notification (NotifyService's PendingIntent): records the click and
 * opens MainActivity.
 */
class NotifyReceiver : BroadcastReceiver() {

    companion object {
        /**
         * The action a sender puts on the broadcast; onReceive does not check it, so any intent
         * delivered here counts as a click.
         */
        val action = "com.torletor.messenger.news.youbestmatch.action.NOTIFICATION_CLICK"
    }

    override fun onReceive(context: Context, intent: Intent) {
        UsageTracker.record(UsageConstant.NOTIFICATION_CLICK)
        ActivityLauncher.startMainActivity(context)
    }
}
