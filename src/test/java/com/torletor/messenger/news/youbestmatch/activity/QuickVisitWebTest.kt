/*
 * Runs the Quick visit tab, WebviewActivity and the bookmark lists on the running app against the
 * StubServer. quickVisitPage builds MainActivity on page 2 and waits for the site list. The tests
 * then click rows and build each next screen from the intent the shadow recorded, so one screen's
 * start feeds the next. Bookmarks are checked both on screen and in the database through row(),
 * which reads the DAO on another thread. setUp resets singletons, starts the server and stores
 * isShowMarkTips = false before anything is built.
 */
package com.torletor.messenger.news.youbestmatch.activity

import com.torletor.messenger.news.youbestmatch.stopStubServer
import com.torletor.messenger.news.youbestmatch.startStubServer
import com.torletor.messenger.news.youbestmatch.resetAppSingletons
import com.torletor.messenger.news.youbestmatch.waitFor
import android.os.Looper
import android.support.v4.app.DialogFragment
import android.support.v4.view.ViewPager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import com.torletor.messenger.news.youbestmatch.R
import com.torletor.messenger.news.youbestmatch.db.daogenerate.AppDatabase
import com.torletor.messenger.news.youbestmatch.db.entity.QuickVisit
import com.torletor.messenger.news.youbestmatch.fragment.MyAppFragment
import com.torletor.messenger.news.youbestmatch.fragment.QuickVisitFragment
import com.torletor.messenger.news.youbestmatch.utils.ActivityLauncher
import com.torletor.messenger.news.youbestmatch.utils.PreferencesHelper
import com.torletor.messenger.news.youbestmatch.utils.ResultCodes
import com.torletor.stubserver.StubServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import kotlin.concurrent.thread

/**
 * The Quick visit page, the web page and the bookmarks, through the running app and the local stand-in server.
 */
@RunWith(RobolectricTestRunner::class)
class QuickVisitWebTest {
    private lateinit var server: StubServer

    @Before
    fun setUp() {
        resetAppSingletons()
        server = startStubServer()
        // Gives every test the same mark-tip state. With it, the first WebviewActivity shows
        // mark_fl and later ones hide it, as the assertions show.
        PreferencesHelper.getInstance().isShowMarkTips = false
    }

    @After
    fun tearDown() {
        stopStubServer(server)
    }

    /** The names the list shows, after a layout pass. */
    private fun names(recycler: RecyclerView): List<String> {
        // Same fixed-size layout pass as elsewhere. Names come from child 1 of each row, so a row
        // that is not a ViewGroup with a TextView there throws a ClassCastException.
        recycler.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY))
        recycler.layout(0, 0, 1080, 20000)
        return (0 until recycler.childCount).map { ((recycler.getChildAt(it) as ViewGroup).getChildAt(1) as TextView).text.toString() }
    }

    private fun quickVisitPage(): Pair<MainActivity, RecyclerView> {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Page 2 is Quick visit.
        main.findViewById<ViewPager>(R.id.viewpager).setCurrentItem(2, false)
        // single fails if the pager created no QuickVisitFragment or more than one.
        val page = main.supportFragmentManager.fragments.filterIsInstance<QuickVisitFragment>().single()
        val recycler = page.mRecycler!!
        waitFor("the sites") { (recycler.adapter?.itemCount ?: 0) > 0 }
        return main to recycler
    }

    /** Starts the screen an intent names. */
    private fun <T : android.app.Activity> open(cls: Class<T>, intent: android.content.Intent): T =
            Robolectric.buildActivity(cls, intent).setup().get()

    private fun row(url: String): QuickVisit? {
        var found: QuickVisit? = null
        // Runs the lookup on a fresh thread and joins it. The join makes found visible here, and
        // found is null when no row has that url.
        thread { found = AppDatabase.getInstance().getQuickVisitDao().findByAppUrl(url) }.join()
        return found
    }

    @Test
    fun siteIsOpenedBookmarkedListedReopenedAndRemoved() {
        val (main, recycler) = quickVisitPage()
        assertEquals(listOf("Facebook", "Twitter", "Reddit", "LinkedIn"), names(recycler))

        // a site opens the web page with its extras
        recycler.getChildAt(0).performClick()
        // Started for a result, so the web page's result comes back to MainActivity.
        val started = shadowOf(main).nextStartedActivityForResult
        assertEquals(ResultCodes.webRequestCode, started.requestCode)
        assertEquals("https://m.facebook.com", started.intent.getStringExtra("web"))
        assertEquals("Facebook", started.intent.getStringExtra("appName"))
        val web = open(WebviewActivity::class.java, started.intent)
        assertEquals("Facebook", web.findViewById<TextView>(R.id.app_name).text.toString())
        assertEquals(View.VISIBLE, web.findViewById<View>(R.id.mark_fl).visibility) // first-time tip

        // bookmark it: a QUICK_VISIT row, a toast, and back hands the result code to the caller
        val mark = web.findViewById<CheckBox>(R.id.add_marker)
        mark.performClick()
        waitFor("the bookmark") { ShadowToast.getTextOfLatestToast() == web.getString(R.string.add_to_bookmark) }
        // Bookmarking the first visit stores a row with visitTimes 1.
        assertEquals(1, row("https://m.facebook.com")!!.visitTimes)
        web.onBackPressed()
        assertTrue(web.isFinishing)
        // Back sets this result code before the web page finishes.
        assertEquals(ResultCodes.resultCode, shadowOf(web).resultCode)

        // the bookmarks list shows it; a tap opens it again and counts the visit
        ActivityLauncher.startBookmarksAllActivity(main, ResultCodes.bookmarksCode)
        val bookmarks = open(BookmarksAllActivity::class.java, shadowOf(main).nextStartedActivity)
        val list = bookmarks.findViewById<RecyclerView>(R.id.all_content)
        waitFor("the bookmarks") { list.adapter!!.itemCount == 1 }
        assertEquals(listOf("Facebook"), names(list))
        list.getChildAt(0).performClick()
        val again = open(WebviewActivity::class.java, shadowOf(bookmarks).nextStartedActivity)
        val againMark = again.findViewById<CheckBox>(R.id.add_marker)
        // The checkbox is set asynchronously from the stored row, so the test waits for it.
        waitFor("the stored bookmark") { againMark.isChecked }
        // Opening the bookmark counts one more visit on the same row, which takes visitTimes to 2.
        assertEquals(2, row("https://m.facebook.com")!!.visitTimes)
        assertEquals(View.GONE, again.findViewById<View>(R.id.mark_fl).visibility) // the tip was seen
        again.onBackPressed()
        assertTrue(again.isFinishing)

        // a long press asks, and "sure" removes it from the list
        list.getChildAt(0).performLongClick()
        // The confirm dialog is a DialogFragment added under the tag "bookmark".
        waitFor("the dialog") { bookmarks.supportFragmentManager.findFragmentByTag("bookmark") != null }
        val dialog = (bookmarks.supportFragmentManager.findFragmentByTag("bookmark") as DialogFragment).dialog!!
        // Waits until the sure button has its listener, since the dialog wires its buttons after
        // it appears.
        waitFor("the dialog's buttons") { dialog.findViewById<View>(R.id.sure).hasOnClickListeners() }
        dialog.findViewById<View>(R.id.sure).performClick()
        waitFor("the empty list") { list.adapter!!.itemCount == 0 }
        // Sure removes the bookmark from the database as well as from the list.
        assertEquals(null, row("https://m.facebook.com"))
    }

    @Test
    fun allSitesOfATypePassTheWebPagesResultOnToTheirCaller() {
        val (main, _) = quickVisitPage()
        // Page 0 is My apps. Calling onRecommendClose on it starts QuickVisitAllActivity, whose
        // intent the next line reads.
        main.findViewById<ViewPager>(R.id.viewpager).setCurrentItem(0, false) // My apps: "all" of its Social section
        main.supportFragmentManager.fragments.filterIsInstance<MyAppFragment>().single().onRecommendClose()
        val all = open(QuickVisitAllActivity::class.java, shadowOf(main).nextStartedActivity)
        assertEquals(all.getString(R.string.social_media), all.findViewById<TextView>(R.id.type).text.toString())
        val list = all.findViewById<RecyclerView>(R.id.all_content)
        waitFor("the sites") { list.adapter!!.itemCount > 0 }
        assertEquals(listOf("Facebook", "Twitter", "Reddit", "LinkedIn"), names(list))

        list.getChildAt(1).performClick()
        val started = shadowOf(all).nextStartedActivityForResult
        assertEquals("Twitter", started.intent.getStringExtra("appName"))
        // Returning backResultCode from the web page makes the list screen finish and pass the
        // same code on to its own caller.
        shadowOf(all).receiveResult(started.intent, ResultCodes.backResultCode, null)
        assertTrue(all.isFinishing)
        assertEquals(ResultCodes.backResultCode, shadowOf(all).resultCode)
    }

    @Test
    fun quickVisitPageShowsTheBundledSitesWhenTheServerIsDown() {
        // Stopped before the page is built, so the bundled list (two sites) is shown instead of
        // the server's list.
        server.stop()
        val (_, recycler) = quickVisitPage()
        assertEquals(listOf("Facebook", "Instagram"), names(recycler))
    }
}
