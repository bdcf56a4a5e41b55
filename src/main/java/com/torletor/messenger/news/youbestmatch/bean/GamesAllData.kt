package com.torletor.messenger.news.youbestmatch.bean

/**
 * One game of the "all games" page of a group; web is the game's address.
 */
data class GamesAllData(val header: String, val appIcon: String, val web: String, val appName: String)
