/*
 * Asks the user to confirm removing one app row. On confirmation it records the app as deleted in
 * the database on a background thread, then tells the listener on the main thread. The row's data
 * comes from the view's tag. Usage events mark the dialog being shown, the confirming click and
 * the finished removal.
 */
package com.torletor.messenger.news.youbestmatch.utils

import android.support.v4.app.Fragment
import android.support.v7.app.AlertDialog
import android.view.View
import com.evrelia.common.UsageConstant
import com.torletor.messenger.news.youbestmatch.R
import com.torletor.messenger.news.youbestmatch.bean.MyAppListData
import com.torletor.messenger.news.youbestmatch.db.daogenerate.AppDatabase
import com.torletor.messenger.news.youbestmatch.db.entity.DeleteAppData
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread

/**
 * Removes the My apps row the long-pressed view holds (its tag): after the user confirms, the app
 * is stored in DELETE_APP_DB_DATA off the main thread, and the listener refreshes the list.
 */
class RemoveAppHelper(private val listener: RemoveListener, private val view: View) {

    interface RemoveListener {
        fun onRemove()
    }

    fun removeApp() {
        // A view whose tag is not MyAppListData shows no dialog and records nothing.
        val data = view.tag as? MyAppListData ?: return
        // A listener that is a Fragment with an activity lends that activity as the dialog's
        // context. In every other case the view's own context is used.
        val context = (listener as? Fragment)?.activity ?: view.context
        AlertDialog.Builder(context)
                .setMessage(context.getString(R.string.remove_app_message, data.appTitle))
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.remove_app_ok) { _, _ ->
                    UsageConstant.pv(UsageConstant.MYAPP_APP_REMOVE_CLICK)
                    doAsync {
                        AppDatabase.getInstance().getDeleteAppDataDao()
                                .insertDeleteAppData(DeleteAppData(data.packageName, data.appTitle))
                        // Anko hands this helper back as it and runs the block on the main thread,
                        // only after the insert has returned.
                        uiThread {
                            UsageConstant.pv(UsageConstant.MYAPP_APP_REMOVE_DONE)
                            it.listener.onRemove()
                        }
                    }
                }
                .show()
        // Recorded right after show(), so every displayed dialog counts once, whether it is later
        // confirmed or cancelled.
        UsageConstant.pv(UsageConstant.MYAPP_APP_REMOVE_SHOW)
    }
}
