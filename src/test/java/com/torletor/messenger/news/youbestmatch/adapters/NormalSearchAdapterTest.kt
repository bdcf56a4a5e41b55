/*
 * Robolectric tests of NormalSearchAdapter on its own. It shows three app rows, and its listener
 * records every click and every validity report in order. One test taps a row twice and checks
 * that the row's select field and its tick icon flip each time. The other runs the adapter's
 * Filter with several queries. It waits for the filtered list to be published, then checks how
 * many rows remain and whether the adapter reported the result as valid.
 */
package com.torletor.messenger.news.youbestmatch.adapters

import android.app.Activity
import android.databinding.ObservableField
import android.graphics.drawable.ColorDrawable
import android.os.Looper
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.torletor.messenger.news.youbestmatch.R
import com.torletor.messenger.news.youbestmatch.bean.NormalSearchData
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class NormalSearchAdapterTest {

    /**
     * These lists collect the listener's callbacks in the order they arrive, so the tests can
     * compare whole histories.
     */
    private val clicked = ArrayList<NormalSearchData?>()
    private val valid = ArrayList<Boolean>()
    private val adapter = NormalSearchAdapter(object : NormalSearchAdapter.SearchItemListener {
        override fun onSearchValid(valid: Boolean) { this@NormalSearchAdapterTest.valid.add(valid) }
        override fun onItemClicked(data: NormalSearchData?) { clicked.add(data) }
    })
    /**
     * Each row starts unselected, has a blank ColorDrawable icon, and has the package "pkg." plus
     * its name.
     */
    private val apps = listOf("WhatsApp", "Telegram", "Hangouts").map {
        NormalSearchData(ColorDrawable(), it, "pkg." + it, ObservableField(false))
    }

    private fun shown(): RecyclerView {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val recycler = RecyclerView(activity)
        recycler.layoutManager = LinearLayoutManager(activity)
        recycler.adapter = adapter
        activity.setContentView(recycler)
        return recycler
    }

    private fun layout(recycler: RecyclerView) {
        shadowOf(Looper.getMainLooper()).idle()
        recycler.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        recycler.layout(0, 0, 1080, 1920)
    }

    private fun texts(row: View): List<String> =
            if (row is TextView) listOf(row.text.toString())
            else if (row is ViewGroup) (0 until row.childCount).flatMap { texts(row.getChildAt(it)) } else emptyList()

    /**
     * This takes the row's third child as the tick ImageView and returns the resource id its
     * drawable was created from, as recorded by the shadow.
     */
    private fun tick(row: View): Int = shadowOf((row as ViewGroup).getChildAt(2).let { it as ImageView }.drawable).createdFromResId

    @Test
    fun tappingARowTogglesItsSelection() {
        val recycler = shown()
        adapter.submitList(apps)
        layout(recycler)
        val row = recycler.findViewHolderForAdapterPosition(1)!!.itemView
        assertEquals(listOf("Telegram"), texts(row))
        assertEquals(R.mipmap.normal_unselect_icon, tick(row))

        // A tap reports the row's data to the listener and flips its select field. The tick
        // follows after layout rebinds the row.
        row.performClick()
        layout(recycler)
        assertEquals(listOf<NormalSearchData?>(apps[1]), clicked)
        assertEquals(true, apps[1].select.get())
        assertEquals(R.mipmap.normal_selected_icon, tick(row))

        row.performClick()
        layout(recycler)
        assertEquals(false, apps[1].select.get())
        assertEquals(R.mipmap.normal_unselect_icon, tick(row))
    }

    @Test
    fun filterMatchesNamesIgnoringCaseAndReportsEmptyResults() {
        val recycler = shown()
        // The backup list is set as well as the shown list, and the filter searches the backup.
        adapter.initBackupList(apps)
        adapter.submitList(apps)

        // Ignoring case, "AN" occurs only in "Hangouts", so one row is left.
        filter(recycler, "AN", 1)
        assertEquals(listOf("Hangouts"), (0 until adapter.itemCount).map {
            texts(recycler.findViewHolderForAdapterPosition(it)!!.itemView).single()
        })
        // No name contains "zz", so the list is empty and the report is false. An empty query then
        // brings back all three rows, giving the reports true, false, true.
        filter(recycler, "zz", 0)
        filter(recycler, "", 3)
        assertEquals(listOf(true, false, true), valid)
    }

    /** Filtering and the list diff run on worker threads and publish on the main thread. */
    private fun filter(recycler: RecyclerView, query: String, count: Int) {
        // The number of reports so far marks the start. The wait ends once a new report has
        // arrived and the item count matches, or after 5 seconds, in which case the assert below
        // fails.
        val before = valid.size
        adapter.filter.filter(query)
        val end = System.currentTimeMillis() + 5000
        while ((valid.size == before || adapter.itemCount != count) && System.currentTimeMillis() < end) {
            Thread.sleep(5)
            shadowOf(Looper.getMainLooper()).idle()
        }
        layout(recycler)
        assertEquals(count, adapter.itemCount)
    }
}
