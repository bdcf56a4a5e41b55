/*
 * Tests the view models the way the pages use them. Each test fakes installed apps through
 * Robolectric's package manager and seeds Room rows on a worker thread. It then calls a fetch
 * method and polls the resulting LiveData until a value arrives. A server is started before each
 * test and stopped after it; one test stops it early to reach the bundled fallback lists.
 */
package com.torletor.messenger.news.youbestmatch.viewmodel

import com.torletor.messenger.news.youbestmatch.stopStubServer
import com.torletor.messenger.news.youbestmatch.startStubServer
import com.torletor.messenger.news.youbestmatch.resetAppSingletons
import android.arch.lifecycle.LiveData
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.os.Looper
import com.torletor.messenger.news.youbestmatch.db.daogenerate.AppDatabase
import com.torletor.messenger.news.youbestmatch.db.entity.DeleteAppData
import com.torletor.messenger.news.youbestmatch.db.entity.MyAppDbData
import com.torletor.stubserver.StubServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import kotlin.concurrent.thread

/**
 * The view models as the pages call them, against the local stand-in server and the app's database.
 */
@RunWith(RobolectricTestRunner::class)
class DataViewModelsTest {
    private lateinit var server: StubServer

    @Before
    fun setUp() {
        resetAppSingletons()
        server = startStubServer()
    }

    @After
    fun tearDown() {
        stopStubServer(server)
    }

    private fun install(pkg: String, label: String, system: Boolean = false) {
        val app = ApplicationInfo().apply {
            packageName = pkg
            nonLocalizedLabel = label
            flags = if (system) ApplicationInfo.FLAG_SYSTEM else 0
        }
        // Registering through the package manager shadow makes the app visible to the view models'
        // package queries. The label comes from nonLocalizedLabel, and the system argument sets
        // FLAG_SYSTEM.
        shadowOf(RuntimeEnvironment.getApplication().packageManager)
                .installPackage(PackageInfo().apply { packageName = pkg; applicationInfo = app })
    }

    /** Room refuses the main thread. */
    private fun onWorker(block: () -> Unit) = thread { block() }.join()

    private fun <T> await(data: LiveData<T>): T {
        val end = System.currentTimeMillis() + 10000
        // idle() runs posted main-thread tasks, postValue deliveries among them. After 10 s, check
        // throws IllegalStateException. A LiveData that only ever posts null cannot be awaited.
        while (data.value == null) {
            check(System.currentTimeMillis() < end) { "no value posted" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        return data.value!!
    }

    @Test
    fun myAppsListMergesInstalledAppsServerListAndOpenStats() {
        install("com.whatsapp", "WhatsApp")
        install("org.telegram.messenger", "Telegram")
        install("com.discord", "Discord") // listed by the server only, not by the raw fallback
        install("com.facebook.orca", "Messenger") // removed by the user
        install("com.example.notes", "Notes") // not listed, but opened before
        install("com.example.other", "Other") // neither listed nor opened
        onWorker {
            // The 5 stored here comes back as Notes' open text, checked on rows[2].
            AppDatabase.getInstance().getMyAppDbDataDao().insertMyAppDbData(MyAppDbData(2000L, 5, "Notes", "com.example.notes"))
            AppDatabase.getInstance().getDeleteAppDataDao().insertDeleteAppData(DeleteAppData("com.facebook.orca", "Messenger"))
        }

        val vm = MyAppViewModel()
        vm.fetchMyAppData(true)
        val rows = await(vm.getAppList())

        // opened apps first, then the rest by heat; the ad row after three apps
        assertEquals(listOf("guide", "header", "Notes", "WhatsApp", "Telegram", "", "Discord", "recommend", "quickAndEmail"),
                rows.map { it.appTitle })
        assertEquals(true, rows[5].isAd)
        assertEquals("5", rows[2].openText.get())
    }

    @Test
    fun addAppCandidatesLeaveOutRemovedAndUnlistedSystemApps() {
        install("com.whatsapp", "WhatsApp")
        install("com.example.notes", "Notes")
        install("com.facebook.orca", "Messenger")
        install("com.discord", "Discord", system = true) // system, but listed by the server
        install("com.android.settings.x", "Settings", system = true)
        onWorker {
            AppDatabase.getInstance().getDeleteAppDataDao().insertDeleteAppData(DeleteAppData("com.facebook.orca", "Messenger"))
        }

        val vm = NormalSearchViewModel()
        vm.fetchDatasFromServer()

        // Compared as a set, so a duplicate would pass here; the refetch below checks a sorted
        // list.
        assertEquals(setOf("WhatsApp", "Notes", "Discord"), await(vm.getDatas()).map { it.title }.toSet())

        // fetched again: each app once
        vm.getDatas().value = null
        // Clearing the value first makes await wait for this fetch's post instead of returning the
        // first result.
        vm.fetchDatasFromServer()
        assertEquals(listOf("Discord", "Notes", "WhatsApp"), await(vm.getDatas()).map { it.title }.sorted())
    }

    @Test
    fun quickVisitGroupsComeFromTheServer() {
        val vm = QuickVisitViewModel()
        vm.fetchQuickVisitData()

        // These names differ from the fallback lists in the next test, which tells the two sources
        // apart.
        assertEquals(listOf("Facebook", "Twitter", "Reddit", "LinkedIn"), await(vm.getSocialDatas()).map { it.name })
        assertEquals(listOf("Gmail", "Outlook", "Proton Mail"), await(vm.getQuickVisitDatas()).map { it.name })
    }

    @Test
    fun quickVisitGroupsFallBackToTheBundledListWhenTheServerIsDown() {
        // Stopped before the fetch, so the requests fail; tearDown stops it a second time.
        server.stop()

        val vm = QuickVisitViewModel()
        vm.fetchQuickVisitData()

        assertEquals(listOf("Facebook", "Instagram"), await(vm.getSocialDatas()).map { it.name })
        assertEquals(listOf("Gmail", "Yahoo Mail"), await(vm.getQuickVisitDatas()).map { it.name })
    }

    @Test
    fun gamesAreGroupedNewHotThenTags() {
        val vm = GameViewModel()
        vm.fetchGameData()

        // One string per row checks kinds and order together: AD for ads, "# " plus the header for
        // section titles, the app name otherwise.
        val rows = await(vm.getGameDatas()).map { if (it.isAd) "AD" else if (it.isTitle) "# " + it.header else it.appName }
        assertEquals(listOf("# New Games", "Sudoku", "Bubble Pop", "AD",
                "# Hot Games", "Block Puzzle", "Fruit Slice", "Solitaire",
                "# Arcade Games", "Tower Stack",
                "# Puzzle Games", "Word Hunt", "Mahjong",
                "# Racing Games", "Street Racer", "Drift King"), rows)
    }
}
