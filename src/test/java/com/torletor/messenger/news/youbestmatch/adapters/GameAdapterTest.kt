/*
 * Robolectric test of GameAdapter fed with real view-model output. The stub server serves the game
 * data, and GameViewModel fetches it into a flat list of title rows and game rows. Those rows are
 * submitted to GameAdapter inside a three-column GridLayoutManager and laid out in a tall view, so
 * every row gets a holder. The test then reads each row's data binding to check texts, visibility
 * of the "more" label and span sizes. It also clicks rows and checks which activity each one
 * starts.
 */
package com.torletor.messenger.news.youbestmatch.adapters

import com.torletor.messenger.news.youbestmatch.stopStubServer
import com.torletor.messenger.news.youbestmatch.startStubServer
import android.databinding.DataBindingUtil
import android.databinding.ViewDataBinding
import android.os.Looper
import android.support.v4.app.FragmentActivity
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import com.torletor.messenger.news.youbestmatch.activity.DialogActivity
import com.torletor.messenger.news.youbestmatch.activity.GamesAllActivity
import com.torletor.messenger.news.youbestmatch.bindings.GameIconBinding
import com.torletor.messenger.news.youbestmatch.bindings.GameSectionTitleBinding
import com.torletor.messenger.news.youbestmatch.utils.DataManager
import com.torletor.messenger.news.youbestmatch.viewmodel.GameViewModel
import com.torletor.stubserver.StubServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Games: the rows GameViewModel makes, bound by GameAdapter into the three-column grid.
 */
@RunWith(RobolectricTestRunner::class)
class GameAdapterTest {
    /**
     * A new stub server is started in setUp and stopped in tearDown for every test.
     */
    private lateinit var server: StubServer

    @Before
    fun setUp() {
        // Reflection clears DataManager's static mDataManager field, so this test builds a new
        // instance rather than reusing one from an earlier test. This runs before the server
        // starts.
        DataManager::class.java.getDeclaredField("mDataManager").apply { isAccessible = true }.set(null, null)
        server = startStubServer()
    }

    @After
    fun tearDown() {
        stopStubServer(server)
    }

    @Test
    fun gameTitlesAndIconsBindAndOpenTheirPages() {
        val vm = GameViewModel()
        vm.fetchGameData()
        val end = System.currentTimeMillis() + 10000
        // The fetch finishes asynchronously. The loop idles the main looper until rows are posted,
        // and check fails with "no games" after 10 seconds.
        while (vm.getGameDatas().value == null) {
            check(System.currentTimeMillis() < end) { "no games" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        val rows = vm.getGameDatas().value!!
        val newGames = rows.indexOfFirst { it.isTitle && it.header == "New Games" }
        // Only this group is forced to have more games. Hot Games keeps the view model's value,
        // which the test expects to leave its "more" label hidden.
        rows[newGames].hasMore = true // as a group of more than six games has

        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val recycler = RecyclerView(activity)
        val grid = GridLayoutManager(activity, 3)
        recycler.layoutManager = grid
        val adapter = GameAdapter(activity)
        recycler.adapter = adapter
        activity.setContentView(recycler)
        // The submitted list is shown only after the looper is idled, so the idle call comes
        // before measuring.
        adapter.submitList(rows)
        shadowOf(Looper.getMainLooper()).idle()
        // A height of 20000 is tall enough to lay out every row. findViewHolderForAdapterPosition
        // returns null for rows that are not laid out, which would fail the !! in binding.
        recycler.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY))
        recycler.layout(0, 0, 1080, 20000)

        // This reads the data binding attached to a row's view. A missing holder or a missing
        // binding fails the test at the !!.
        fun <T : ViewDataBinding> binding(position: Int): T =
                DataBindingUtil.getBinding<T>(recycler.findViewHolderForAdapterPosition(position)!!.itemView)!!

        val title = binding<GameSectionTitleBinding>(newGames)
        assertEquals("New Games", title.headerText.text.toString())
        assertEquals(View.VISIBLE, title.moreText.visibility)
        val hotGames = binding<GameSectionTitleBinding>(rows.indexOfFirst { it.isTitle && it.header == "Hot Games" })
        assertEquals(View.GONE, hotGames.moreText.visibility)
        // A title spans all 3 columns, and a game row spans 1, so three games share a line under
        // each title.
        assertEquals(3, grid.spanSizeLookup.getSpanSize(newGames))

        val sudoku = rows.indexOfFirst { it.appName == "Sudoku" }
        val icon = binding<GameIconBinding>(sudoku)
        assertEquals("Sudoku", icon.nameText.text.toString())
        assertNotNull(icon.iconImage.drawable) // the placeholder until the image loads
        assertEquals(1, grid.spanSizeLookup.getSpanSize(sudoku))
        // the footer takes the slot after the last row
        assertEquals(rows.size + 1, adapter.itemCount)

        // a game opens the game dialog; a group with more games opens its full list
        icon.root.performClick()
        // A game row starts DialogActivity with "which" set to "game" and the game's fields in a
        // bundle.
        val game = shadowOf(activity).nextStartedActivity
        assertEquals(DialogActivity::class.java.name, game.component!!.className)
        assertEquals("game", game.getStringExtra("which"))
        assertEquals("Sudoku", game.getBundleExtra("bundle")!!.getString("appName"))

        hotGames.root.performClick()
        // Without more games, tapping the title starts nothing, so the queue of started activities
        // is empty.
        assertNull(shadowOf(activity).nextStartedActivity)
        title.root.performClick()
        val all = shadowOf(activity).nextStartedActivity
        assertEquals(GamesAllActivity::class.java.name, all.component!!.className)
        assertEquals("New Games", all.getStringExtra("type"))
    }
}
