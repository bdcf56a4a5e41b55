package com.torletor.messenger.news.youbestmatch.bean

/**
 * App opens on one day; date is yyyy-MM-dd as stored in MY_APP_REPORT_DATA.time_date.
 */
data class DailyReport(val date: String, val count: Int)
