package com.torletor.messenger.news.youbestmatch.bean

/**
 * Opens of one app in the report window (pie chart slice).
 */
data class CategoryStat(val label: String, val count: Int)
