/*
 * Matches quick-visit rows by id and redraws a row when equals reports a change.
 */
package com.torletor.messenger.news.youbestmatch.adapters.diffs

import android.support.v7.util.DiffUtil
import com.torletor.messenger.news.youbestmatch.bean.QuickVisitListData

class QuickVisitDiffCallback : DiffUtil.ItemCallback<QuickVisitListData>() {
    override fun areItemsTheSame(oldItem: QuickVisitListData, newItem: QuickVisitListData): Boolean {
        // Identity by id lets a site whose name or icon changed update in place, instead of being
        // removed and added again.
        return oldItem.id == newItem.id
    }

    override fun areContentsTheSame(oldItem: QuickVisitListData, newItem: QuickVisitListData): Boolean {
        return oldItem == newItem
    }
}
