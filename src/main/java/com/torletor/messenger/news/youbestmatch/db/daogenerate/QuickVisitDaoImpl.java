/*
 * Runs the QUICK_VISIT queries against a RoomDatabase using fixed SQL strings and field-by-field
 * cursor mapping. The constructor builds one statement adapter for each write (insert, delete,
 * update) and a shared parameterless DELETE for clear. Each write method wraps its adapter call in
 * a transaction that commits only if the call returns. The two LiveData reads build a
 * ComputableLiveData that registers a weak invalidation observer on QUICK_VISIT on its first
 * compute, so any later write to the table recomputes the list. The synchronous reads acquire a
 * query for each call, map the rows into entities, and release cursor and query in finally.
 */
package com.torletor.messenger.news.youbestmatch.db.daogenerate;

import android.arch.lifecycle.ComputableLiveData;
import android.arch.lifecycle.LiveData;
import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.InvalidationTracker.Observer;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.database.Cursor;
import android.support.annotation.NonNull;

import com.torletor.messenger.news.youbestmatch.bean.AppShortcut;
import com.torletor.messenger.news.youbestmatch.db.entity.QuickVisit;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Room-style DAO for the QUICK_VISIT table. Delete, update and findByAppUrl all match rows by
 * `app_url`, so that column acts as the row key here.
 */
public class QuickVisitDaoImpl implements QuickVisitDao {
  /**
   * Every statement, transaction and invalidation observer in this class goes through this
   * database, so the adapters built below share its connection and its transaction state.
   */
  private final RoomDatabase __db;
  /**
   * Built once in the constructor and reused by every insert call; it holds the INSERT and runs
   * bind for each object passed.
   */
  private final EntityInsertionAdapter __insertionAdapterOfQuickVisit;
  /**
   * Binds only app_url, because the DELETE it builds matches on that column alone.
   */
  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfQuickVisit;
  /**
   * Binds eight slots: the seven SET values, then app_url again for the WHERE clause.
   */
  private final EntityDeletionOrUpdateAdapter __updateAdapterOfQuickVisit;
  /**
   * Hands out one compiled parameterless DELETE that clear acquires before its transaction and
   * gives back afterwards.
   */
  private final SharedSQLiteStatement __preparedStmtOfClear;
  /**
   * The adapters are created eagerly but run no SQL until a DAO method calls them.
   */
  public QuickVisitDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfQuickVisit = new EntityInsertionAdapter<QuickVisit>(__db) {
      @Override
      public String createQuery() {
        // With OR ABORT, a constraint conflict fails the statement and throws instead of replacing
        // the row, so inserting an existing key is an error, not an upsert.
        return "INSERT OR ABORT INTO `QUICK_VISIT`(`app_name`,`icon_url`,`app_url`,`visit_times`,`last_visit_time`,`is_first_launch`,`is_add_marker`) VALUES (?,?,?,?,?,?,?)";
      }

      // Slots are 1-based and follow the INSERT column list: 1 app_name, 2 icon_url, 3 app_url, 4
      // visit_times, 5 last_visit_time, 6 is_first_launch, 7 is_add_marker. Reordering either the
      // list or these calls would store values in the wrong columns.
      @Override
      public void bind(SupportSQLiteStatement stmt, QuickVisit value) {
        if (value.getAppName() == null) {
          // A null string is stored as SQL NULL, not as an empty string.
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getAppName());
        }
        if (value.getIconUrl() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getIconUrl());
        }
        // app_url is the primary key, so binding the same value as a row already in the table
        // makes the OR ABORT insert fail.
        if (value.getAppUrl() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getAppUrl());
        }
        // The int visit count is widened to long for bindLong; these numeric fields need no null
        // branch because their getters return primitives.
        stmt.bindLong(4, value.getVisitTimes());
        stmt.bindLong(5, value.getLastVisitTime());
        final int _tmp;
        // Booleans are stored as 1 or 0. The readers below treat any nonzero value as true.
        _tmp = value.isFirstLaunch() ? 1 : 0;
        stmt.bindLong(6, _tmp);
        final int _tmp_1;
        // isAddMarker true binds 1 and false binds 0, so a row read back through loadAll gives the
        // same boolean.
        _tmp_1 = value.isAddMarker() ? 1 : 0;
        stmt.bindLong(7, _tmp_1);
      }
    };
    // Only app_url of the passed object is read, so its other fields have no effect on which row
    // is removed.
    this.__deletionAdapterOfQuickVisit = new EntityDeletionOrUpdateAdapter<QuickVisit>(__db) {
      @Override
      public String createQuery() {
        // If `app_url` is null, NULL is bound, and `= NULL` never matches in SQL, so nothing is
        // deleted.
        return "DELETE FROM `QUICK_VISIT` WHERE `app_url` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, QuickVisit value) {
        if (value.getAppUrl() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getAppUrl());
        }
      }
    };
    this.__updateAdapterOfQuickVisit = new EntityDeletionOrUpdateAdapter<QuickVisit>(__db) {
      @Override
      public String createQuery() {
        // The same `getAppUrl()` value fills both the SET slot (3) and the WHERE slot (8).
        // Changing `app_url` on an object therefore cannot rename its row: the update only hits
        // rows whose `app_url` already equals the new value.
        return "UPDATE OR ABORT `QUICK_VISIT` SET `app_name` = ?,`icon_url` = ?,`app_url` = ?,`visit_times` = ?,`last_visit_time` = ?,`is_first_launch` = ?,`is_add_marker` = ? WHERE `app_url` = ?";
      }

      // Slots 1 to 7 are bound exactly as in the insert adapter; a column added to the table has
      // to be added to both binds and both SQL strings.
      @Override
      public void bind(SupportSQLiteStatement stmt, QuickVisit value) {
        if (value.getAppName() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getAppName());
        }
        if (value.getIconUrl() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getIconUrl());
        }
        if (value.getAppUrl() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getAppUrl());
        }
        // The stored count and time are replaced, not added to: an object with visitTimes 4 leaves
        // 4 in the row, whatever was there before.
        stmt.bindLong(4, value.getVisitTimes());
        stmt.bindLong(5, value.getLastVisitTime());
        final int _tmp;
        _tmp = value.isFirstLaunch() ? 1 : 0;
        stmt.bindLong(6, _tmp);
        final int _tmp_1;
        _tmp_1 = value.isAddMarker() ? 1 : 0;
        stmt.bindLong(7, _tmp_1);
        // Slot 8 repeats slot 3. A null `app_url` matches no row, so the update is a no-op.
        if (value.getAppUrl() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getAppUrl());
        }
      }
    };
    // The DELETE has no placeholders, so the one compiled statement can be reused across clear
    // calls without rebinding.
    this.__preparedStmtOfClear = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM QUICK_VISIT";
      }
    };
  }

  /**
   * If the adapter throws, for example on a duplicate app_url, setTransactionSuccessful is
   * skipped, so endTransaction rolls the insert back and the exception reaches the caller.
   */
  @Override
  public void insert(QuickVisit visit) {
    // `setTransactionSuccessful()` is reached only if the adapter call returned without throwing.
    // `endTransaction()` runs in `finally` on every path, including failure.
    __db.beginTransaction();
    try {
      __insertionAdapterOfQuickVisit.insert(visit);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * handle runs the DELETE for the object's app_url; if no row has that key, zero rows change and
   * the transaction still commits.
   */
  @Override
  public void delete(QuickVisit visit) {
    __db.beginTransaction();
    try {
      __deletionAdapterOfQuickVisit.handle(visit);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * The row is found by the object's current app_url; if no row has it, nothing is written, and no
   * row is inserted in its place.
   */
  @Override
  public void update(QuickVisit visit) {
    __db.beginTransaction();
    try {
      __updateAdapterOfQuickVisit.handle(visit);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void clear() {
    // The statement is taken before the try block and handed back to `release` in `finally`, even
    // when executing it throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfClear.acquire();
    // The transaction starts after the statement is acquired, and the finally block ends it before
    // the statement is given back.
    __db.beginTransaction();
    try {
      // With no WHERE clause, this removes every row.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfClear.release(_stmt);
    }
  }

  @Override
  public LiveData<List<QuickVisit>> loadAll() {
    final String _sql = "SELECT * FROM QUICK_VISIT";
    // The second argument 0 is the number of placeholders; none are bound, so the same statement
    // can be run again on every recompute.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // `_statement` is acquired once and reused for every recompute of this LiveData. It reaches
    // `release()` only in `finalize`, not after each query.
    return new ComputableLiveData<List<QuickVisit>>() {
      // Held as a field because the tracker keeps only a weak reference; this keeps the observer
      // alive as long as the ComputableLiveData is.
      private Observer observer;

      @Override
      protected List<QuickVisit> compute() {
        // The observer is created and registered on the first compute only. The null check keeps
        // later recomputes from registering it again.
        if (observer == null) {
          // Observes QUICK_VISIT by name, so a table rename has to change this string together
          // with the SQL above.
          observer = new Observer("QUICK_VISIT") {
            @Override
            public void onInvalidated(@NonNull Set<String> tables) {
              // Any change to QUICK_VISIT calls `invalidate()` on this object, whichever of the passed
              // tables triggered it.
              invalidate();
            }
          };
          // Registration comes before the query, so a write that commits after this point
          // invalidates the LiveData, even one that lands while the cursor is being read.
          __db.getInvalidationTracker().addWeakObserver(observer);
        }
        // Runs inside compute, not on the thread that called loadAll; the rows come in no defined
        // order because the SQL has no ORDER BY.
        final Cursor _cursor = __db.query(_statement);
        try {
          // `getColumnIndexOrThrow` throws if a column is missing, so renaming a column in the
          // schema breaks this read at runtime rather than returning defaults.
          final int _cursorIndexOfAppName = _cursor.getColumnIndexOrThrow("app_name");
          final int _cursorIndexOfIconUrl = _cursor.getColumnIndexOrThrow("icon_url");
          final int _cursorIndexOfAppUrl = _cursor.getColumnIndexOrThrow("app_url");
          final int _cursorIndexOfVisitTimes = _cursor.getColumnIndexOrThrow("visit_times");
          final int _cursorIndexOfLastVisitTime = _cursor.getColumnIndexOrThrow("last_visit_time");
          final int _cursorIndexOfIsFirstLaunch = _cursor.getColumnIndexOrThrow("is_first_launch");
          final int _cursorIndexOfIsAddMarker = _cursor.getColumnIndexOrThrow("is_add_marker");
          // The list is sized to the row count. An empty table yields an empty list, never null.
          final List<QuickVisit> _result = new ArrayList<QuickVisit>(_cursor.getCount());
          // moveToNext starts before the first row, so the loop visits each row once and exits
          // immediately when the table is empty.
          while(_cursor.moveToNext()) {
            final QuickVisit _item;
            final String _tmpAppName;
            _tmpAppName = _cursor.getString(_cursorIndexOfAppName);
            final String _tmpIconUrl;
            _tmpIconUrl = _cursor.getString(_cursorIndexOfIconUrl);
            final String _tmpAppUrl;
            _tmpAppUrl = _cursor.getString(_cursorIndexOfAppUrl);
            final int _tmpVisitTimes;
            // visit_times is read as int and last_visit_time as long, matching the parameter types
            // of the QuickVisit constructor.
            _tmpVisitTimes = _cursor.getInt(_cursorIndexOfVisitTimes);
            final long _tmpLastVisitTime;
            _tmpLastVisitTime = _cursor.getLong(_cursorIndexOfLastVisitTime);
            final boolean _tmpIsFirstLaunch;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsFirstLaunch);
            // Any nonzero stored value reads as true. For example, both 1 and 2 give true.
            _tmpIsFirstLaunch = _tmp != 0;
            final boolean _tmpIsAddMarker;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsAddMarker);
            _tmpIsAddMarker = _tmp_1 != 0;
            // Arguments are positional in QuickVisit's declaration order; reordering that class's
            // parameters without updating this call would swap same-typed values, such as appName
            // and iconUrl, with no compile error.
            _item = new QuickVisit(_tmpAppName,_tmpIconUrl,_tmpAppUrl,_tmpVisitTimes,_tmpLastVisitTime,_tmpIsFirstLaunch,_tmpIsAddMarker);
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor is closed on every path, including when a column lookup throws; the
          // statement stays open because later recomputes reuse it.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    }.getLiveData();
  }

  /**
   * The same recompute-on-change LiveData as loadAll, but each row is projected to only its icon
   * URL and name.
   */
  @Override
  public LiveData<List<AppShortcut>> loadShortcuts() {
    // The aliases `iconUrl` and `appName` must stay identical to the names looked up below. Rows
    // come newest first, and rows with equal `last_visit_time` come in no defined order.
    final String _sql = "SELECT QUICK_VISIT.icon_url as iconUrl,QUICK_VISIT.app_name as appName FROM QUICK_VISIT ORDER BY last_visit_time DESC";
    // Zero placeholders, as in loadAll; the statement lives until this LiveData object is
    // finalized.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return new ComputableLiveData<List<AppShortcut>>() {
      private Observer observer;

      @Override
      protected List<AppShortcut> compute() {
        // Registered on the first compute only; any write to QUICK_VISIT, even one that changes
        // only columns not selected here, triggers a recompute.
        if (observer == null) {
          observer = new Observer("QUICK_VISIT") {
            @Override
            public void onInvalidated(@NonNull Set<String> tables) {
              invalidate();
            }
          };
          __db.getInvalidationTracker().addWeakObserver(observer);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
          // These lookups use the SQL aliases, not the table column names.
          final int _cursorIndexOfIconUrl = _cursor.getColumnIndexOrThrow("iconUrl");
          final int _cursorIndexOfAppName = _cursor.getColumnIndexOrThrow("appName");
          final List<AppShortcut> _result = new ArrayList<AppShortcut>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final AppShortcut _item;
            final String _tmpIconUrl;
            _tmpIconUrl = _cursor.getString(_cursorIndexOfIconUrl);
            final String _tmpAppName;
            _tmpAppName = _cursor.getString(_cursorIndexOfAppName);
            // `AppShortcut` takes the icon URL first and the app name second, the same order as the
            // SELECT.
            _item = new AppShortcut(_tmpIconUrl,_tmpAppName);
            _result.add(_item);
          }
          // The list holds one AppShortcut per table row, newest first; an empty table gives an
          // empty list.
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
  public List<QuickVisit> getAllOrderByLastVisit() {
    // Newest `last_visit_time` first. Unlike `loadAll`, this runs once on the calling thread and
    // returns a plain list.
    final String _sql = "SELECT * FROM QUICK_VISIT ORDER BY last_visit_time DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      // The seven columns are looked up by name, so the mapping does not depend on the order in
      // which SELECT * returns them.
      final int _cursorIndexOfAppName = _cursor.getColumnIndexOrThrow("app_name");
      final int _cursorIndexOfIconUrl = _cursor.getColumnIndexOrThrow("icon_url");
      final int _cursorIndexOfAppUrl = _cursor.getColumnIndexOrThrow("app_url");
      final int _cursorIndexOfVisitTimes = _cursor.getColumnIndexOrThrow("visit_times");
      final int _cursorIndexOfLastVisitTime = _cursor.getColumnIndexOrThrow("last_visit_time");
      final int _cursorIndexOfIsFirstLaunch = _cursor.getColumnIndexOrThrow("is_first_launch");
      final int _cursorIndexOfIsAddMarker = _cursor.getColumnIndexOrThrow("is_add_marker");
      final List<QuickVisit> _result = new ArrayList<QuickVisit>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final QuickVisit _item;
        final String _tmpAppName;
        _tmpAppName = _cursor.getString(_cursorIndexOfAppName);
        final String _tmpIconUrl;
        _tmpIconUrl = _cursor.getString(_cursorIndexOfIconUrl);
        final String _tmpAppUrl;
        _tmpAppUrl = _cursor.getString(_cursorIndexOfAppUrl);
        final int _tmpVisitTimes;
        _tmpVisitTimes = _cursor.getInt(_cursorIndexOfVisitTimes);
        final long _tmpLastVisitTime;
        _tmpLastVisitTime = _cursor.getLong(_cursorIndexOfLastVisitTime);
        final boolean _tmpIsFirstLaunch;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsFirstLaunch);
        _tmpIsFirstLaunch = _tmp != 0;
        final boolean _tmpIsAddMarker;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsAddMarker);
        _tmpIsAddMarker = _tmp_1 != 0;
        _item = new QuickVisit(_tmpAppName,_tmpIconUrl,_tmpAppUrl,_tmpVisitTimes,_tmpLastVisitTime,_tmpIsFirstLaunch,_tmpIsAddMarker);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      // The statement is passed to `release()` after the cursor is closed, on every path, because it is
      // acquired per call here.
      _statement.release();
    }
  }

  /**
   * Because app_url is QuickVisit's primary key, at most one row can match, so reading only the
   * first row loses nothing.
   */
  @Override
  public QuickVisit findByAppUrl(String app_url) {
    final String _sql = "SELECT * FROM QUICK_VISIT WHERE app_url = ?";
    // The 1 declares one placeholder, which the bind below fills at index 1.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null argument binds NULL. `app_url = NULL` matches no row, so the method returns null.
    if (app_url == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, app_url);
    }
    // Like getAllOrderByLastVisit, this blocks the calling thread while SQLite runs the lookup.
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfAppName = _cursor.getColumnIndexOrThrow("app_name");
      final int _cursorIndexOfIconUrl = _cursor.getColumnIndexOrThrow("icon_url");
      final int _cursorIndexOfAppUrl = _cursor.getColumnIndexOrThrow("app_url");
      final int _cursorIndexOfVisitTimes = _cursor.getColumnIndexOrThrow("visit_times");
      final int _cursorIndexOfLastVisitTime = _cursor.getColumnIndexOrThrow("last_visit_time");
      final int _cursorIndexOfIsFirstLaunch = _cursor.getColumnIndexOrThrow("is_first_launch");
      final int _cursorIndexOfIsAddMarker = _cursor.getColumnIndexOrThrow("is_add_marker");
      final QuickVisit _result;
      // Only the first matching row is read. If none matches, the result is null rather than an
      // exception.
      if(_cursor.moveToFirst()) {
        final String _tmpAppName;
        _tmpAppName = _cursor.getString(_cursorIndexOfAppName);
        final String _tmpIconUrl;
        _tmpIconUrl = _cursor.getString(_cursorIndexOfIconUrl);
        final String _tmpAppUrl;
        _tmpAppUrl = _cursor.getString(_cursorIndexOfAppUrl);
        final int _tmpVisitTimes;
        _tmpVisitTimes = _cursor.getInt(_cursorIndexOfVisitTimes);
        final long _tmpLastVisitTime;
        _tmpLastVisitTime = _cursor.getLong(_cursorIndexOfLastVisitTime);
        final boolean _tmpIsFirstLaunch;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsFirstLaunch);
        _tmpIsFirstLaunch = _tmp != 0;
        final boolean _tmpIsAddMarker;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsAddMarker);
        _tmpIsAddMarker = _tmp_1 != 0;
        // The same column-to-constructor mapping as loadAll, applied to the single matched row.
        _result = new QuickVisit(_tmpAppName,_tmpIconUrl,_tmpAppUrl,_tmpVisitTimes,_tmpLastVisitTime,_tmpIsFirstLaunch,_tmpIsAddMarker);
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
  public QuickVisit findByAppName(String app_name) {
    // No ORDER BY is used. If several rows share `app_name`, which one is returned is not defined.
    final String _sql = "SELECT * FROM QUICK_VISIT WHERE app_name = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // As with `findByAppUrl`, a null name matches nothing and the method returns null.
    if (app_name == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, app_name);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfAppName = _cursor.getColumnIndexOrThrow("app_name");
      final int _cursorIndexOfIconUrl = _cursor.getColumnIndexOrThrow("icon_url");
      final int _cursorIndexOfAppUrl = _cursor.getColumnIndexOrThrow("app_url");
      final int _cursorIndexOfVisitTimes = _cursor.getColumnIndexOrThrow("visit_times");
      final int _cursorIndexOfLastVisitTime = _cursor.getColumnIndexOrThrow("last_visit_time");
      final int _cursorIndexOfIsFirstLaunch = _cursor.getColumnIndexOrThrow("is_first_launch");
      final int _cursorIndexOfIsAddMarker = _cursor.getColumnIndexOrThrow("is_add_marker");
      final QuickVisit _result;
      // Only the first matching row is read. Any other rows with the same name are ignored.
      if(_cursor.moveToFirst()) {
        final String _tmpAppName;
        _tmpAppName = _cursor.getString(_cursorIndexOfAppName);
        final String _tmpIconUrl;
        _tmpIconUrl = _cursor.getString(_cursorIndexOfIconUrl);
        final String _tmpAppUrl;
        _tmpAppUrl = _cursor.getString(_cursorIndexOfAppUrl);
        final int _tmpVisitTimes;
        _tmpVisitTimes = _cursor.getInt(_cursorIndexOfVisitTimes);
        final long _tmpLastVisitTime;
        _tmpLastVisitTime = _cursor.getLong(_cursorIndexOfLastVisitTime);
        final boolean _tmpIsFirstLaunch;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsFirstLaunch);
        _tmpIsFirstLaunch = _tmp != 0;
        final boolean _tmpIsAddMarker;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsAddMarker);
        _tmpIsAddMarker = _tmp_1 != 0;
        _result = new QuickVisit(_tmpAppName,_tmpIconUrl,_tmpAppUrl,_tmpVisitTimes,_tmpLastVisitTime,_tmpIsFirstLaunch,_tmpIsAddMarker);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
