/*
 * Defines the app's Room database over four entities and hands out one shared instance, built on
 * the first getInstance() call with the application context from bbase.app(). Callers reach the
 * tables through the DAO getters that Room implements, and a version 1 store is upgraded by
 * MIGRATION_1_2.
 */
package com.torletor.messenger.news.youbestmatch.db.daogenerate

import android.arch.persistence.db.SupportSQLiteDatabase
import android.arch.persistence.room.Database
import android.arch.persistence.room.Room
import android.arch.persistence.room.RoomDatabase
import android.arch.persistence.room.migration.Migration
import com.daltedex.business.bbase
import com.torletor.messenger.news.youbestmatch.db.entity.DeleteAppData
import com.torletor.messenger.news.youbestmatch.db.entity.MyAppDbData
import com.torletor.messenger.news.youbestmatch.db.entity.MyAppReportData
import com.torletor.messenger.news.youbestmatch.db.entity.QuickVisit

@Database(entities = [(MyAppDbData::class), (MyAppReportData::class),
    (QuickVisit::class),(DeleteAppData::class)], version = 2)
abstract class AppDatabase : RoomDatabase() {

    abstract fun getMyAppDbDataDao() : MyAppDbDataDao

    abstract fun getMyAppReportDataDao(): MyAppReportDataDao

    abstract fun getQuickVisitDao() : QuickVisitDao

    abstract fun getDeleteAppDataDao() : DeleteAppDataDao


    companion object {
        /**
         * Volatile, so a thread that skips the lock still sees a fully published instance.
         */
        @Volatile
        private var INSTANCE: AppDatabase? = null


        val MIGRATION_1_2: Migration = object : Migration(1, 2) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // Room checks the migrated schema when it opens the database, so this table's
                // columns must match its entity's definition exactly.
                database.execSQL("CREATE TABLE DELETE_APP_DB_DATA "
                        + "(pck_name TEXT NOT NULL, app_name TEXT NOT NULL, PRIMARY KEY(pck_name))")
            }
        }

        fun getInstance(): AppDatabase {
            // Double-checked locking so the database is built only once
            return INSTANCE ?: synchronized(this) {
                INSTANCE ?: buildDatabase().also { INSTANCE = it }
            }
        }

        /**
         * Opens the file named messenger-free-db, and only the step from version 1 to 2 is
         * registered as a migration.
         */
        private fun buildDatabase() =
                Room.databaseBuilder(bbase.app(), AppDatabase::class.java,
                        "messenger-free-db")
                        .addMigrations(MIGRATION_1_2).build()

    }

}
