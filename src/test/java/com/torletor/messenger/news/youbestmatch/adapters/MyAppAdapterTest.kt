/*
 * Robolectric test of MyAppAdapter fed by MyAppViewModel. Two packages are installed in the shadow
 * package manager, and the view model's rows are awaited and submitted to the adapter in a
 * vertical list. The test then checks the header row, the per-app rows and the section of social
 * and email links. It also checks that the shown open count follows its observable field. Last, it
 * checks that rebinding the link section does not pile up observers on the QuickVisitViewModel
 * lists it watches.
 */
package com.torletor.messenger.news.youbestmatch.adapters

import com.torletor.messenger.news.youbestmatch.stopStubServer
import com.torletor.messenger.news.youbestmatch.startStubServer
import com.torletor.messenger.news.youbestmatch.resetAppSingletons
import com.torletor.messenger.news.youbestmatch.waitFor
import android.arch.core.internal.SafeIterableMap
import android.arch.lifecycle.LiveData
import android.arch.lifecycle.ViewModelProviders
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.databinding.DataBindingUtil
import android.os.Looper
import android.support.v4.app.FragmentActivity
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import com.torletor.messenger.news.youbestmatch.bindings.MyAppHeaderBinding
import com.torletor.messenger.news.youbestmatch.bindings.MyAppListBinding
import com.torletor.messenger.news.youbestmatch.bindings.MyAppSectionEmailBinding
import com.torletor.messenger.news.youbestmatch.viewmodel.MyAppViewModel
import com.torletor.messenger.news.youbestmatch.viewmodel.QuickVisitViewModel
import com.torletor.stubserver.StubServer
import android.widget.TextView
import android.view.ViewGroup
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
 * My apps: the rows MyAppViewModel makes, bound by MyAppAdapter into a list on screen.
 */
@RunWith(RobolectricTestRunner::class)
class MyAppAdapterTest {
    private lateinit var server: StubServer

    @Before
    fun setUp() {
        // Shared singletons are reset before the stub server starts, so each test begins from the
        // same state.
        resetAppSingletons()
        server = startStubServer()
    }

    @After
    fun tearDown() {
        stopStubServer(server)
    }

    /**
     * The package is registered with the shadow package manager. nonLocalizedLabel gives it the
     * label the rows are later looked up by.
     */
    private fun install(pkg: String, label: String) {
        val app = ApplicationInfo().apply { packageName = pkg; nonLocalizedLabel = label }
        shadowOf(RuntimeEnvironment.getApplication().packageManager)
                .installPackage(PackageInfo().apply { packageName = pkg; applicationInfo = app })
    }

    /**
     * This polls until the LiveData holds a value and returns it. No observer is needed, because
     * only the current value is read.
     */
    private fun <T> await(data: LiveData<T>): T {
        waitFor("rows") { data.value != null }
        return data.value!!
    }

    /**
     * Idling first runs posted work, such as the list diff and binding updates, before the
     * measure-and-layout pass creates and binds holders.
     */
    private fun layout(recycler: RecyclerView) {
        shadowOf(Looper.getMainLooper()).idle()
        recycler.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY))
        recycler.layout(0, 0, 1080, 20000)
    }

    /**
     * This walks the view tree depth first and returns the text of every TextView in child order.
     * Views that are neither TextView nor ViewGroup add nothing.
     */
    private fun texts(view: View): List<String> =
            if (view is TextView) listOf(view.text.toString())
            else if (view is ViewGroup) (0 until view.childCount).flatMap { texts(view.getChildAt(it)) } else emptyList()

    @Test
    fun myAppsRowsBindHeaderAppsAndTheSocialEmailSection() {
        install("com.whatsapp", "WhatsApp")
        install("org.telegram.messenger", "Telegram")
        val vm = MyAppViewModel()
        vm.fetchMyAppData(true)
        val rows = await(vm.getAppList())

        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val recycler = RecyclerView(activity)
        recycler.layoutManager = LinearLayoutManager(activity)
        // Every callback is a no-op, because no close or delete action is exercised here.
        val adapter = MyAppAdapter(object : MyAppAdapter.CloseListener {
            override fun onDelete(view: View) {}
            override fun onAdClose() {}
            override fun onGuideClose() {}
            override fun onRecommendClose() {}
            override fun onQuick() {}
        }, activity)
        recycler.adapter = adapter
        activity.setContentView(recycler)
        adapter.submitList(rows)
        layout(recycler)

        // Rows are found by appTitle. The non-app rows use the titles "header" and
        // "quickAndEmail".
        fun binding(title: String) = DataBindingUtil.getBinding<android.databinding.ViewDataBinding>(
                recycler.findViewHolderForAdapterPosition(rows.indexOfFirst { it.appTitle == title })!!.itemView)!!

        val header = binding("header") as MyAppHeaderBinding
        assertEquals(View.VISIBLE, header.titleApp.visibility)

        val whatsApp = binding("WhatsApp") as MyAppListBinding
        assertEquals("WhatsApp", whatsApp.appTitle.text.toString())
        // The shown open count is "0" because nothing has been opened yet.
        assertEquals("0", whatsApp.openText.text.toString())
        val telegram = binding("Telegram") as MyAppListBinding
        assertEquals("Telegram", telegram.appTitle.text.toString())
        assertEquals(View.GONE, telegram.lyWhatappStutas.visibility)

        // the open count is observed: a new value shows on the next frame
        telegram.data!!.openText.set("3")
        layout(recycler)
        assertEquals("3", telegram.openText.text.toString())

        // the Social/Email section fills its two grids from the quick-visit lists
        val section = binding("quickAndEmail") as MyAppSectionEmailBinding
        // The two grids are filled asynchronously from the quick-visit lists, so the test waits
        // until both have children.
        waitFor("section") { section.socialGrid.childCount > 0 && section.emailGrid.childCount > 0 }
        layout(recycler)
        assertEquals("Social media", section.titleText.text.toString())
        assertEquals("Email", section.subtitleText.text.toString())
        assertEquals(listOf("Facebook", "Twitter", "Reddit", "LinkedIn"), texts(section.socialGrid))
        assertEquals(listOf("Gmail", "Outlook", "Proton Mail"), texts(section.emailGrid))

        // rebinding the section leaves one observer on each of its lists
        repeat(2) { adapter.notifyItemChanged(rows.indexOfFirst { it.appTitle == "quickAndEmail" }); layout(recycler) }
        // This is the activity-scoped QuickVisitViewModel, the one whose lists the section
        // observes.
        val quick = ViewModelProviders.of(activity).get(QuickVisitViewModel::class.java)
        listOf(quick.getEmailDatas(), quick.getQuickVisitDatas()).forEach {
            // LiveData keeps its observers in the private map mObservers, read here through
            // reflection. A size of exactly 1 means old observers were replaced, not added.
            assertEquals(1, (LiveData::class.java.getDeclaredField("mObservers").apply { isAccessible = true }
                    .get(it) as SafeIterableMap<*, *>).size())
        }
    }
}
