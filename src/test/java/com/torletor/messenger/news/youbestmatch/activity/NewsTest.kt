/*
 * Checks MainActivity's News page against the cards the StubServer serves, and the push path that
 * opens one card's detail once. started() drains every start the shadow application recorded.
 * details() keeps only the WebViewActivity starts. Because draining removes what it returns, each
 * call also clears the record, and the tests rely on that to drop earlier launches.
 */
package com.torletor.messenger.news.youbestmatch.activity

import com.torletor.messenger.news.youbestmatch.stopStubServer
import com.torletor.messenger.news.youbestmatch.startStubServer
import android.content.Intent
import android.os.Looper
import android.support.v4.view.ViewPager
import android.widget.ListView
import com.daltedex.tark.funfeed.card.FeedCard
import com.daltedex.tark.funfeed.sdk.WebViewActivity
import com.torletor.messenger.news.youbestmatch.R
import com.torletor.stubserver.StubServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The News page and the news push, against the local stand-in server. */
@RunWith(RobolectricTestRunner::class)
class NewsTest {
    private lateinit var server: StubServer
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        server = startStubServer()
    }

    @After
    fun tearDown() {
        stopStubServer(server)
    }

    /**
     * generateSequence stops at the first null, so this returns all recorded starts in order and
     * leaves none behind.
     */
    private fun started(): List<Intent> = generateSequence { shadowOf(app).nextStartedActivity }.toList()

    private fun details() = started().filter { it.component?.className == WebViewActivity::class.java.name }

    @Test
    fun newsPageListsTheServersCardsAndACardOpensItsDetail() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Page 1 is News. Changing pages without smooth scroll lets the fragment load at once.
        main.findViewById<ViewPager>(R.id.viewpager).setCurrentItem(1, false)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        val list = main.findViewById<ListView>(R.id.news_list)
        // The cards arrive asynchronously. Each round sleeps 50 ms of real time and moves the
        // looper on by 50 ms, and after 10 seconds the loop gives up, so an empty list fails the
        // assertion instead of hanging.
        val deadline = System.currentTimeMillis() + 10000
        while (list.adapter.count == 0 && System.currentTimeMillis() < deadline) {
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        }
        assertEquals(listOf("City opens a new riverside park", "Local team wins the spring cup", "Five tips for a faster phone"),
                (0 until list.adapter.count).map { list.adapter.getItem(it) })
        // Called only to drain the starts made so far, so details() later sees just the click's
        // start.
        started()

        // Clicking position 1 must open the second card, so the expected url and id are that
        // card's.
        list.performItemClick(list.adapter.getView(1, null, list), 1, 1L)
        val detail = details().single()
        assertEquals("https://news.example.com/articles/n1002", detail.getStringExtra("feed_url"))
        assertEquals("n1002", detail.getStringExtra("feed_id"))
    }

    @Test
    fun newsPushOpensTheNewsPageThenTheCardsDetailOnce() {
        MainActivity.startByFeedsPush(app, FeedCard("https://news.example.com/articles/n1003", "Five tips", "n1003"))
        // single fails when the push starts nothing or more than one screen.
        val push = started().single()
        val main = Robolectric.buildActivity(MainActivity::class.java, push).setup()
        assertEquals(1, main.get().findViewById<ViewPager>(R.id.viewpager).currentItem)

        // no enter ad is ready: when it fails the detail opens
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(BaseActivity.ENTER_MATERIAL_TIMEOUT_MS + 500))
        assertEquals(listOf("https://news.example.com/articles/n1003"), details().map { it.getStringExtra("feed_url") })

        // only once
        main.pause().resume()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(BaseActivity.ENTER_MATERIAL_TIMEOUT_MS + 500))
        // Zero, since the earlier details() call already drained the first detail start.
        assertEquals(0, details().size)
    }
}
