package com.torletor.messenger.news.youbestmatch.bean

import android.databinding.ObservableField
import android.graphics.drawable.Drawable

/**
 * An installed app offered in the add-app list; select is its check mark.
 */
data class NormalSearchData(val icon: Drawable, val title: String, val packageName: String,
                            val select: ObservableField<Boolean>)
