/*
 * Starts MainActivity, moves to its second page, then pauses and stops it. It then checks the
 * usage records in the log: one show and one hide per page in pager order, with matching event ids
 * within each pair. It also checks for one session whose id, and a native message source, every
 * record carries.
 */
package com.daltedex.matrix.tracer

import android.support.v4.app.FragmentPagerAdapter
import android.support.v4.view.ViewPager
import com.torletor.messenger.news.youbestmatch.R
import com.torletor.messenger.news.youbestmatch.activity.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class TracerTest {

    /**
     * Returns the value after key= up to the next comma or closing brace, from the first match
     * preceded by a brace or space. For "EVENT {type=PAGE_SHOW, pageName=A}" and key type it gives
     * PAGE_SHOW; it gives null when the key is absent.
     */
    private fun field(record: String, key: String) = Regex("[{ ]$key=([^,}]*)").find(record)?.groupValues?.get(1)

    @Test
    fun mainActivityPagesAndSessionReachTheUsageRecorder() {
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val pager = controller.get().findViewById<ViewPager>(R.id.viewpager)
        val adapter = pager.adapter as FragmentPagerAdapter
        // The class names of the first two pages' fragments give the order that the show and hide
        // records must follow.
        val pages = (0..1).map { adapter.getItem(it).javaClass.simpleName }
        pager.setCurrentItem(1, false)
        // Stopping the activity hides the page still on screen, which completes each page's show
        // and hide pair.
        controller.pause().stop()

        // bbase.usage() is the Tracer's usage recorder: its records, in order
        val records = ShadowLog.getLogsForTag("bbase-usage").map { it.msg }
        val shows = records.filter { it.startsWith("EVENT ") && field(it, "type") == "PAGE_SHOW" }
        val hides = records.filter { it.startsWith("EVENT ") && field(it, "type") == "PAGE_HIDE" }
        val session = records.single { it.startsWith("SESSION ") }
        assertEquals(pages, shows.map { field(it, "pageName") })
        assertEquals(pages, hides.map { field(it, "pageName") })
        for (i in pages.indices) {
            // a page's show and hide carry the page's id
            assertNotNull(field(shows[i], "eventId"))
            assertEquals(field(shows[i], "eventId"), field(hides[i], "eventId"))
        }
        val sessionId = field(session, "sessionId")
        assertEquals(36, sessionId!!.length)
        for (record in shows + hides + session) {
            assertEquals(sessionId, field(record, "sessionId"))
            assertEquals("NATIVE", field(record, "messageSource"))
        }
    }
}
