package com.torletor.messenger.news.youbestmatch.bean

/**
 * One row of the Games page: a group title (isTitle, header "<Group> Games"), a game (header is
 * its group), or the ad row (isAd). hasMore marks a title whose group has more than six games.
 */
data class GameListData(var isTitle: Boolean, var header: String, var appIcon: String, var url: String,
                        var appName: String, var showDivider: Boolean, var hasMore: Boolean,
                        var isAd: Boolean, var isGuide: Boolean)
