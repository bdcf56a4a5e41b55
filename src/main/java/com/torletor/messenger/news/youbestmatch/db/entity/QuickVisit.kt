package com.torletor.messenger.news.youbestmatch.db.entity

import android.arch.persistence.room.ColumnInfo
import android.arch.persistence.room.Entity
import android.arch.persistence.room.PrimaryKey

/**
 * A visited or bookmarked web site, keyed by its address.
 */
@Entity(tableName = "QUICK_VISIT")
data class QuickVisit(
        @ColumnInfo(name = "app_name") var appName: String,
        @ColumnInfo(name = "icon_url") var iconUrl: String,
        @PrimaryKey @ColumnInfo(name = "app_url") var appUrl: String,
        @ColumnInfo(name = "visit_times") var visitTimes: Int,
        @ColumnInfo(name = "last_visit_time") var lastVisitTime: Long,
        @ColumnInfo(name = "is_first_launch") var isFirstLaunch: Boolean,
        @ColumnInfo(name = "is_add_marker") var isAddMarker: Boolean)
