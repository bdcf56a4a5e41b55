/*
 * Declares the reads and writes on the QUICK_VISIT table through Room annotations. Single-object
 * insert, delete and update sit beside a full clear. Two LiveData reads re-run whenever the table
 * changes. The ordered list read and the two single-row lookups run once on the calling thread and
 * return plain values.
 */
package com.torletor.messenger.news.youbestmatch.db.daogenerate;

import android.arch.lifecycle.LiveData;
import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Delete;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.Query;
import android.arch.persistence.room.Update;

import com.torletor.messenger.news.youbestmatch.bean.AppShortcut;
import com.torletor.messenger.news.youbestmatch.db.entity.QuickVisit;

import java.util.List;

/**
 * Room DAO for QUICK_VISIT, keyed by app_url. Implemented by QuickVisitDaoImpl.
 */
@Dao
public interface QuickVisitDao {
    @Insert
    void insert(QuickVisit visit);

    @Delete
    void delete(QuickVisit visit);

    @Update
    void update(QuickVisit visit);

    @Query("DELETE FROM QUICK_VISIT")
    void clear();

    @Query("SELECT * FROM QUICK_VISIT")
    LiveData<List<QuickVisit>> loadAll();

    /**
     * The aliases iconUrl and appName are how each selected row is matched onto AppShortcut, so
     * they must keep those spellings.
     */
    @Query("SELECT QUICK_VISIT.icon_url as iconUrl,QUICK_VISIT.app_name as appName FROM QUICK_VISIT ORDER BY last_visit_time DESC")
    LiveData<List<AppShortcut>> loadShortcuts();

    @Query("SELECT * FROM QUICK_VISIT ORDER BY last_visit_time DESC")
    List<QuickVisit> getAllOrderByLastVisit();

    /**
     * Null when no row has this address.
     */
    @Query("SELECT * FROM QUICK_VISIT WHERE app_url = :app_url")
    @org.jetbrains.annotations.Nullable
    QuickVisit findByAppUrl(String app_url);

    /**
     * app_name is not the key, so several rows may match this lookup, and the result may be null.
     */
    @Query("SELECT * FROM QUICK_VISIT WHERE app_name = :app_name")
    @org.jetbrains.annotations.Nullable
    QuickVisit findByAppName(String app_name);
}
