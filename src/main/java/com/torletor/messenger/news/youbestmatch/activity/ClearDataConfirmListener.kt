/*
 * Dismissing the dialog and closing the drawer happen at once on the main thread. doAsync holds
 * the activity only weakly, and uiThread skips its block if the activity has been collected by
 * then.
 */
package com.torletor.messenger.news.youbestmatch.activity

import android.arch.lifecycle.ViewModelProviders
import android.content.DialogInterface
import android.support.v4.view.GravityCompat
import android.support.v4.widget.DrawerLayout
import com.torletor.messenger.news.youbestmatch.R
import com.torletor.messenger.news.youbestmatch.db.daogenerate.AppDatabase
import com.torletor.messenger.news.youbestmatch.viewmodel.MyAppViewModel
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread

/**
 * "OK" of the drawer's clear-data dialog: resets every app's open count and last-open time off
 * the main thread, then refreshes the My apps list; the dialog and the drawer close.
 */
class ClearDataConfirmListener(private val activity: MainActivity) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface?, which: Int) {
        dialog?.dismiss()
        activity.findViewById<DrawerLayout>(R.id.drawer_layout).closeDrawer(GravityCompat.START)
        activity.doAsync {
            val dao = AppDatabase.getInstance().getMyAppDbDataDao()
            dao.clearOpenTimes()
            dao.clearLastOpenTime()
            uiThread {
                // The activity may have started finishing while the database work ran; the refetch
                // is then skipped.
                if (!it.isFinishing) {
                    // ViewModelProviders.of(it) returns the MyAppViewModel already scoped to this
                    // activity, so the refetch reaches the list on screen.
                    ViewModelProviders.of(it).get(MyAppViewModel::class.java).fetchMyAppData(true)
                }
            }
        }
    }
}
