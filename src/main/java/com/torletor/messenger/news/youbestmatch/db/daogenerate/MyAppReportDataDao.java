/*
 * Declares the queries behind the usage charts: an insert per app open, per-day counts, and the
 * totals and top three apps, over this week or this month.
 */
package com.torletor.messenger.news.youbestmatch.db.daogenerate;

import android.arch.lifecycle.LiveData;
import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.Query;

import com.torletor.messenger.news.youbestmatch.bean.CategoryStat;
import com.torletor.messenger.news.youbestmatch.bean.DailyReport;
import com.torletor.messenger.news.youbestmatch.db.entity.MyAppReportData;

import java.util.List;

/**
 * Room DAO for MY_APP_REPORT_DATA, one row per app open. The week starts on Monday; an offset is
 * an SQLite date modifier such as "-2 day" counted back from today.
 */
@Dao
public interface MyAppReportDataDao {
    @Insert
    void insert(MyAppReportData data);

    /**
     * Days with no opens return no row, so the list can be shorter than the period. time_date is
     * compared as text, so it must use the YYYY-MM-DD form that date() returns.
     */
    @Query("SELECT time_date AS date, COUNT(*) AS count FROM MY_APP_REPORT_DATA WHERE time_date >= date('now', 'localtime', :offset) GROUP BY time_date ORDER BY time_date")
    LiveData<List<DailyReport>> getLineDataByWeek(String offset);

    @Query("SELECT time_date AS date, COUNT(*) AS count FROM MY_APP_REPORT_DATA WHERE time_date >= date('now', 'localtime', 'start of month') GROUP BY time_date ORDER BY time_date")
    LiveData<List<DailyReport>> getLineDataByMonth();

    /**
     * This start is fixed to Monday, while the week line and top three depend on the caller's
     * offset.
     */
    @Query("SELECT COUNT(*) FROM MY_APP_REPORT_DATA WHERE time_date >= date('now', 'localtime', 'weekday 0', '-6 day')")
    LiveData<Integer> getPieChartTotalNumByWeek();

    /**
     * Rows are grouped by package but labelled with the app_name of one row in each group; equal
     * counts come out in no fixed order.
     */
    @Query("SELECT app_name AS label, COUNT(*) AS count FROM MY_APP_REPORT_DATA WHERE time_date >= date('now', 'localtime', :offset) GROUP BY pck_name ORDER BY count DESC LIMIT 3")
    LiveData<List<CategoryStat>> getPieChart3ByWeek(String offset);

    @Query("SELECT COUNT(*) FROM MY_APP_REPORT_DATA WHERE time_date >= date('now', 'localtime', 'start of month')")
    LiveData<Integer> getPieChartTotalNumByMonth();

    @Query("SELECT app_name AS label, COUNT(*) AS count FROM MY_APP_REPORT_DATA WHERE time_date >= date('now', 'localtime', 'start of month') GROUP BY pck_name ORDER BY count DESC LIMIT 3")
    LiveData<List<CategoryStat>> getPieChart3ByMonth();
}
