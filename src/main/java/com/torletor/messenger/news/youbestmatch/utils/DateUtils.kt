/*
 * Formats and parses dates in the default time zone with US-locale patterns, and turns Calendar's
 * Sunday-first weekday numbers into Monday-first.
 */
package com.torletor.messenger.news.youbestmatch.utils

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * Local-time date helpers. Days are "yyyyMMdd" for the once-a-day records and "yyyy-MM-dd" for the
 * report rows (MY_APP_REPORT_DATA.time_date); weeks start on Monday.
 */
object DateUtils {

    /** "Last opened" text of the My apps list; empty for an app never opened (0). */
    fun formatTime(time: Long): String =
            if (time <= 0L) "" else SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).format(Date(time))

    fun getCurrentDate(): String = SimpleDateFormat("yyyyMMdd", Locale.US).format(Date())

    /**
     * Returns the same yyyyMMdd string as getCurrentDate.
     */
    fun getTodayDate(): String = getCurrentDate()

    /** 1 = Monday .. 7 = Sunday. */
    fun currentDayOfWeek(): Int = mondayFirst(Calendar.getInstance())

    /** Day of the week (1 = Monday .. 7 = Sunday) of a "yyyy-MM-dd" date. */
    fun dayOfWeek(date: String): Int = mondayFirst(parse(date))

    /** Day of the month of a "yyyy-MM-dd" date. */
    fun dayOfMonth(date: String): Int = parse(date).get(Calendar.DAY_OF_MONTH)

    /**
     * The real length of the current month, so February follows the leap-year rule.
     */
    fun daysOfCurrentMonth(): Int = Calendar.getInstance().getActualMaximum(Calendar.DAY_OF_MONTH)

    /**
     * Calendar numbers Sunday 1 to Saturday 7. For example, Sunday gives (1+5)%7+1 = 7, Monday
     * gives 7%7+1 = 1, and Saturday gives 12%7+1 = 6.
     */
    private fun mondayFirst(c: Calendar): Int = (c.get(Calendar.DAY_OF_WEEK) + 5) % 7 + 1

    /**
     * A new SimpleDateFormat is made per call, so none is shared between threads; a string not in
     * yyyy-MM-dd form makes parse throw ParseException.
     */
    private fun parse(date: String): Calendar =
            Calendar.getInstance().apply { time = SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(date) }
}
