/*
 * Checks the Games page end to end against a local server whose games list the test writes itself.
 * It covers the page's groups and rows, one group's full-list screen, and a game's countdown
 * dialog leading to the game page. Each step builds the next activity from the intent the previous
 * screen started, so the whole chain runs without real navigation.
 */
package com.torletor.messenger.news.youbestmatch.activity

import com.torletor.messenger.news.youbestmatch.stopStubServer
import com.torletor.messenger.news.youbestmatch.startStubServer
import com.torletor.messenger.news.youbestmatch.resetAppSingletons
import android.content.Intent
import android.databinding.DataBindingUtil
import android.databinding.ViewDataBinding
import android.os.Looper
import android.support.v4.view.ViewPager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView
import com.torletor.messenger.news.youbestmatch.R
import com.torletor.messenger.news.youbestmatch.bindings.GameSectionTitleBinding
import com.torletor.messenger.news.youbestmatch.bindings.ItemGamesAllBinding
import com.torletor.messenger.news.youbestmatch.fragment.GameFragment
import com.torletor.stubserver.StubServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.time.Duration

/**
 * Games: the Games page from the games server, one group's full list, and a game through its
 * dialog to the game page.
 */
@RunWith(RobolectricTestRunner::class)
class GamesTest {
    /**
     * The annotation targets the getter because JUnit needs a public rule member; the folder is
     * deleted after each test.
     */
    @get:Rule
    val dir = TemporaryFolder()
    private lateinit var server: StubServer

    /**
     * Builds one game's JSON object. display_index takes the id, and hot and new default to 0,
     * which marks neither group.
     */
    private fun game(id: Int, title: String, tag: String, hot: Int = 0, new: Int = 0) =
            """{"game_id":$id,"game_name":"g$id","game_title":"$title","game_type":"h5",
               "game_url":"http://fun.touchpal.com/game/g$id/index.html","image_url":"","tag":"$tag",
               "hot":$hot,"new":$new,"display_index":$id}"""

    @Before
    fun setUp() {
        // Cleared first so that no database or data cache from an earlier test brings other games
        // onto the page.
        resetAppSingletons()
        // the server's games: one hot, one new, eight puzzles (more than a page group shows)
        val data = dir.newFolder("server-data")
        // The rest of the server's data is copied unchanged; only games.json is replaced.
        File("stubs/server-data").copyRecursively(data)
        File(data, "games/games.json").writeText((listOf(game(1, "Solitaire", "card", hot = 1),
                game(2, "Sudoku", "puzzle", new = 1)) + (3..10).map { game(it, "Puzzle $it", "puzzle") })
                .joinToString(",", "[", "]"))
        server = startStubServer(data)
    }

    @After
    fun tearDown() {
        stopStubServer(server)
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** The bindings of a list's rows, all laid out. */
    private fun rows(recycler: RecyclerView): List<ViewDataBinding?> {
        // A box of 1080 by 20000 pixels is tall enough that every row is laid out and has a view
        // holder. Rows built without data binding give null.
        recycler.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY))
        recycler.layout(0, 0, 1080, 20000)
        idle()
        return (0 until recycler.adapter!!.itemCount).map {
            DataBindingUtil.getBinding<ViewDataBinding>(recycler.findViewHolderForAdapterPosition(it)!!.itemView)
        }
    }

    @Test
    fun gamesPageShowsServerGroupsOpensAGroupAndAGameThroughItsDialog() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.findViewById<ViewPager>(R.id.viewpager).setCurrentItem(3, false)
        idle()
        val page = main.supportFragmentManager.fragments.filterIsInstance<GameFragment>().single().view!!
        val recycler = page.findViewById<RecyclerView>(R.id.quick_recycler)
        val end = System.currentTimeMillis() + 10000
        // The games load off the main thread, so the loop both idles the main looper and sleeps
        // until rows beyond the footer arrive. It fails after 10 s.
        while (recycler.adapter!!.itemCount <= 1) { // the footer alone until the games come
            check(System.currentTimeMillis() < end) { "no games" }
            idle()
            Thread.sleep(10)
        }

        // groups New, Hot, then the tags; a group shows six games, "more" when it has others
        val titles = rows(recycler).filterIsInstance<GameSectionTitleBinding>()
        assertEquals(listOf("New Games", "Hot Games", "Puzzle Games"), titles.map { it.headerText.text.toString() })
        assertEquals(listOf(View.GONE, View.GONE, View.VISIBLE), titles.map { it.moreText.visibility })
        // The 13 rows hold Sudoku alone under New, Solitaire alone under Hot and six of the eight
        // puzzles, so only the puzzle group shows more. Solitaire's card tag gets no group, since
        // a game in New or Hot is not repeated under its tag.
        assertEquals(3 + 1 + 8 + 1, recycler.adapter!!.itemCount) // titles, the ad row, games, the footer

        // the puzzles' title opens their full list
        titles[2].root.performClick()
        val allIntent = shadowOf(main).nextStartedActivity
        val all = Robolectric.buildActivity(GamesAllActivity::class.java, allIntent).setup().get()
        assertEquals("Puzzle Games", all.findViewById<TextView>(R.id.type).text.toString())
        val games = rows(all.findViewById(R.id.all_content)).filterIsInstance<ItemGamesAllBinding>()
        // The full list holds all eight puzzles in order, without Sudoku, which sits under New.
        assertEquals((3..10).map { "Puzzle $it" }, games.map { it.nameText.text.toString() })

        // a game opens its dialog, which opens the game page when its countdown ends
        games.last().root.performClick()
        val dialogIntent = shadowOf(all).nextStartedActivity
        val dialogActivity = Robolectric.buildActivity(DialogActivity::class.java, dialogIntent).setup().get()
        idle()
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        assertEquals("Puzzle 10", dialog.findViewById<TextView>(R.id.tv_game_name).text.toString())
        assertEquals(null, shadowOf(dialogActivity).nextStartedActivity)
        // Moving the clock on by 3 s lets the countdown end, which finishes the dialog screen and
        // starts the game page.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        assertTrue(dialogActivity.isFinishing)

        val web = Robolectric.buildActivity(GameWebActivity::class.java, shadowOf(dialogActivity).nextStartedActivity)
                .setup().get()
        assertEquals("Puzzle 10", web.findViewById<TextView>(R.id.app_name).text.toString())
        // The game page loads an address whose path differs from the game_url the server sent.
        assertEquals("http://fun.touchpal.com/game_messenger/g10/index.html",
                shadowOf(web.findViewById<vip.frendy.kwebviewext.KWebViewExt>(R.id.kwebview).getWebView()).lastLoadedUrl)
    }
}
