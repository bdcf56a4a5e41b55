/*
 * Observes the bookmark table through LiveData bound to this activity's lifecycle. On each change
 * it rebuilds the list and submits it to the adapter. The same list is kept in sites, so an
 * adapter position found on a long press maps directly to a row.
 */
package com.torletor.messenger.news.youbestmatch.activity

import android.arch.lifecycle.Observer
import android.os.Bundle
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView
import com.torletor.messenger.news.youbestmatch.R
import com.torletor.messenger.news.youbestmatch.adapters.QuickVisitAdapter
import com.torletor.messenger.news.youbestmatch.bean.QuickVisitListData
import com.torletor.messenger.news.youbestmatch.db.daogenerate.AppDatabase
import com.torletor.messenger.news.youbestmatch.db.entity.QuickVisit
import com.torletor.messenger.news.youbestmatch.fragment.BookmarkFragment
import com.torletor.messenger.news.youbestmatch.utils.StatusBarUtils

/**
 * The bookmarked sites (the QUICK_VISIT rows, latest first). A tap opens the site; a long press
 * asks whether to remove it (BookmarkFragment). The list follows the table.
 */
class BookmarksAllActivity : BaseActivity(), BookmarkFragment.IDialogListener {

    /**
     * Replaced as a whole on each database change, never changed in place.
     */
    private var sites: List<QuickVisitListData> = emptyList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_quick_visit_all2)
        StatusBarUtils.applyStatusBar(this)
        findViewById<TextView>(R.id.type).setText(R.string.book_marks)
        findViewById<TextView>(R.id.back).setOnClickListener { finish() }

        val recyclerView = findViewById<RecyclerView>(R.id.all_content)
        val adapter = QuickVisitAdapter(this)
        recyclerView.adapter = adapter
        // Hooking the long press on each attach covers recycled row views as well.
        recyclerView.addOnChildAttachStateChangeListener(object : RecyclerView.OnChildAttachStateChangeListener {
            override fun onChildViewAttachedToWindow(view: View) {
                view.setOnLongClickListener {
                    val position = recyclerView.getChildAdapterPosition(view)
                    // NO_POSITION comes back when the row is being removed or the data changed
                    // before layout. Such a press is consumed but opens nothing.
                    if (position != RecyclerView.NO_POSITION) {
                        val bundle = Bundle()
                        bundle.putString("appName", sites[position].name)
                        BookmarkFragment.getInstance(bundle, this@BookmarksAllActivity)
                                .show(supportFragmentManager, "bookmark")
                    }
                    // Returning true consumes the press, so no click follows it.
                    true
                }
            }

            override fun onChildViewDetachedFromWindow(view: View) {}
        })

        val header = getString(R.string.book_marks)
        AppDatabase.getInstance().getQuickVisitDao().loadAll().observe(this, Observer<List<QuickVisit>> { rows ->
            sites = rows.orEmpty().sortedByDescending { it.lastVisitTime }.map {
                // Every row carries the same header string and false flags; only the icon, URL and
                // name come from the database row.
                QuickVisitListData(false, header, it.iconUrl, it.appUrl, it.appName, false, false, false, false)
            }
            adapter.submitList(sites)
        })
    }

    override fun onDialogCancel() {}

    override fun onDialogDismiss() {}

    override fun onDialogOk() {}
}
