package com.torletor.messenger.news.youbestmatch.db.entity

import android.arch.persistence.room.ColumnInfo
import android.arch.persistence.room.Entity
import android.arch.persistence.room.PrimaryKey

/**
 * An app the user removed from the My apps list.
 */
@Entity(tableName = "DELETE_APP_DB_DATA")
data class DeleteAppData(
        @PrimaryKey @ColumnInfo(name = "pck_name") var pckName: String,
        @ColumnInfo(name = "app_name") var appName: String)
