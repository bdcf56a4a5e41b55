/*
 * Declares Room queries on DELETE_APP_DB_DATA: an observable list of all rows, lookup by pck_name,
 * insert, update, single delete and delete-all.
 */
package com.torletor.messenger.news.youbestmatch.db.daogenerate;

import android.arch.lifecycle.LiveData;
import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Delete;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.Query;
import android.arch.persistence.room.Update;

import com.torletor.messenger.news.youbestmatch.db.entity.DeleteAppData;

import java.util.List;

@Dao
public interface DeleteAppDataDao {
    /**
     * The LiveData runs the query again whenever DELETE_APP_DB_DATA changes.
     */
    @Query("SELECT * FROM DELETE_APP_DB_DATA")
    @org.jetbrains.annotations.NotNull
    LiveData<List<DeleteAppData>> getDeleteAppDataAll();

    /**
     * Returns null when no row has this pck_name.
     */
    @Query("SELECT * FROM DELETE_APP_DB_DATA WHERE pck_name = :pckName")
    @org.jetbrains.annotations.Nullable
    DeleteAppData getDeleteAppDbDataByPckName(@org.jetbrains.annotations.NotNull String pckName);

    /**
     * Uses the default conflict strategy, which aborts, so inserting a pck_name that already
     * exists throws.
     */
    @Insert
    void insertDeleteAppData(@org.jetbrains.annotations.NotNull DeleteAppData data);

    @Query("DELETE FROM DELETE_APP_DB_DATA")
    void deleteAll();

    @Update
    void update(@org.jetbrains.annotations.NotNull DeleteAppData data);

    @Delete
    void deleteDeleteAppData(@org.jetbrains.annotations.NotNull DeleteAppData data);
}
