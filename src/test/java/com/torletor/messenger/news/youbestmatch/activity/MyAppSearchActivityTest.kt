/*
 * Follows the add-app flow from MainActivity's My apps page to MyAppSearchActivity and back. setUp
 * resets the app singletons, starts the StubServer and installs two packages in the shadow package
 * manager. Only one of the two is on the server's list. The test waits until My apps lists that
 * one app, then opens the search screen through the add-app icon. It recreates the screen, filters
 * by name, picks the second app and presses done. Finally it hands the result to MainActivity with
 * receiveResult. The helpers lay out RecyclerViews at a fixed size, because Robolectric binds rows
 * only after a layout pass.
 */
package com.torletor.messenger.news.youbestmatch.activity

import com.torletor.messenger.news.youbestmatch.stopStubServer
import com.torletor.messenger.news.youbestmatch.startStubServer
import com.torletor.messenger.news.youbestmatch.resetAppSingletons
import com.torletor.messenger.news.youbestmatch.waitFor
import android.arch.lifecycle.ViewModelProviders
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.os.Looper
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.torletor.messenger.news.youbestmatch.R
import com.torletor.messenger.news.youbestmatch.adapters.NormalSearchAdapter
import com.torletor.messenger.news.youbestmatch.utils.ResultCodes
import com.torletor.messenger.news.youbestmatch.viewmodel.MyAppViewModel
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

/**
 * Add apps: from My apps' add-app icon to MyAppSearchActivity and back with the picked app listed.
 */
@RunWith(RobolectricTestRunner::class)
class MyAppSearchActivityTest {
    private lateinit var server: StubServer

    @Before
    fun setUp() {
        // Runs before the server starts and before any activity is built, so no state left by
        // earlier tests leaks into this one.
        resetAppSingletons()
        server = startStubServer()
        // one app the config server lists (so in My apps), one it does not
        listOf("org.telegram.messenger" to "Telegram", "com.example.notes" to "Notes").forEach { (pkg, label) ->
            val app = ApplicationInfo().apply { packageName = pkg; nonLocalizedLabel = label }
            shadowOf(RuntimeEnvironment.getApplication().packageManager)
                    .installPackage(PackageInfo().apply { packageName = pkg; applicationInfo = app })
        }
    }

    @After
    fun tearDown() {
        stopStubServer(server)
    }

    /**
     * Measuring exactly at 1080 by 20000 pixels, then laying out, makes the recycler tall enough
     * to bind every row of these short lists as a child. After that, childCount equals the number
     * of rows shown.
     */
    private fun laidOut(recycler: RecyclerView): RecyclerView {
        recycler.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY))
        recycler.layout(0, 0, 1080, 20000)
        return recycler
    }

    /**
     * mapNotNull skips children that lack the given text view, so only rows that carry a title are
     * returned.
     */
    private fun titles(recycler: RecyclerView, id: Int): List<String> = laidOut(recycler).let { r ->
        (0 until r.childCount).mapNotNull { r.getChildAt(it).findViewById<TextView>(id)?.text?.toString() }
    }

    /**
     * ViewModelProviders.of(main) returns the ViewModel scoped to that activity, so this reads the
     * very list My apps shows. A list not loaded yet counts as empty, and entries with an empty
     * packageName are dropped.
     */
    private fun myApps(main: MainActivity): List<String> =
            (ViewModelProviders.of(main).get(MyAppViewModel::class.java).getAppList().value ?: emptyList())
                    .filter { it.packageName.isNotEmpty() }.map { it.appTitle }

    @Test
    fun addAppIconOpensTheSearchWhoseFilterAndDoneAddTheAppToMyApps() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        waitFor("My apps") { myApps(main) == listOf("Telegram") }

        main.findViewById<View>(R.id.layout_add_app_icon).performClick()
        // MainActivity tells the add-app result apart by this request code, so the test checks it.
        val request = shadowOf(main).nextStartedActivityForResult
        assertEquals(ResultCodes.SEARCH_APP_ACT_REQUEST_CODE, request.requestCode)
        val controller = Robolectric.buildActivity(MyAppSearchActivity::class.java, request.intent).setup()
        // A lambda rather than a value, so each call reads the controller's current activity,
        // which still works after recreate replaces it.
        val rows = { (controller.get().findViewById<RecyclerView>(R.id.normal_rv).adapter as NormalSearchAdapter).itemCount }
        waitFor("candidates") { rows() >= 2 }
        // turning the device recreates the screen: the same list, each app once
        val count = rows()
        // recreate destroys the screen and builds a new instance. An equal row count afterwards
        // shows the reload added no duplicate of any app.
        controller.recreate()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(count, rows())
        // Taken after recreate, since the old instance's views are no longer on screen.
        val search = controller.get()
        val normal = search.findViewById<RecyclerView>(R.id.normal_rv)

        // the search page filters the apps as the name is typed; no match says so
        search.findViewById<View>(R.id.go_search).performClick()
        // action_rv exists only once the search page has been inflated.
        waitFor("search page") { search.findViewById<View>(R.id.action_rv) != null }
        val name = search.findViewById<EditText>(R.id.search_name)
        val results = search.findViewById<RecyclerView>(R.id.action_rv)
        val empty = search.findViewById<View>(R.id.search_empty)
        // A name that no label contains, so the empty view shows and the result list has no rows.
        name.setText("zzz")
        waitFor("no match") { empty.visibility == View.VISIBLE && results.adapter!!.itemCount == 0 }
        // A prefix of only the second label, so exactly one row remains and the empty view hides.
        name.setText("Not")
        waitFor("one match") { empty.visibility == View.GONE && titles(results, R.id.pro_name) == listOf("Notes") }
        (name.parent as View).findViewById<View>(R.id.back).performClick()

        // pick Notes in the list, done: My apps lists it
        laidOut(normal)
        val row = (0 until normal.childCount).map { normal.getChildAt(it) }
                .first { v -> (v.tag as com.torletor.messenger.news.youbestmatch.bean.NormalSearchData).title == "Notes" }
        row.performClick()
        search.findViewById<View>(R.id.done).performClick()
        waitFor("finished") { search.isFinishing }
        assertEquals(ResultCodes.SEARCH_APP_ACT_RESULT_CODE, shadowOf(search).resultCode)
        // Passes the original request intent, so MainActivity's onActivityResult sees the add-app
        // request code together with the search screen's own result.
        shadowOf(main).receiveResult(request.intent, shadowOf(search).resultCode, shadowOf(search).resultIntent)
        // Sorted, because the order in which My apps lists the two apps is not what this test
        // checks.
        waitFor("Notes in My apps") { myApps(main).sorted() == listOf("Notes", "Telegram") }
    }
}
