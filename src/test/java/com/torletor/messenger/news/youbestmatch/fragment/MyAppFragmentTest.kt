/*
 * Robolectric tests of the My apps list inside a running MainActivity. One installed package with
 * a launcher activity is listed by the stub server, and the tests wait until its row is on screen.
 * One test taps the row, lets the jump dialog's countdown pass and checks the launch, the stored
 * jump count and the database rows. It then checks that clearing data resets the shown count. The
 * other test long-presses to remove the app, checks the empty state and the table of removed apps,
 * then checks that the add button opens the search screen.
 */
package com.torletor.messenger.news.youbestmatch.fragment

import com.torletor.messenger.news.youbestmatch.stopStubServer
import com.torletor.messenger.news.youbestmatch.startStubServer
import com.torletor.messenger.news.youbestmatch.resetAppSingletons
import com.torletor.messenger.news.youbestmatch.waitFor
import android.content.ComponentName
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.databinding.DataBindingUtil
import android.databinding.ViewDataBinding
import android.os.Looper
import android.support.v7.app.AlertDialog
import android.support.v7.widget.RecyclerView
import android.view.View
import com.torletor.messenger.news.youbestmatch.R
import com.torletor.messenger.news.youbestmatch.activity.MainActivity
import com.torletor.messenger.news.youbestmatch.activity.MyAppSearchActivity
import com.torletor.messenger.news.youbestmatch.bindings.MyAppListBinding
import com.torletor.messenger.news.youbestmatch.db.daogenerate.AppDatabase
import com.torletor.messenger.news.youbestmatch.utils.PreferencesHelper
import com.torletor.stubserver.StubServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowSystemClock
import java.time.Duration

/**
 * My apps in the running MainActivity: open an app through the jump dialog, clear data, remove an app.
 */
@RunWith(RobolectricTestRunner::class)
class MyAppFragmentTest {
    private lateinit var server: StubServer
    /**
     * This is the package every row lookup and every SQL query here is keyed on.
     */
    private val pkg = "org.telegram.messenger"

    @Before
    fun setUp() {
        resetAppSingletons()
        server = startStubServer()
        // an installed app the config server lists, with a launcher activity
        val pm = shadowOf(RuntimeEnvironment.getApplication().packageManager)
        val app = ApplicationInfo().apply { packageName = pkg; nonLocalizedLabel = "Telegram" }
        pm.installPackage(PackageInfo().apply { packageName = pkg; applicationInfo = app })
        val main = ComponentName(pkg, "$pkg.Main")
        pm.addActivityIfNotPresent(main)
        pm.addIntentFilterForActivity(main, IntentFilter(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_LAUNCHER) })
    }

    @After
    fun tearDown() {
        stopStubServer(server)
    }

    /** The Telegram row on screen, or null. */
    private fun row(main: MainActivity): MyAppListBinding? {
        val recycler = main.findViewById<RecyclerView>(R.id.app_recycler)
        recycler.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY))
        recycler.layout(0, 0, 1080, 20000)
        return (0 until recycler.childCount).map { DataBindingUtil.getBinding<ViewDataBinding>(recycler.getChildAt(it)) }
                .filterIsInstance<MyAppListBinding>().firstOrNull { it.data?.packageName == pkg }
    }

    /** The first column of a query about the app (Room does not let DAOs run on the main thread). */
    private fun query(sql: String): Int = AppDatabase.getInstance().openHelper.readableDatabase
            .query(sql, arrayOf(pkg)).use { if (it.moveToFirst()) it.getInt(0) else -1 }

    private fun confirm() {
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
    }

    @Test
    fun tapOpensTheAppThroughTheJumpDialogCountsItAndClearDataResetsIt() {
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val main = controller.get()
        // The rows load asynchronously, so the test waits for the package's row before reading it.
        waitFor("Telegram row") { row(main) != null }
        assertEquals("0", row(main)!!.openText.text.toString())

        row(main)!!.root.performClick()
        waitFor("jump dialog") { main.supportFragmentManager.findFragmentByTag("jump") != null }
        // the countdown ends: the app's launch intent is started and the jump counted
        ShadowSystemClock.advanceBy(Duration.ofSeconds(3))
        waitFor("launch") { shadowOf(main).peekNextStartedActivity() != null }
        // nextStartedActivity takes the launch intent off the queue. The component's package shows
        // the installed app was launched.
        assertEquals(pkg, shadowOf(main).nextStartedActivity.component!!.packageName)
        assertEquals(1L, PreferencesHelper.instance.myAppJumpCount)
        // The report row is written asynchronously, so the test polls the table instead of
        // checking once.
        waitFor("report row") { query("SELECT COUNT(*) FROM MY_APP_REPORT_DATA WHERE pck_name = ?") == 1 }
        assertEquals(1, query("SELECT open_times FROM MY_APP_DB_DATA WHERE pck_name = ?"))

        // back from the app: the list is read again and shows the count
        controller.pause().resume()
        waitFor("count 1") { row(main)?.openText?.text.toString() == "1" }

        // drawer, clear data, OK: the counts are reset
        main.findViewById<View>(R.id.drawer_clear).performClick()
        // Confirming the clear-data dialog sets open_times back to 0, both in the table and on
        // screen.
        confirm()
        waitFor("count 0") { row(main)?.openText?.text.toString() == "0" }
        assertEquals(0, query("SELECT open_times FROM MY_APP_DB_DATA WHERE pck_name = ?"))
    }

    @Test
    fun longPressRemovesTheAppAndTheEmptyListOffersToAddApps() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        waitFor("Telegram row") { row(main) != null }

        // A long press asks for confirmation. Confirming removes the only app, so the empty layout
        // replaces the list.
        row(main)!!.root.performLongClick()
        confirm()
        waitFor("empty state") { main.findViewById<View>(R.id.no_data_layout).visibility == View.VISIBLE }
        assertEquals(View.GONE, main.findViewById<View>(R.id.app_recycler).visibility)
        // The removed package is recorded once in DELETE_APP_DB_DATA.
        assertEquals(1, query("SELECT COUNT(*) FROM DELETE_APP_DB_DATA WHERE pck_name = ?"))

        // The empty state's add button opens the app search screen.
        main.findViewById<View>(R.id.add_action).performClick()
        assertEquals(MyAppSearchActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
    }
}
