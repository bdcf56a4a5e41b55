/*
 * Matches rows of the all-games grid by their web URL and redraws a row when equals reports a
 * change.
 */
package com.torletor.messenger.news.youbestmatch.adapters.diffs

import android.support.v7.util.DiffUtil
import com.torletor.messenger.news.youbestmatch.bean.GamesAllData

class GamesAllDiffCallback : DiffUtil.ItemCallback<GamesAllData>() {
    override fun areItemsTheSame(oldItem: GamesAllData, newItem: GamesAllData): Boolean {
        // URL alone is the identity, so two entries with the same web count as one row.
        return oldItem.web == newItem.web
    }

    override fun areContentsTheSame(oldItem: GamesAllData, newItem: GamesAllData): Boolean {
        return oldItem == newItem
    }
}
