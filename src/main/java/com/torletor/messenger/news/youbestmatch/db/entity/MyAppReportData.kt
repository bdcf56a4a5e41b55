package com.torletor.messenger.news.youbestmatch.db.entity

import android.arch.persistence.room.ColumnInfo
import android.arch.persistence.room.Entity
import android.arch.persistence.room.PrimaryKey

/**
 * One app open, for the usage report. timeDate is the local day as yyyy-MM-dd, the form SQLite's
 * date() compares with.
 */
@Entity(tableName = "MY_APP_REPORT_DATA")
data class MyAppReportData(
        @PrimaryKey(autoGenerate = true) @ColumnInfo(name = "id") var id: Long,
        @ColumnInfo(name = "time_date") var timeDate: String,
        @ColumnInfo(name = "app_name") var appName: String,
        @ColumnInfo(name = "pck_name") var pckName: String)
