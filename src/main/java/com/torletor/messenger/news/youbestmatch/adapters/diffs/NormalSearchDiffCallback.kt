/*
 * Matches app-pick rows by package name and redraws a row when equals reports a change.
 */
package com.torletor.messenger.news.youbestmatch.adapters.diffs

import android.support.v7.util.DiffUtil
import com.torletor.messenger.news.youbestmatch.bean.NormalSearchData

class NormalSearchDiffCallback : DiffUtil.ItemCallback<NormalSearchData>() {
    override fun areItemsTheSame(oldItem: NormalSearchData, newItem: NormalSearchData): Boolean {
        // A package seen again in a new list keeps its row, so views are reused and not rebuilt.
        return oldItem.packageName == newItem.packageName
    }

    override fun areContentsTheSame(oldItem: NormalSearchData, newItem: NormalSearchData): Boolean {
        return oldItem == newItem
    }
}
