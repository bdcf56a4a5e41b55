/*
 * Carries out each MyAppDbDataDao operation on the MY_APP_DB_DATA table, where each row holds a
 * last-open time, an open count, an app name and a package name. The constructor builds the
 * statement holders once; every write method borrows or binds one and runs it inside a transaction
 * that commits only if it completes. Single-row delete and update find the row by pck_name, while
 * deleteAll, clearOpenTimes and clearLastOpenTime act on every row with fixed SQL. Reads map each
 * cursor row into a new MyAppDbData through its four-argument constructor, either once or through
 * LiveData that re-runs the query whenever the table is invalidated.
 */
package com.torletor.messenger.news.youbestmatch.db.daogenerate;

import android.arch.lifecycle.LiveData;
import android.database.Cursor;

import com.torletor.messenger.news.youbestmatch.db.entity.MyAppDbData;

import java.util.ArrayList;
import java.util.List;

public class MyAppDbDataDaoImpl implements MyAppDbDataDao {
  /**
   * The same database serves every holder, transaction and query in this class, and its
   * invalidation tracker drives the LiveData refreshes.
   */
  private final android.arch.persistence.room.RoomDatabase database;

  /**
   * Built once in the constructor and reused, so each insert binds fresh values into an already
   * compiled statement.
   */
  private final android.arch.persistence.room.EntityInsertionAdapter insertionAdapter;

  private final android.arch.persistence.room.EntityDeletionOrUpdateAdapter deleteAdapter;

  private final android.arch.persistence.room.EntityDeletionOrUpdateAdapter updateAdapter;

  /**
   * deleteAllStatement and the two clear statements below have no parameters, so a single compiled
   * statement can be shared by every call.
   */
  private final android.arch.persistence.room.SharedSQLiteStatement deleteAllStatement;

  private final android.arch.persistence.room.SharedSQLiteStatement clearOpenTimesStatement;

  private final android.arch.persistence.room.SharedSQLiteStatement clearLastOpenTimeStatement;

  public MyAppDbDataDaoImpl(android.arch.persistence.room.RoomDatabase database) {
    this.database = database;
    this.insertionAdapter = new android.arch.persistence.room.EntityInsertionAdapter<com.torletor.messenger.news.youbestmatch.db.entity.MyAppDbData>(database) {
      @Override
      public String createQuery() {
        // The VALUES order here must match the bind indexes below: 1 last_open_time, 2 open_times,
        // 3 app_name, 4 pck_name.
        return "INSERT OR ABORT INTO `MY_APP_DB_DATA`(`last_open_time`,`open_times`,`app_name`,`pck_name`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(android.arch.persistence.db.SupportSQLiteStatement stmt, com.torletor.messenger.news.youbestmatch.db.entity.MyAppDbData value) {
        // The time and the count are bound with bindLong on getter results and have no null
        // branch, so they are always written as numbers.
        stmt.bindLong(1, value.getLastOpenTime());
        stmt.bindLong(2, value.getOpenTimes());
        if (value.getAppName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getAppName());
        }
        if (value.getPckName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getPckName());
        }
      }
    };
    this.deleteAdapter = new android.arch.persistence.room.EntityDeletionOrUpdateAdapter<com.torletor.messenger.news.youbestmatch.db.entity.MyAppDbData>(database) {
      @Override
      public String createQuery() {
        // Rows are found by pck_name alone, so a null key, compared as pck_name = NULL, deletes
        // nothing.
        return "DELETE FROM `MY_APP_DB_DATA` WHERE `pck_name` = ?";
      }

      @Override
      public void bind(android.arch.persistence.db.SupportSQLiteStatement stmt, com.torletor.messenger.news.youbestmatch.db.entity.MyAppDbData value) {
        if (value.getPckName() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getPckName());
        }
      }
    };
    this.updateAdapter = new android.arch.persistence.room.EntityDeletionOrUpdateAdapter<com.torletor.messenger.news.youbestmatch.db.entity.MyAppDbData>(database) {
      @Override
      public String createQuery() {
        // The row keeps its key: parameters 4 and 5 both take getPckName, so only the first three
        // columns actually change.
        return "UPDATE OR ABORT `MY_APP_DB_DATA` SET `last_open_time` = ?,`open_times` = ?,`app_name` = ?,`pck_name` = ? WHERE `pck_name` = ?";
      }

      @Override
      public void bind(android.arch.persistence.db.SupportSQLiteStatement stmt, com.torletor.messenger.news.youbestmatch.db.entity.MyAppDbData value) {
        stmt.bindLong(1, value.getLastOpenTime());
        stmt.bindLong(2, value.getOpenTimes());
        if (value.getAppName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getAppName());
        }
        if (value.getPckName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getPckName());
        }
        // Parameter 5 feeds the WHERE; for example, (1000, 3, "Mail", "a.b") writes 1000, 3 and
        // "Mail" into the row keyed "a.b" and changes nothing if no such row exists.
        if (value.getPckName() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getPckName());
        }
      }
    };
    this.deleteAllStatement = new android.arch.persistence.room.SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        return "DELETE FROM MY_APP_DB_DATA";
      }
    };
    this.clearOpenTimesStatement = new android.arch.persistence.room.SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        // Clears the count on every row in one statement; an empty table leaves nothing to change.
        return "UPDATE MY_APP_DB_DATA SET open_times = 0";
      }
    };
    this.clearLastOpenTimeStatement = new android.arch.persistence.room.SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        // Resets last_open_time on all rows, leaving open_times as it is, so either clear can be
        // called without the other.
        return "UPDATE MY_APP_DB_DATA SET last_open_time = 0";
      }
    };
  }

  @Override
  public void insertMyAppDbData(final com.torletor.messenger.news.youbestmatch.db.entity.MyAppDbData data) {
    // If insert throws, for instance on a constraint failure under OR ABORT,
    // setTransactionSuccessful is skipped and endTransaction rolls the insert back.
    this.database.beginTransaction();
    try {
      insertionAdapter.insert(data);
      this.database.setTransactionSuccessful();
    } finally {
      this.database.endTransaction();
    }
  }

  @Override
  public void deleteMyAppDbData(final com.torletor.messenger.news.youbestmatch.db.entity.MyAppDbData data) {
    this.database.beginTransaction();
    try {
      // handle binds only the pck_name from data, so the other fields of the object play no part
      // in which row is deleted.
      deleteAdapter.handle(data);
      this.database.setTransactionSuccessful();
    } finally {
      this.database.endTransaction();
    }
  }

  @Override
  public void update(final com.torletor.messenger.news.youbestmatch.db.entity.MyAppDbData data) {
    this.database.beginTransaction();
    try {
      // A failed update rolls back through the finally block just as a failed insert does.
      updateAdapter.handle(data);
      this.database.setTransactionSuccessful();
    } finally {
      this.database.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    // The shared statement is acquired before the transaction begins and released in finally, so
    // it is freed even when execution throws.
    final android.arch.persistence.db.SupportSQLiteStatement stmt = deleteAllStatement.acquire();
    this.database.beginTransaction();
    try {
      stmt.executeUpdateDelete();
      this.database.setTransactionSuccessful();
    } finally {
      this.database.endTransaction();
      deleteAllStatement.release(stmt);
    }
  }

  @Override
  public void clearOpenTimes() {
    // executeUpdateDelete touches every row; the row count it returns is not used.
    final android.arch.persistence.db.SupportSQLiteStatement stmt = clearOpenTimesStatement.acquire();
    this.database.beginTransaction();
    try {
      stmt.executeUpdateDelete();
      this.database.setTransactionSuccessful();
    } finally {
      this.database.endTransaction();
      clearOpenTimesStatement.release(stmt);
    }
  }

  @Override
  public void clearLastOpenTime() {
    final android.arch.persistence.db.SupportSQLiteStatement stmt = clearLastOpenTimeStatement.acquire();
    this.database.beginTransaction();
    try {
      stmt.executeUpdateDelete();
      this.database.setTransactionSuccessful();
    } finally {
      this.database.endTransaction();
      clearLastOpenTimeStatement.release(stmt);
    }
  }

  @Override
  public LiveData<List<MyAppDbData>> getMyAppDbDataAll() {
    final String _sql = "SELECT * FROM MY_APP_DB_DATA";
    // The query object is held for as long as the LiveData exists, because compute reuses it on
    // each refresh; finalize returns it to the pool.
    final android.arch.persistence.room.RoomSQLiteQuery _statement = android.arch.persistence.room.RoomSQLiteQuery.acquire(_sql, 0);
    return new android.arch.lifecycle.ComputableLiveData<java.util.List<MyAppDbData>>() {
      private android.arch.persistence.room.InvalidationTracker.Observer observer;

      @Override
      protected List<MyAppDbData> compute() {
        // Registered on the first compute only; the tracker keeps a weak reference, so this field
        // is what keeps the observer alive.
        if (observer == null) {
          observer = new android.arch.persistence.room.InvalidationTracker.Observer("MY_APP_DB_DATA") {
            @Override
            public void onInvalidated(@android.support.annotation.NonNull java.util.Set<String> tables) {
              // Marks the list as stale, and compute runs again to post a fresh list while the
              // LiveData is observed.
              invalidate();
            }
          };
          database.getInvalidationTracker().addWeakObserver(observer);
        }
        final Cursor _cursor = database.query(_statement);
        try {
          // Looking columns up by name makes the mapping independent of the column order that
          // SELECT * returns, and a missing column throws.
          final int _cursorIndexOfLastOpenTime = _cursor.getColumnIndexOrThrow("last_open_time");
          final int _cursorIndexOfOpenTimes = _cursor.getColumnIndexOrThrow("open_times");
          final int _cursorIndexOfAppName = _cursor.getColumnIndexOrThrow("app_name");
          final int _cursorIndexOfPckName = _cursor.getColumnIndexOrThrow("pck_name");
          // Sized from getCount; an empty table gives an empty list rather than null.
          final List<com.torletor.messenger.news.youbestmatch.db.entity.MyAppDbData> _result = new ArrayList<com.torletor.messenger.news.youbestmatch.db.entity.MyAppDbData>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final com.torletor.messenger.news.youbestmatch.db.entity.MyAppDbData _item;
            final long _tmpLastOpenTime;
            _tmpLastOpenTime = _cursor.getLong(_cursorIndexOfLastOpenTime);
            final int _tmpOpenTimes;
            _tmpOpenTimes = _cursor.getInt(_cursorIndexOfOpenTimes);
            final String _tmpAppName;
            _tmpAppName = _cursor.getString(_cursorIndexOfAppName);
            final String _tmpPckName;
            _tmpPckName = _cursor.getString(_cursorIndexOfPckName);
            // The constructor's argument order is time, count, app name, package name, which
            // matches the order of the insert columns.
            _item = new com.torletor.messenger.news.youbestmatch.db.entity.MyAppDbData(_tmpLastOpenTime,_tmpOpenTimes,_tmpAppName,_tmpPckName);
            _result.add(_item);
          }
          return _result;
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

  @Override
  public MyAppDbData getMyAppDbDataByPckName(final String pckName) {
    final String _sql = "SELECT * FROM MY_APP_DB_DATA WHERE pck_name = ?";
    // The one-shot lookup binds pckName, runs the query, and hands the statement back to the pool
    // in finally.
    final android.arch.persistence.room.RoomSQLiteQuery _statement = android.arch.persistence.room.RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (pckName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, pckName);
    }
    final Cursor _cursor = database.query(_statement);
    try {
      final int _cursorIndexOfLastOpenTime = _cursor.getColumnIndexOrThrow("last_open_time");
      final int _cursorIndexOfOpenTimes = _cursor.getColumnIndexOrThrow("open_times");
      final int _cursorIndexOfAppName = _cursor.getColumnIndexOrThrow("app_name");
      final int _cursorIndexOfPckName = _cursor.getColumnIndexOrThrow("pck_name");
      final com.torletor.messenger.news.youbestmatch.db.entity.MyAppDbData _result;
      // Only the first matching row is read; no match, including a null pckName, returns null.
      if(_cursor.moveToFirst()) {
        final long _tmpLastOpenTime;
        _tmpLastOpenTime = _cursor.getLong(_cursorIndexOfLastOpenTime);
        final int _tmpOpenTimes;
        _tmpOpenTimes = _cursor.getInt(_cursorIndexOfOpenTimes);
        final String _tmpAppName;
        _tmpAppName = _cursor.getString(_cursorIndexOfAppName);
        final String _tmpPckName;
        _tmpPckName = _cursor.getString(_cursorIndexOfPckName);
        _result = new com.torletor.messenger.news.youbestmatch.db.entity.MyAppDbData(_tmpLastOpenTime,_tmpOpenTimes,_tmpAppName,_tmpPckName);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public LiveData<MyAppDbData> getMyAppDbDataByPckNameLive(final String pckName) {
    final String _sql = "SELECT * FROM MY_APP_DB_DATA WHERE pck_name = ?";
    // Bound once here and reused on each recompute, so this LiveData always follows the pckName it
    // was created with.
    final android.arch.persistence.room.RoomSQLiteQuery _statement = android.arch.persistence.room.RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (pckName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, pckName);
    }
    return new android.arch.lifecycle.ComputableLiveData<com.torletor.messenger.news.youbestmatch.db.entity.MyAppDbData>() {
      private android.arch.persistence.room.InvalidationTracker.Observer observer;

      @Override
      protected MyAppDbData compute() {
        // Watches the whole MY_APP_DB_DATA table, so a change to any row, not only the one with
        // this pckName, triggers a new query.
        if (observer == null) {
          observer = new android.arch.persistence.room.InvalidationTracker.Observer("MY_APP_DB_DATA") {
            @Override
            public void onInvalidated(@android.support.annotation.NonNull java.util.Set<String> tables) {
              invalidate();
            }
          };
          database.getInvalidationTracker().addWeakObserver(observer);
        }
        final Cursor _cursor = database.query(_statement);
        try {
          final int _cursorIndexOfLastOpenTime = _cursor.getColumnIndexOrThrow("last_open_time");
          final int _cursorIndexOfOpenTimes = _cursor.getColumnIndexOrThrow("open_times");
          final int _cursorIndexOfAppName = _cursor.getColumnIndexOrThrow("app_name");
          final int _cursorIndexOfPckName = _cursor.getColumnIndexOrThrow("pck_name");
          final com.torletor.messenger.news.youbestmatch.db.entity.MyAppDbData _result;
          // With no matching row, for example after the row is deleted, compute returns null and
          // observers receive null.
          if(_cursor.moveToFirst()) {
            final long _tmpLastOpenTime;
            _tmpLastOpenTime = _cursor.getLong(_cursorIndexOfLastOpenTime);
            final int _tmpOpenTimes;
            _tmpOpenTimes = _cursor.getInt(_cursorIndexOfOpenTimes);
            final String _tmpAppName;
            _tmpAppName = _cursor.getString(_cursorIndexOfAppName);
            final String _tmpPckName;
            _tmpPckName = _cursor.getString(_cursorIndexOfPckName);
            _result = new com.torletor.messenger.news.youbestmatch.db.entity.MyAppDbData(_tmpLastOpenTime,_tmpOpenTimes,_tmpAppName,_tmpPckName);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The bound statement lives as long as the LiveData, since each invalidation re-runs it;
        // it goes back to the pool only here.
        _statement.release();
      }
    }.getLiveData();
  }
}
