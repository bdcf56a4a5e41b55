/*
 * Lets DiffUtil pair MyAppListData rows across list updates and redraw only the rows whose data
 * changed.
 */
package com.torletor.messenger.news.youbestmatch.adapters.diffs

import android.support.v7.util.DiffUtil
import com.torletor.messenger.news.youbestmatch.bean.MyAppListData

class MyAppListDiff :DiffUtil.ItemCallback<MyAppListData>(){
    override fun areItemsTheSame(oldItem: MyAppListData , newItem: MyAppListData): Boolean {
        return oldItem.key() == newItem.key()
    }

    override fun areContentsTheSame(oldItem: MyAppListData , newItem: MyAppListData): Boolean {
        // Uses MyAppListData's equals, so rows with the same key that compare unequal get rebound.
        return oldItem == newItem
    }

}
