/*
 * Implements the report DAO on a RoomDatabase. insert hands the row to an EntityInsertionAdapter
 * inside a transaction. Every read builds its result through query(), which acquires a statement
 * with at most one bound string, wraps it in a ComputableLiveData and maps rows with a RowsReader
 * supplied by dailyReports, categoryStats or count. The first compute registers a
 * MY_APP_REPORT_DATA observer whose invalidation makes the LiveData compute again, so an insert
 * refreshes every active chart.
 */
package com.torletor.messenger.news.youbestmatch.db.daogenerate;

import android.arch.lifecycle.LiveData;
import android.database.Cursor;

import com.torletor.messenger.news.youbestmatch.bean.CategoryStat;
import com.torletor.messenger.news.youbestmatch.bean.DailyReport;
import com.torletor.messenger.news.youbestmatch.db.entity.MyAppReportData;

import java.util.ArrayList;
import java.util.List;

/**
 * Access to the MY_APP_REPORT_DATA table. The insert runs in its own transaction; every query is a
 * LiveData that reruns when the table changes. Offsets are bound as parameters.
 */
public class MyAppReportDataDaoImpl implements MyAppReportDataDao {
  private final android.arch.persistence.room.RoomDatabase database;

  private final android.arch.persistence.room.EntityInsertionAdapter insertionAdapter;

  public MyAppReportDataDaoImpl(android.arch.persistence.room.RoomDatabase database) {
    this.database = database;
    // There is one adapter per DAO, and it reuses its prepared INSERT across calls.
    this.insertionAdapter = new android.arch.persistence.room.EntityInsertionAdapter<MyAppReportData>(database) {
      @Override
      public String createQuery() {
        // id is AUTOINCREMENT: a value of 0 binds NULL so SQLite picks the next id.
        return "INSERT OR ABORT INTO `MY_APP_REPORT_DATA`(`id`,`time_date`,`app_name`,`pck_name`) VALUES (nullif(?, 0),?,?,?)";
      }

      // Indexes 1 to 4 follow the column list in createQuery; each string getter must return
      // non-null because bindString rejects null.
      @Override
      public void bind(android.arch.persistence.db.SupportSQLiteStatement stmt, MyAppReportData value) {
        stmt.bindLong(1, value.getId());
        stmt.bindString(2, value.getTimeDate());
        stmt.bindString(3, value.getAppName());
        stmt.bindString(4, value.getPckName());
      }
    };
  }

  @Override
  public void insert(final MyAppReportData data) {
    // If the insert throws, for example when ABORT turns a constraint failure into an exception,
    // setTransactionSuccessful is skipped and endTransaction rolls back.
    this.database.beginTransaction();
    try {
      insertionAdapter.insert(data);
      this.database.setTransactionSuccessful();
    } finally {
      this.database.endTransaction();
    }
  }

  @Override
  public LiveData<List<DailyReport>> getLineDataByWeek(final String offset) {
    return dailyReports("SELECT time_date AS date, COUNT(*) AS count FROM MY_APP_REPORT_DATA WHERE time_date >= date('now', 'localtime', ?) GROUP BY time_date ORDER BY time_date", offset);
  }

  @Override
  public LiveData<List<DailyReport>> getLineDataByMonth() {
    return dailyReports("SELECT time_date AS date, COUNT(*) AS count FROM MY_APP_REPORT_DATA WHERE time_date >= date('now', 'localtime', 'start of month') GROUP BY time_date ORDER BY time_date", null);
  }

  @Override
  public LiveData<Integer> getPieChartTotalNumByWeek() {
    // 'weekday 0' moves to the coming Sunday (today if it is Sunday); six days back is Monday.
    return count("SELECT COUNT(*) FROM MY_APP_REPORT_DATA WHERE time_date >= date('now', 'localtime', 'weekday 0', '-6 day')");
  }

  @Override
  public LiveData<List<CategoryStat>> getPieChart3ByWeek(final String offset) {
    return categoryStats("SELECT app_name AS label, COUNT(*) AS count FROM MY_APP_REPORT_DATA WHERE time_date >= date('now', 'localtime', ?) GROUP BY pck_name ORDER BY count DESC LIMIT 3", offset);
  }

  @Override
  public LiveData<Integer> getPieChartTotalNumByMonth() {
    return count("SELECT COUNT(*) FROM MY_APP_REPORT_DATA WHERE time_date >= date('now', 'localtime', 'start of month')");
  }

  @Override
  public LiveData<List<CategoryStat>> getPieChart3ByMonth() {
    return categoryStats("SELECT app_name AS label, COUNT(*) AS count FROM MY_APP_REPORT_DATA WHERE time_date >= date('now', 'localtime', 'start of month') GROUP BY pck_name ORDER BY count DESC LIMIT 3", null);
  }

  /**
   * Columns are found by the aliases date and count, so renaming an alias in the SQL makes
   * getColumnIndexOrThrow throw.
   */
  private LiveData<List<DailyReport>> dailyReports(final String sql, final String arg) {
    return query(sql, arg, new RowsReader<List<DailyReport>>() {
      @Override
      public List<DailyReport> read(Cursor cursor) {
        final int _cursorIndexOfDate = cursor.getColumnIndexOrThrow("date");
        final int _cursorIndexOfCount = cursor.getColumnIndexOrThrow("count");
        // The list is sized to the row count; the cursor starts before the first row, so
        // moveToNext visits each row once.
        final List<DailyReport> _result = new ArrayList<DailyReport>(cursor.getCount());
        while (cursor.moveToNext()) {
          _result.add(new DailyReport(cursor.getString(_cursorIndexOfDate), cursor.getInt(_cursorIndexOfCount)));
        }
        return _result;
      }
    });
  }

  private LiveData<List<CategoryStat>> categoryStats(final String sql, final String arg) {
    return query(sql, arg, new RowsReader<List<CategoryStat>>() {
      @Override
      public List<CategoryStat> read(Cursor cursor) {
        // The same column rule applies here with the label and count aliases.
        final int _cursorIndexOfLabel = cursor.getColumnIndexOrThrow("label");
        final int _cursorIndexOfCount = cursor.getColumnIndexOrThrow("count");
        final List<CategoryStat> _result = new ArrayList<CategoryStat>(cursor.getCount());
        while (cursor.moveToNext()) {
          _result.add(new CategoryStat(cursor.getString(_cursorIndexOfLabel), cursor.getInt(_cursorIndexOfCount)));
        }
        return _result;
      }
    });
  }

  /**
   * Used for the total queries, which never take an offset.
   */
  private LiveData<Integer> count(final String sql) {
    return query(sql, null, new RowsReader<Integer>() {
      @Override
      public Integer read(Cursor cursor) {
        // COUNT(*) always returns one row.
        return cursor.moveToFirst() ? cursor.getInt(0) : 0;
      }
    });
  }

  /**
   * Called once per compute with an open cursor; query() closes the cursor afterwards, so a reader
   * must not keep it.
   */
  private interface RowsReader<T> {
    T read(Cursor cursor);
  }

  /**
   * The query object is reused on every recompute for the life of the LiveData, so it is released
   * in finalize, as in the other DAOs.
   */
  private <T> LiveData<T> query(final String sql, final String arg, final RowsReader<T> reader) {
    // Bind slots match the argument count: 1 when arg is given, 0 otherwise.
    final android.arch.persistence.room.RoomSQLiteQuery _statement = android.arch.persistence.room.RoomSQLiteQuery.acquire(sql, arg == null ? 0 : 1);
    if (arg != null) {
      _statement.bindString(1, arg);
    }
    // compute runs off the main thread when the LiveData first becomes active, and again after
    // each invalidate.
    return new android.arch.lifecycle.ComputableLiveData<T>() {
      private android.arch.persistence.room.InvalidationTracker.Observer observer;

      @Override
      protected T compute() {
        // The field keeps the observer strongly reachable. addWeakObserver holds only a weak
        // reference, so without the field the observer could be collected and updates would stop.
        if (observer == null) {
          observer = new android.arch.persistence.room.InvalidationTracker.Observer("MY_APP_REPORT_DATA") {
            @Override
            public void onInvalidated(@android.support.annotation.NonNull java.util.Set<String> tables) {
              // Marks the result stale; the next recompute happens while the LiveData has active
              // observers.
              invalidate();
            }
          };
          database.getInvalidationTracker().addWeakObserver(observer);
        }
        // The cursor is closed in finally even when the reader throws.
        final Cursor _cursor = database.query(_statement);
        try {
          return reader.read(_cursor);
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    }.getLiveData();
  }
}
