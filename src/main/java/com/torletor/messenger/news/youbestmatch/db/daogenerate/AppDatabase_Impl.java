/*
 * Implements the Room database over four tables: MY_APP_DB_DATA, MY_APP_REPORT_DATA, QUICK_VISIT
 * and DELETE_APP_DB_DATA. The open-helper delegate creates and drops these tables, passes create
 * and open events to the registered callbacks, and checks after a migration that each live table
 * matches the expected schema. onOpen keeps the opened database and starts invalidation tracking
 * on the four tables named in createInvalidationTracker, which lets LiveData queries refresh. Each
 * DAO getter creates its implementation once, using double-checked locking on a volatile field.
 * clearAllTables empties all four tables in one transaction, then checkpoints and vacuums the
 * file.
 */
package com.torletor.messenger.news.youbestmatch.db.daogenerate;

import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomOpenHelper;

import java.util.HashMap;
import java.util.HashSet;

/**
 * Room implementation of {@link AppDatabase}.
 */
public class AppDatabase_Impl extends AppDatabase {

    /**
     * Each DAO field stays null until its getter first runs, and it is written only while holding
     * the lock on this object. volatile makes that write visible to threads that read the field
     * without the lock.
     */
    private volatile QuickVisitDao quickVisitDao;

    private volatile MyAppDbDataDao appDataDao;

    private volatile DeleteAppDataDao deleteAppDataDao;

    /**
     * Filled by getMyAppReportDataDao; the name of the field does not match the name of its
     * getter.
     */
    private volatile MyAppReportDataDao reportDao;

    @Override
    protected android.arch.persistence.db.SupportSQLiteOpenHelper createOpenHelper(final android.arch.persistence.room.DatabaseConfiguration config) {
        // The delegate carries schema version 2. The two hash strings passed after it are what
        // RoomOpenHelper checks against the row stored in room_master_table when the database
        // opens, so a schema change without a matching migration is refused.
        final RoomOpenHelper _openHelper = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(2) {
            @Override
            public void createAllTables(android.arch.persistence.db.SupportSQLiteDatabase _db) {
                // pck_name is the primary key, so there is at most one row per package name.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `MY_APP_DB_DATA` (`last_open_time` INTEGER NOT NULL, `open_times` INTEGER NOT NULL, `app_name` TEXT NOT NULL, `pck_name` TEXT NOT NULL, PRIMARY KEY(`pck_name`))");
                // The AUTOINCREMENT id is the key, so rows accumulate and the same pck_name can
                // appear in many rows.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `MY_APP_REPORT_DATA` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `time_date` TEXT NOT NULL, `app_name` TEXT NOT NULL, `pck_name` TEXT NOT NULL)");
                // The key is app_url, not app_name, so two entries with the same name but
                // different URLs are separate rows.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `QUICK_VISIT` (`app_name` TEXT NOT NULL, `icon_url` TEXT NOT NULL, `app_url` TEXT NOT NULL, `visit_times` INTEGER NOT NULL, `last_visit_time` INTEGER NOT NULL, `is_first_launch` INTEGER NOT NULL, `is_add_marker` INTEGER NOT NULL, PRIMARY KEY(`app_url`))");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `DELETE_APP_DB_DATA` (`pck_name` TEXT NOT NULL, `app_name` TEXT NOT NULL, PRIMARY KEY(`pck_name`))");
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // INSERT OR REPLACE on the fixed id 42 keeps room_master_table at a single row.
                // The hash must equal the first hash given to RoomOpenHelper below, or the next
                // open fails the identity check.
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"c1a8913e5d080f0ddf887fee1ea90b88\")");
            }

            // Only the four data tables are dropped. room_master_table stays, and createAllTables
            // later overwrites its single row.
            @Override
            public void dropAllTables(android.arch.persistence.db.SupportSQLiteDatabase _db) {
                _db.execSQL("DROP TABLE IF EXISTS `MY_APP_DB_DATA`");
                _db.execSQL("DROP TABLE IF EXISTS `MY_APP_REPORT_DATA`");
                _db.execSQL("DROP TABLE IF EXISTS `QUICK_VISIT`");
                _db.execSQL("DROP TABLE IF EXISTS `DELETE_APP_DB_DATA`");
            }

            // Runs only when the database file is first created. The loop uses an index over
            // mCallbacks and is skipped when that list is null.
            @Override
            protected void onCreate(android.arch.persistence.db.SupportSQLiteDatabase _db) {
                if (AppDatabase_Impl.this.mCallbacks != null) {
                    int _size = AppDatabase_Impl.this.mCallbacks.size();
                    for (int _i = 0; _i < _size; _i++) {
                        AppDatabase_Impl.this.mCallbacks.get(_i).onCreate(_db);
                    }
                }
            }

            @Override
            public void onOpen(android.arch.persistence.db.SupportSQLiteDatabase _db) {
                // The database is stored and invalidation tracking is set up before the callbacks
                // run, so every onOpen callback sees a database whose tables are already tracked.
                AppDatabase_Impl.this.mDatabase = _db;
                AppDatabase_Impl.this.internalInitInvalidationTracker(_db);
                if (AppDatabase_Impl.this.mCallbacks != null) {
                    int _size = AppDatabase_Impl.this.mCallbacks.size();
                    for (int _i = 0; _i < _size; _i++) {
                        AppDatabase_Impl.this.mCallbacks.get(_i).onOpen(_db);
                    }
                }
            }

            // For each table this builds the expected TableInfo and compares it with
            // TableInfo.read of the live database. Each column is described by name, SQL type,
            // not-null flag and primary-key position, where 0 means the column is not in the key.
            // No foreign keys or indices are expected, so an index added by a migration also fails
            // the check.
            @Override
            protected void validateMigration(android.arch.persistence.db.SupportSQLiteDatabase _db) {
                final HashMap<String, android.arch.persistence.room.util.TableInfo.Column> _columnsMyAppDbData = new HashMap<String, android.arch.persistence.room.util.TableInfo.Column>(4);
                _columnsMyAppDbData.put("last_open_time", new android.arch.persistence.room.util.TableInfo.Column("last_open_time", "INTEGER", true, 0));
                _columnsMyAppDbData.put("open_times", new android.arch.persistence.room.util.TableInfo.Column("open_times", "INTEGER", true, 0));
                _columnsMyAppDbData.put("app_name", new android.arch.persistence.room.util.TableInfo.Column("app_name", "TEXT", true, 0));
                // pck_name has key position 1 and is the only key column.
                _columnsMyAppDbData.put("pck_name", new android.arch.persistence.room.util.TableInfo.Column("pck_name", "TEXT", true, 1));
                final HashSet<android.arch.persistence.room.util.TableInfo.ForeignKey> _foreignKeysMyAppDbData = new HashSet<android.arch.persistence.room.util.TableInfo.ForeignKey>(0);
                final HashSet<android.arch.persistence.room.util.TableInfo.Index> _indicesMyAppDbData = new HashSet<android.arch.persistence.room.util.TableInfo.Index>(0);
                final android.arch.persistence.room.util.TableInfo _infoMyAppDbData = new android.arch.persistence.room.util.TableInfo("MY_APP_DB_DATA", _columnsMyAppDbData, _foreignKeysMyAppDbData, _indicesMyAppDbData);
                final android.arch.persistence.room.util.TableInfo _existingMyAppDbData = android.arch.persistence.room.util.TableInfo.read(_db, "MY_APP_DB_DATA");
                // If, for example, a migration created open_times as nullable, its not-null flag
                // is false where true is expected, so the comparison fails and opening throws with
                // both descriptions.
                if (! _infoMyAppDbData.equals(_existingMyAppDbData)) {
                    throw new IllegalStateException("Migration didn't properly handle MY_APP_DB_DATA(com.torletor.messenger.news.youbestmatch.db.entity.MyAppDbData).\n"
                            + " Expected:\n" + _infoMyAppDbData + "\n"
                            + " Found:\n" + _existingMyAppDbData);
                }
                final HashMap<String, android.arch.persistence.room.util.TableInfo.Column> _columnsMyAppReportData = new HashMap<String, android.arch.persistence.room.util.TableInfo.Column>(4);
                // Key position 1 matches the INTEGER PRIMARY KEY AUTOINCREMENT declaration in
                // createAllTables.
                _columnsMyAppReportData.put("id", new android.arch.persistence.room.util.TableInfo.Column("id", "INTEGER", true, 1));
                _columnsMyAppReportData.put("time_date", new android.arch.persistence.room.util.TableInfo.Column("time_date", "TEXT", true, 0));
                _columnsMyAppReportData.put("app_name", new android.arch.persistence.room.util.TableInfo.Column("app_name", "TEXT", true, 0));
                _columnsMyAppReportData.put("pck_name", new android.arch.persistence.room.util.TableInfo.Column("pck_name", "TEXT", true, 0));
                final HashSet<android.arch.persistence.room.util.TableInfo.ForeignKey> _foreignKeysMyAppReportData = new HashSet<android.arch.persistence.room.util.TableInfo.ForeignKey>(0);
                final HashSet<android.arch.persistence.room.util.TableInfo.Index> _indicesMyAppReportData = new HashSet<android.arch.persistence.room.util.TableInfo.Index>(0);
                final android.arch.persistence.room.util.TableInfo _infoMyAppReportData = new android.arch.persistence.room.util.TableInfo("MY_APP_REPORT_DATA", _columnsMyAppReportData, _foreignKeysMyAppReportData, _indicesMyAppReportData);
                final android.arch.persistence.room.util.TableInfo _existingMyAppReportData = android.arch.persistence.room.util.TableInfo.read(_db, "MY_APP_REPORT_DATA");
                if (! _infoMyAppReportData.equals(_existingMyAppReportData)) {
                    throw new IllegalStateException("Migration didn't properly handle MY_APP_REPORT_DATA(com.torletor.messenger.news.youbestmatch.db.entity.MyAppReportData).\n"
                            + " Expected:\n" + _infoMyAppReportData + "\n"
                            + " Found:\n" + _existingMyAppReportData);
                }
                final HashMap<String, android.arch.persistence.room.util.TableInfo.Column> _columnsQuickVisit = new HashMap<String, android.arch.persistence.room.util.TableInfo.Column>(7);
                _columnsQuickVisit.put("app_name", new android.arch.persistence.room.util.TableInfo.Column("app_name", "TEXT", true, 0));
                _columnsQuickVisit.put("icon_url", new android.arch.persistence.room.util.TableInfo.Column("icon_url", "TEXT", true, 0));
                _columnsQuickVisit.put("app_url", new android.arch.persistence.room.util.TableInfo.Column("app_url", "TEXT", true, 1));
                _columnsQuickVisit.put("visit_times", new android.arch.persistence.room.util.TableInfo.Column("visit_times", "INTEGER", true, 0));
                _columnsQuickVisit.put("last_visit_time", new android.arch.persistence.room.util.TableInfo.Column("last_visit_time", "INTEGER", true, 0));
                _columnsQuickVisit.put("is_first_launch", new android.arch.persistence.room.util.TableInfo.Column("is_first_launch", "INTEGER", true, 0));
                _columnsQuickVisit.put("is_add_marker", new android.arch.persistence.room.util.TableInfo.Column("is_add_marker", "INTEGER", true, 0));
                final HashSet<android.arch.persistence.room.util.TableInfo.ForeignKey> _foreignKeysQuickVisit = new HashSet<android.arch.persistence.room.util.TableInfo.ForeignKey>(0);
                final HashSet<android.arch.persistence.room.util.TableInfo.Index> _indicesQuickVisit = new HashSet<android.arch.persistence.room.util.TableInfo.Index>(0);
                final android.arch.persistence.room.util.TableInfo _infoQuickVisit = new android.arch.persistence.room.util.TableInfo("QUICK_VISIT", _columnsQuickVisit, _foreignKeysQuickVisit, _indicesQuickVisit);
                final android.arch.persistence.room.util.TableInfo _existingQuickVisit = android.arch.persistence.room.util.TableInfo.read(_db, "QUICK_VISIT");
                if (! _infoQuickVisit.equals(_existingQuickVisit)) {
                    throw new IllegalStateException("Migration didn't properly handle QUICK_VISIT(com.torletor.messenger.news.youbestmatch.db.entity.QuickVisit).\n"
                            + " Expected:\n" + _infoQuickVisit + "\n"
                            + " Found:\n" + _existingQuickVisit);
                }
                final HashMap<String, android.arch.persistence.room.util.TableInfo.Column> _columnsDeleteAppDbData = new HashMap<String, android.arch.persistence.room.util.TableInfo.Column>(2);
                _columnsDeleteAppDbData.put("pck_name", new android.arch.persistence.room.util.TableInfo.Column("pck_name", "TEXT", true, 1));
                _columnsDeleteAppDbData.put("app_name", new android.arch.persistence.room.util.TableInfo.Column("app_name", "TEXT", true, 0));
                final HashSet<android.arch.persistence.room.util.TableInfo.ForeignKey> _foreignKeysDeleteAppDbData = new HashSet<android.arch.persistence.room.util.TableInfo.ForeignKey>(0);
                final HashSet<android.arch.persistence.room.util.TableInfo.Index> _indicesDeleteAppDbData = new HashSet<android.arch.persistence.room.util.TableInfo.Index>(0);
                final android.arch.persistence.room.util.TableInfo _infoDeleteAppDbData = new android.arch.persistence.room.util.TableInfo("DELETE_APP_DB_DATA", _columnsDeleteAppDbData, _foreignKeysDeleteAppDbData, _indicesDeleteAppDbData);
                final android.arch.persistence.room.util.TableInfo _existingDeleteAppDbData = android.arch.persistence.room.util.TableInfo.read(_db, "DELETE_APP_DB_DATA");
                if (! _infoDeleteAppDbData.equals(_existingDeleteAppDbData)) {
                    throw new IllegalStateException("Migration didn't properly handle DELETE_APP_DB_DATA(com.torletor.messenger.news.youbestmatch.db.entity.DeleteAppData).\n"
                            + " Expected:\n" + _infoDeleteAppDbData + "\n"
                            + " Found:\n" + _existingDeleteAppDbData);
                }
            }
        }, "c1a8913e5d080f0ddf887fee1ea90b88", "f538409e55b60c46f123856bac968e35");
        // _openHelper is set as the SQLite callback, so create, upgrade and open events from the
        // platform reach the delegate above. The factory taken from config decides which helper
        // implementation is built.
        final android.arch.persistence.db.SupportSQLiteOpenHelper.Configuration _sqliteConfig = android.arch.persistence.db.SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openHelper).build();
        return config.sqliteOpenHelperFactory.create(_sqliteConfig);
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // These names must match the CREATE statements exactly. Observers of a table, such as
        // getDeleteAppDataAll, are notified when writes change it.
        return new InvalidationTracker(this, "MY_APP_DB_DATA","MY_APP_REPORT_DATA","QUICK_VISIT","DELETE_APP_DB_DATA");
    }

    @Override
    public void clearAllTables() {
        // Throws if called on the main thread, unless the builder allowed main-thread queries.
        super.assertNotMainThread();
        final android.arch.persistence.db.SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            // All four deletes share one transaction, so if any of them fails, none of the tables
            // is left partly cleared.
            super.beginTransaction();
            _db.execSQL("DELETE FROM `MY_APP_DB_DATA`");
            _db.execSQL("DELETE FROM `MY_APP_REPORT_DATA`");
            _db.execSQL("DELETE FROM `QUICK_VISIT`");
            _db.execSQL("DELETE FROM `DELETE_APP_DB_DATA`");
            super.setTransactionSuccessful();
        } finally {
            // endTransaction runs in finally and either commits or rolls back. The checkpoint and
            // VACUUM below also run when a delete threw, before the exception propagates.
            super.endTransaction();
            // A FULL checkpoint copies WAL content into the main file so that VACUUM can shrink
            // it. The returned cursor is closed right away.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            // VACUUM cannot run inside a transaction. If clearAllTables was called within an outer
            // transaction, endTransaction only closed the inner level, so the vacuum is skipped.
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    public MyAppDbDataDao getMyAppDbDataDao() {
        // The fast path reads the volatile field without locking once the DAO exists.
        if (appDataDao != null) {
            return appDataDao;
        } else {
            // The null check is repeated under the lock because another thread may have created
            // the DAO between the first check and taking the lock. All four getters lock on this
            // object, so they also wait on each other.
            synchronized(this) {
                if(appDataDao == null) {
                    appDataDao = new MyAppDbDataDaoImpl(this);
                }
                return appDataDao;
            }
        }
    }

    @Override
    public MyAppReportDataDao getMyAppReportDataDao() {
        if (reportDao != null) {
            return reportDao;
        } else {
            synchronized(this) {
                if(reportDao == null) {
                    reportDao = new MyAppReportDataDaoImpl(this);
                }
                return reportDao;
            }
        }
    }

    /**
     * Same lazy single-instance pattern, backed by QuickVisitDaoImpl.
     */
    @Override
    public QuickVisitDao getQuickVisitDao() {
        if (quickVisitDao != null) {
            return quickVisitDao;
        } else {
            synchronized(this) {
                if(quickVisitDao == null) {
                    quickVisitDao = new QuickVisitDaoImpl(this);
                }
                return quickVisitDao;
            }
        }
    }

    @Override
    public DeleteAppDataDao getDeleteAppDataDao() {
        if (deleteAppDataDao != null) {
            return deleteAppDataDao;
        } else {
            synchronized(this) {
                if(deleteAppDataDao == null) {
                    // The implementation class is DeleteAppDbDataDaoImpl, which differs from the
                    // interface name.
                    deleteAppDataDao = new DeleteAppDbDataDaoImpl(this);
                }
                return deleteAppDataDao;
            }
        }
    }
}
