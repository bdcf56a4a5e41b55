package com.torletor.messenger.news.youbestmatch.bean

/**
 * Icon and name of a visited site, as QuickVisitDao.loadShortcuts reads them.
 */
data class AppShortcut(val iconUrl: String, val appName: String)
