package com.torletor.messenger.news.youbestmatch.bean

import android.databinding.ObservableField
import android.graphics.drawable.Drawable

/**
 * One row of the My apps list: an installed app, or one of the special rows (header, ad, guide,
 * recommend, quick and email) whose packageName is "".
 */
data class MyAppListData(var appTitle: String, var appIcon: Drawable?, var appDescription: ObservableField<String>,
                         var openText: ObservableField<String>, var packageName: String, var openTimes: Int,
                         var lastOpenTime: Long, var isAd: Boolean, var isHeader: Boolean, var isGuide: Boolean,
                         var isRecommend: Boolean, var isQuickEmail: Boolean? = false) {
    /**
     * Special rows share the empty package name, so the title is part of the key.
     */
    fun key(): String = appTitle + packageName
}
