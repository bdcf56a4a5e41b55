/*
 * Robolectric tests of the report page. Opens are written into the Room database on a worker
 * thread, then MainActivity is started and its pager is moved to the report page. The line and pie
 * chart data are compared with what lineOf and pieOf compute from the same rows. waitFor runs the
 * main looper one task at a time, so results loaded in the background can be awaited, and the
 * first test can record every chart state on the way.
 */
package com.torletor.messenger.news.youbestmatch.fragment

import android.content.Intent
import android.os.Looper
import android.support.v4.view.ViewPager
import android.view.View
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.charts.PieChart
import com.torletor.messenger.news.youbestmatch.R
import com.torletor.messenger.news.youbestmatch.activity.MainActivity
import com.torletor.messenger.news.youbestmatch.db.daogenerate.AppDatabase
import com.torletor.messenger.news.youbestmatch.db.entity.MyAppReportData
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.DayOfWeek
import java.time.LocalDate
import kotlin.concurrent.thread

@RunWith(RobolectricTestRunner::class)
class ReportFragmentTest {

    private val today = LocalDate.now()
    /**
     * Monday of the current Monday-to-Sunday week; early in a month it can fall in the previous
     * month, so firstOfMonth may lie before or after it.
     */
    private val monday = today.with(DayOfWeek.MONDAY)
    private val firstOfMonth = today.withDayOfMonth(1)

    @Before
    fun resetSingleton() {
        // The first null is the receiver, as the field is static; dropping the held database keeps
        // rows from the charts test out of the no-data test.
        AppDatabase::class.java.getDeclaredField("INSTANCE").apply { isAccessible = true }.set(null, null)
    }

    /** The Report page of the main screen's pager. */
    private fun openReport(): Pair<MainActivity, View> {
        // setup() takes the activity through create, start, resume and visible, so the pager
        // exists before its page is changed.
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        activity.findViewById<ViewPager>(R.id.viewpager).currentItem = 4
        // single() fails the test unless exactly one ReportFragment is attached, and view!! fails
        // unless its view was created.
        return activity to activity.supportFragmentManager.fragments.filterIsInstance<ReportFragment>().single().view!!
    }

    /** Runs the main looper task by task until [actual] gives [expected] (10 s at most). */
    private fun <T> waitFor(expected: T, actual: () -> T) {
        val looper = shadowOf(Looper.getMainLooper())
        val end = System.currentTimeMillis() + 10000
        while (actual() != expected && System.currentTimeMillis() < end) {
            // One task per pass lets actual() see each intermediate state; while idle, the 10 ms
            // sleep gives background loads time to post.
            if (looper.isIdle) Thread.sleep(10) else looper.runOneTask()
        }
        assertEquals(expected, actual())
    }

    /** Each app's opens fall on one day, so counts stay distinct whatever the windows take in. */
    private val opens = listOf(
            Triple(monday, "Messenger Lite", 6), Triple(monday.plusDays(2), "Bee", 5),
            Triple(monday.plusDays(6), "Cat", 4), Triple(firstOfMonth, "Dog", 3),
            Triple(firstOfMonth.plusDays(14), "Elk", 2), Triple(firstOfMonth.plusDays(27), "Fox", 1),
            Triple(LocalDate.of(2000, 1, 1), "Old", 7))

    /**
     * One point per date on or after from, in date order, after a fixed (0, 0); y sums that date's
     * opens. With no month row in this week, the week line is (0,0), (1,6), (3,5), (7,4).
     */
    private fun lineOf(from: LocalDate, rows: List<Triple<LocalDate, String, Int>> = opens, x: (LocalDate) -> Int) = listOf(0f to 0f) +
            rows.filter { it.first >= from }.groupBy { it.first }.toSortedMap()
                    .map { (day, list) -> x(day).toFloat() to list.sumOf { it.third }.toFloat() }

    /**
     * Largest counts first, the top three named, the rest summed into Others (left out at zero).
     * For the week: Messen... 6, Bee 5, Cat 4; Old's 7 predates every window and would lead only
     * if dates were ignored.
     */
    private fun pieOf(from: LocalDate, rows: List<Triple<LocalDate, String, Int>> = opens): List<Pair<String, Float>> {
        val window = rows.filter { it.first >= from }.sortedByDescending { it.third }
        val others = window.drop(3).sumOf { it.third }
        return window.take(3).map { (if (it.second.length > 6) it.second.take(6) + "..." else it.second) to it.third.toFloat() } +
                (if (others > 0) listOf("Others" to others.toFloat()) else emptyList())
    }

    @Test
    fun chartsShowThisWeeksAndThisMonthsOpensAndShareSendsTheReport() {
        val dao = AppDatabase.getInstance().getMyAppReportDataDao()
        // One row per open, with the day as an ISO date string; join() makes every row present
        // before the activity starts.
        thread {
            opens.forEach { (day, app, n) -> repeat(n) { dao.insert(MyAppReportData(0, day.toString(), app, "com.$app")) } }
        }.join()

        val (activity, root) = openReport()
        val line = root.findViewById<LineChart>(R.id.line_chart)
        val pie = root.findViewById<PieChart>(R.id.pie_chart)
        // These readers give null until the chart holds a data set with that exact label, which
        // keeps waitFor polling.
        val lineValues = { line.data?.getDataSetByLabel("weekSet", false)?.values?.map { it.x to it.y } }
        val pieValues = { pie.data?.getDataSetByLabel("pieChart", false)?.values?.map { it.label to it.value } }

        val week = lineOf(monday) { it.dayOfWeek.value }
        waitFor(week, lineValues)
        waitFor(pieOf(monday), pieValues)
        assertEquals(View.GONE, root.findViewById<View>(R.id.no_data_layout).visibility)
        assertEquals(View.VISIBLE, line.visibility)
        // Monday formats as x = 1, matching dayOfWeek.value in the expected line.
        assertEquals("Mon", line.xAxis.valueFormatter.getFormattedValue(1f, line.xAxis))

        root.findViewById<View>(R.id.month).performClick()
        waitFor(lineOf(firstOfMonth) { it.dayOfMonth }, lineValues)
        waitFor(pieOf(firstOfMonth), pieValues)
        assertEquals("15", line.xAxis.valueFormatter.getFormattedValue(15f, line.xAxis))
        // one more open this month (outside this week) while the month is shown: each day stays once on the line
        val extra = Triple(if (firstOfMonth < monday) firstOfMonth else monday.plusDays(7), "Gnu", 1)
        thread { dao.insert(MyAppReportData(0, extra.first.toString(), extra.second, "com.Gnu")) }.join()
        // When Gnu shares firstOfMonth with Dog, that point rises from 3 to 4 rather than gaining
        // a twin.
        waitFor(lineOf(firstOfMonth, opens + extra) { it.dayOfMonth }, lineValues)

        // back to the week: the refreshed pie shortens its labels as the first one did
        val now = opens + extra
        root.findViewById<View>(R.id.week).performClick()
        waitFor(lineOf(monday, now) { it.dayOfWeek.value }, lineValues)
        waitFor(pieOf(monday, now), pieValues)

        // one more open this week: the charts show this week only, as no earlier load's observer writes them
        val more = now + Triple(monday, "Hen", 1)
        val lines = HashSet<Any?>()
        val pies = HashSet<Any?>()
        // The HashSets keep each observed list once, compared by content, nulls included.
        val watch = { lines.add(lineValues()); pies.add(pieValues()) }
        thread { dao.insert(MyAppReportData(0, monday.toString(), "Hen", "com.Hen")) }.join()
        // watch() runs before every check, so each state between looper tasks is recorded.
        waitFor(lineOf(monday, more) { it.dayOfWeek.value }) { watch(); lineValues() }
        waitFor(pieOf(monday, more)) { watch(); pieValues() }
        val looper = shadowOf(Looper.getMainLooper())
        val quiet = System.currentTimeMillis() + 1000
        // Another second of tasks and recording catches a late write from any earlier load.
        while (System.currentTimeMillis() < quiet) { if (looper.isIdle) Thread.sleep(10) else looper.runOneTask(); watch() }
        // Only the states before and after the Hen insert may appear; a null, a month-window or a
        // mixed value fails these.
        assertEquals(setOf(lineOf(monday, now) { it.dayOfWeek.value }, lineOf(monday, more) { it.dayOfWeek.value }), lines)
        assertEquals(setOf(pieOf(monday, now), pieOf(monday, more)), pies)
        assertEquals(pieOf(monday, more), pieValues())

        // Drains earlier starts, so the next read returns what the share click starts.
        while (shadowOf(activity).nextStartedActivity != null) Unit
        root.findViewById<View>(R.id.share).performClick()
        // The started intent wraps the send intent under EXTRA_INTENT, as a chooser does.
        val sent = shadowOf(activity).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("See how I use my apps with this app: https://play.google.com/store/apps/details?id=com.torletor.messenger.news.youbestmatch",
                sent.getStringExtra(Intent.EXTRA_TEXT))
    }

    @Test
    fun withoutOpensTheNoDataLayoutReplacesTheCharts() {
        val (_, root) = openReport()
        // Nothing is inserted after the reset, so once loading ends the no-data layout shows and
        // both charts hide.
        waitFor(View.VISIBLE) { root.findViewById<View>(R.id.no_data_layout).visibility }
        assertEquals(View.GONE, root.findViewById<View>(R.id.line_chart).visibility)
        assertEquals(View.GONE, root.findViewById<View>(R.id.pie_chart_fl).visibility)
    }
}
