/*
 * Robolectric tests for the Room database AppDatabase. Before each test the static singleton is
 * cleared, and after each test the instance is closed, so every test opens its own connection. DAO
 * calls run on a worker thread because Room refuses the main thread. LiveData queries are observed
 * and the main looper is idled until Room posts a value. The tests cover a fresh open at version
 * 2, the migration of a hand-built version 1 file, and the monthly and weekly report queries.
 */
package com.torletor.messenger.news.youbestmatch.db.daogenerate

import android.arch.lifecycle.LiveData
import android.database.sqlite.SQLiteDatabase
import android.os.Looper
import com.torletor.messenger.news.youbestmatch.bean.CategoryStat
import com.torletor.messenger.news.youbestmatch.db.entity.DeleteAppData
import com.torletor.messenger.news.youbestmatch.db.entity.MyAppReportData
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.concurrent.thread

@RunWith(RobolectricTestRunner::class)
class AppDatabaseTest {

    @Before
    fun resetSingleton() {
        // Clearing INSTANCE through reflection makes the next getInstance build a new database.
        // The previous instance was already closed in close.
        AppDatabase::class.java.getDeclaredField("INSTANCE").apply { isAccessible = true }.set(null, null)
    }

    @After
    fun close() {
        AppDatabase.getInstance().close()
    }

    /** Room refuses the main thread. */
    private fun <T> onWorker(block: () -> T): T {
        // The worker's result is stored in a local. Calling join both waits for the thread and
        // makes that write visible to the caller.
        var result: T? = null
        thread { result = block() }.join()
        @Suppress("UNCHECKED_CAST")
        return result as T
    }

    @Test
    fun opensAtVersion2WithAllTables() {
        val version = onWorker {
            val db = AppDatabase.getInstance()
            db.getDeleteAppDataDao().insertDeleteAppData(DeleteAppData("com.a", "A"))
            db.getMyAppReportDataDao().insert(MyAppReportData(0, "2020-01-01", "A", "com.a"))
            // The version comes from the open SQLite file, so it shows the schema Room actually
            // opened.
            db.openHelper.writableDatabase.version
        }
        assertEquals(2, version)
    }

    @Test
    fun migratesAVersion1DatabaseAndKeepsItsRows() {
        // The file name must match the one AppDatabase opens, or the migration would never see
        // this file.
        val file = RuntimeEnvironment.getApplication().getDatabasePath("messenger-free-db")
        file.parentFile.mkdirs()
        // This builds a version 1 schema by hand, with three tables, no DELETE_APP_DB_DATA table
        // and one row. Setting version writes user_version 1, so opening through Room has to
        // migrate it.
        SQLiteDatabase.openOrCreateDatabase(file, null).apply {
            execSQL("CREATE TABLE IF NOT EXISTS `MY_APP_DB_DATA` (`last_open_time` INTEGER NOT NULL, `open_times` INTEGER NOT NULL, `app_name` TEXT NOT NULL, `pck_name` TEXT NOT NULL, PRIMARY KEY(`pck_name`))")
            execSQL("CREATE TABLE IF NOT EXISTS `MY_APP_REPORT_DATA` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `time_date` TEXT NOT NULL, `app_name` TEXT NOT NULL, `pck_name` TEXT NOT NULL)")
            execSQL("CREATE TABLE IF NOT EXISTS `QUICK_VISIT` (`app_name` TEXT NOT NULL, `icon_url` TEXT NOT NULL, `app_url` TEXT NOT NULL, `visit_times` INTEGER NOT NULL, `last_visit_time` INTEGER NOT NULL, `is_first_launch` INTEGER NOT NULL, `is_add_marker` INTEGER NOT NULL, PRIMARY KEY(`app_url`))")
            execSQL("INSERT INTO MY_APP_DB_DATA VALUES (1000, 3, 'Notes', 'com.example.notes')")
            version = 1
            close()
        }

        val (opens, deleted) = onWorker {
            val db = AppDatabase.getInstance()
            db.getMyAppDbDataDao().getMyAppDbDataByPckName("com.example.notes")?.openTimes to
                    db.getDeleteAppDataDao().getDeleteAppDbDataByPckName("com.example.notes")
        }
        assertEquals(3, opens)
        // The lookup on the delete table must not fail, which means the migration created that
        // table, and it returns null because the table is empty.
        assertNull(deleted)
    }

    private fun <T> await(data: LiveData<T>): T {
        var value: T? = null
        // observeForever makes the LiveData active, so Room runs the query and posts the result to
        // the main thread. The loop idles until it arrives, for at most 10 seconds.
        data.observeForever { value = it }
        val end = System.currentTimeMillis() + 10000
        while (value == null) {
            check(System.currentTimeMillis() < end) { "no value posted" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        return value!!
    }

    @Test
    fun reportCountsThisMonthsOpensAndItsTopThreeApps() {
        // Today's date uses the same yyyy-MM-dd form as time_date, so the rows fall inside the
        // current month and week.
        val today = SimpleDateFormat("yyyy-MM-dd", Locale.US).format(Date())
        val dao = AppDatabase.getInstance().getMyAppReportDataDao()
        onWorker {
            // This inserts seven rows dated today: A three times, B twice, then C and D once each.
            // The extra D row from 2000 falls outside every window, so the totals are 7, not 8.
            listOf("A", "A", "A", "B", "B", "C", "D").forEach { dao.insert(MyAppReportData(0, today, it, "com.$it")) }
            dao.insert(MyAppReportData(0, "2000-01-01", "D", "com.D")) // long ago: outside every window
        }

        assertEquals(7, await(dao.getPieChartTotalNumByMonth()))
        // The top three are ordered by count, A with 3 and then B with 2. C and D tie at 1, so
        // only the list's size, 3, is checked.
        assertEquals(listOf(CategoryStat("A", 3), CategoryStat("B", 2)), await(dao.getPieChart3ByMonth()).take(2))
        assertEquals(3, await(dao.getPieChart3ByMonth()).size)
        assertEquals(7, await(dao.getPieChartTotalNumByWeek()))
        // With "-0 day" the window holds only today, giving a single point of today and 7.
        assertEquals(listOf(today to 7), await(dao.getLineDataByWeek("-0 day")).map { it.date to it.count })
    }
}
