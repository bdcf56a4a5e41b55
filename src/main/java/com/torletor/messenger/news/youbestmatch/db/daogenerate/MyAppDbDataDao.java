/*
 * Declares the operations on the MY_APP_DB_DATA table, from single-row writes keyed by the entity
 * to bulk deletes and resets that touch every row; Room supplies the SQL for the annotated
 * single-row methods and runs the quoted queries for the rest.
 */
package com.torletor.messenger.news.youbestmatch.db.daogenerate;

import android.arch.lifecycle.LiveData;
import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Delete;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.Query;
import android.arch.persistence.room.Update;

import com.torletor.messenger.news.youbestmatch.db.entity.MyAppDbData;

import java.util.List;

@Dao
public interface MyAppDbDataDao {
    @Insert
    void insertMyAppDbData(MyAppDbData data);

    @Delete
    void deleteMyAppDbData(MyAppDbData data);

    @Update
    void update(MyAppDbData data);

    @Query("SELECT * FROM MY_APP_DB_DATA")
    LiveData<List<MyAppDbData>> getMyAppDbDataAll();

    @Query("SELECT * FROM MY_APP_DB_DATA WHERE pck_name = :pckName")
    MyAppDbData getMyAppDbDataByPckName(String pckName);

    /**
     * Runs the same query as the method above, but the LiveData re-runs it after every change to
     * the table and yields null while no row matches.
     */
    @Query("SELECT * FROM MY_APP_DB_DATA WHERE pck_name = :pckName")
    LiveData<MyAppDbData> getMyAppDbDataByPckNameLive(String pckName);

    @Query("DELETE FROM MY_APP_DB_DATA")
    void deleteAll();

    /**
     * Resets the counter on every row in one statement and leaves the other columns unchanged.
     */
    @Query("UPDATE MY_APP_DB_DATA SET open_times = 0")
    void clearOpenTimes();

    @Query("UPDATE MY_APP_DB_DATA SET last_open_time = 0")
    void clearLastOpenTime();
}
