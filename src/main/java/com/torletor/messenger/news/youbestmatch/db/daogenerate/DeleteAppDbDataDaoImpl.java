/*
 * Stores and reads DeleteAppData rows in the DELETE_APP_DB_DATA table through Room, each row
 * holding a pck_name and an app_name. The constructor builds one statement holder per write
 * operation, and each write method runs its holder inside a transaction that commits only if the
 * statement completes. Deletes and updates find the row by pck_name alone, so two objects with the
 * same pck_name address the same row. Reads turn each cursor row into a new DeleteAppData, either
 * once for a single lookup or again whenever the table changes, through LiveData.
 */
package com.torletor.messenger.news.youbestmatch.db.daogenerate;

import android.arch.lifecycle.LiveData;
import android.database.Cursor;

import com.torletor.messenger.news.youbestmatch.db.entity.DeleteAppData;

import java.util.ArrayList;
import java.util.List;

public class DeleteAppDbDataDaoImpl implements DeleteAppDataDao {
  /**
   * Every statement holder and every query below runs against this database, and it also supplies
   * the transactions and the invalidation tracker.
   */
  private final android.arch.persistence.room.RoomDatabase database;

  /**
   * Built once in the constructor; Room reuses its compiled INSERT across calls while no other
   * caller holds it.
   */
  private final android.arch.persistence.room.EntityInsertionAdapter insertionAdapter;

  private final android.arch.persistence.room.EntityDeletionOrUpdateAdapter deleteAdapter;

  private final android.arch.persistence.room.EntityDeletionOrUpdateAdapter updateAdapter;

  /**
   * A fixed statement with no parameters, shared and reused by each deleteAll call.
   */
  private final android.arch.persistence.room.SharedSQLiteStatement deleteAllStatement;

  public DeleteAppDbDataDaoImpl(android.arch.persistence.room.RoomDatabase database) {
    this.database = database;
    this.insertionAdapter = new android.arch.persistence.room.EntityInsertionAdapter<com.torletor.messenger.news.youbestmatch.db.entity.DeleteAppData>(database) {
      @Override
      public String createQuery() {
        // With OR ABORT, a row that breaks a table constraint makes the statement fail and the
        // insert throw, and the surrounding transaction then rolls back.
        return "INSERT OR ABORT INTO `DELETE_APP_DB_DATA`(`pck_name`,`app_name`) VALUES (?,?)";
      }

      @Override
      public void bind(android.arch.persistence.db.SupportSQLiteStatement stmt, com.torletor.messenger.news.youbestmatch.db.entity.DeleteAppData value) {
        // A null name is bound as SQL NULL rather than passed to bindString, which rejects null.
        if (value.getPckName() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getPckName());
        }
        if (value.getAppName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getAppName());
        }
      }
    };
    this.deleteAdapter = new android.arch.persistence.room.EntityDeletionOrUpdateAdapter<com.torletor.messenger.news.youbestmatch.db.entity.DeleteAppData>(database) {
      @Override
      public String createQuery() {
        return "DELETE FROM `DELETE_APP_DB_DATA` WHERE `pck_name` = ?";
      }

      @Override
      public void bind(android.arch.persistence.db.SupportSQLiteStatement stmt, com.torletor.messenger.news.youbestmatch.db.entity.DeleteAppData value) {
        // pck_name is the only match key; when it is null the WHERE becomes pck_name = NULL, which
        // SQL never treats as true, so nothing is deleted.
        if (value.getPckName() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getPckName());
        }
      }
    };
    this.updateAdapter = new android.arch.persistence.room.EntityDeletionOrUpdateAdapter<com.torletor.messenger.news.youbestmatch.db.entity.DeleteAppData>(database) {
      @Override
      public String createQuery() {
        // The WHERE key and the new pck_name come from the same getter, so this statement can
        // rewrite app_name but never moves a row to another key.
        return "UPDATE OR ABORT `DELETE_APP_DB_DATA` SET `pck_name` = ?,`app_name` = ? WHERE `pck_name` = ?";
      }

      @Override
      public void bind(android.arch.persistence.db.SupportSQLiteStatement stmt, com.torletor.messenger.news.youbestmatch.db.entity.DeleteAppData value) {
        if (value.getPckName() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getPckName());
        }
        if (value.getAppName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getAppName());
        }
        // Parameter 3 repeats parameter 1; for example, ("a.b", "New") sets app_name to "New" on
        // the row whose pck_name is "a.b", and matches no row if none has that key.
        if (value.getPckName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getPckName());
        }
      }
    };
    this.deleteAllStatement = new android.arch.persistence.room.SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        return "DELETE FROM DELETE_APP_DB_DATA";
      }
    };
  }

  @Override
  public void insertDeleteAppData(final com.torletor.messenger.news.youbestmatch.db.entity.DeleteAppData deleteAppData) {
    // If insert throws, setTransactionSuccessful is skipped and endTransaction rolls the write
    // back instead of committing it.
    this.database.beginTransaction();
    try {
      insertionAdapter.insert(deleteAppData);
      this.database.setTransactionSuccessful();
    } finally {
      this.database.endTransaction();
    }
  }

  @Override
  public void deleteDeleteAppData(final com.torletor.messenger.news.youbestmatch.db.entity.DeleteAppData data) {
    this.database.beginTransaction();
    try {
      // handle binds the object's pck_name and runs the DELETE; a missing row is not an error and
      // simply affects zero rows.
      deleteAdapter.handle(data);
      this.database.setTransactionSuccessful();
    } finally {
      this.database.endTransaction();
    }
  }

  @Override
  public void update(final com.torletor.messenger.news.youbestmatch.db.entity.DeleteAppData data) {
    this.database.beginTransaction();
    try {
      updateAdapter.handle(data);
      this.database.setTransactionSuccessful();
    } finally {
      this.database.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    // The statement is acquired before the transaction begins and released in finally, so the
    // shared holder is freed even when the delete throws.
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
  public LiveData<List<DeleteAppData>> getDeleteAppDataAll() {
    final String _sql = "SELECT * FROM DELETE_APP_DB_DATA";
    // The pooled query object is kept for the life of the LiveData, because compute runs it again
    // on every invalidation; finalize hands it back to the pool.
    final android.arch.persistence.room.RoomSQLiteQuery _statement = android.arch.persistence.room.RoomSQLiteQuery.acquire(_sql, 0);
    return new android.arch.lifecycle.ComputableLiveData<java.util.List<DeleteAppData>>() {
      private android.arch.persistence.room.InvalidationTracker.Observer observer;

      @Override
      protected List<DeleteAppData> compute() {
        // The observer is registered on the first compute and only once; the tracker holds it
        // weakly, so it stays alive only while this field refers to it.
        if (observer == null) {
          observer = new android.arch.persistence.room.InvalidationTracker.Observer("DELETE_APP_DB_DATA") {
            @Override
            public void onInvalidated(@android.support.annotation.NonNull java.util.Set<String> tables) {
              // Marks the current list as stale so that compute runs again while the LiveData is
              // observed.
              invalidate();
            }
          };
          database.getInvalidationTracker().addWeakObserver(observer);
        }
        final Cursor _cursor = database.query(_statement);
        try {
          // Looking columns up by name makes the mapping independent of the column order that
          // SELECT * returns, and a missing column throws.
          final int _cursorIndexOfPckName = _cursor.getColumnIndexOrThrow("pck_name");
          final int _cursorIndexOfAppName = _cursor.getColumnIndexOrThrow("app_name");
          // Sized from getCount up front; an empty table yields an empty list, never null.
          final List<com.torletor.messenger.news.youbestmatch.db.entity.DeleteAppData> _result = new ArrayList<com.torletor.messenger.news.youbestmatch.db.entity.DeleteAppData>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final com.torletor.messenger.news.youbestmatch.db.entity.DeleteAppData _item;
            final String _tmpPckName;
            _tmpPckName = _cursor.getString(_cursorIndexOfPckName);
            final String _tmpAppName;
            _tmpAppName = _cursor.getString(_cursorIndexOfAppName);
            _item = new com.torletor.messenger.news.youbestmatch.db.entity.DeleteAppData(_tmpPckName,_tmpAppName);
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
  public DeleteAppData getDeleteAppDbDataByPckName(final String pckName) {
    final String _sql = "SELECT * FROM DELETE_APP_DB_DATA WHERE pck_name = ?";
    final android.arch.persistence.room.RoomSQLiteQuery _statement = android.arch.persistence.room.RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (pckName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, pckName);
    }
    final Cursor _cursor = database.query(_statement);
    try {
      final int _cursorIndexOfPckName = _cursor.getColumnIndexOrThrow("pck_name");
      final int _cursorIndexOfAppName = _cursor.getColumnIndexOrThrow("app_name");
      final com.torletor.messenger.news.youbestmatch.db.entity.DeleteAppData _result;
      // Only the first matching row is used; with no match, including a null pckName, which
      // matches nothing, the method returns null.
      if(_cursor.moveToFirst()) {
        final String _tmpPckName;
        _tmpPckName = _cursor.getString(_cursorIndexOfPckName);
        final String _tmpAppName;
        _tmpAppName = _cursor.getString(_cursorIndexOfAppName);
        _result = new com.torletor.messenger.news.youbestmatch.db.entity.DeleteAppData(_tmpPckName,_tmpAppName);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      // Unlike the LiveData query, this one-shot statement goes back to the pool as soon as the
      // cursor is closed.
      _statement.release();
    }
  }
}
