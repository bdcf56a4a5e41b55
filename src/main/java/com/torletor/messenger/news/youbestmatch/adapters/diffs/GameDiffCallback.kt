/*
 * Tells the games list's ListAdapter which old and new rows are the same entry and whether an
 * entry changed.
 */
package com.torletor.messenger.news.youbestmatch.adapters.diffs

import android.support.v7.util.DiffUtil
import com.torletor.messenger.news.youbestmatch.bean.GameListData

class GameDiffCallback : DiffUtil.ItemCallback<GameListData>() {
    override fun areItemsTheSame(oldItem: GameListData, newItem: GameListData): Boolean {
        // A row is one game (or title) of one group.
        return oldItem.header == newItem.header && oldItem.url == newItem.url && oldItem.isTitle == newItem.isTitle
    }

    override fun areContentsTheSame(oldItem: GameListData, newItem: GameListData): Boolean {
        // Contents are compared with GameListData.equals; any difference redraws the row in place.
        return oldItem == newItem
    }
}
