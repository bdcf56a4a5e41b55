package com.torletor.messenger.news.youbestmatch.db.entity

import android.arch.persistence.room.ColumnInfo
import android.arch.persistence.room.Entity
import android.arch.persistence.room.PrimaryKey

/**
 * Open stats of one app: how often and when it was last opened from the list.
 */
@Entity(tableName = "MY_APP_DB_DATA")
data class MyAppDbData(
        @ColumnInfo(name = "last_open_time") var lastOpenTime: Long,
        @ColumnInfo(name = "open_times") var openTimes: Int,
        @ColumnInfo(name = "app_name") var appName: String,
        @PrimaryKey @ColumnInfo(name = "pck_name") var pckName: String)
