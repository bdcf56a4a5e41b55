/*
 * Shows game entries in a grid, diffing list updates through GamesAllDiffCallback, and opens a
 * game dialog when an entry is tapped. In a non-empty list the last position is rendered as a
 * full-width footer, whose bind does nothing with that entry's data. Binding stores each entry in
 * its view's tag and one shared listener reads it back, so a row must be bound before it can be
 * clicked.
 */
package com.torletor.messenger.news.youbestmatch.adapters

import android.content.Context
import android.os.Bundle
import android.support.v7.recyclerview.extensions.ListAdapter
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.torletor.messenger.news.youbestmatch.adapters.diffs.GamesAllDiffCallback
import com.torletor.messenger.news.youbestmatch.bean.GamesAllData
import com.torletor.messenger.news.youbestmatch.bindings.ItemGamesAllBinding
import com.torletor.messenger.news.youbestmatch.bindings.QuickVisitFooterBinding
import com.torletor.messenger.news.youbestmatch.utils.ActivityLauncher
import com.evrelia.common.UsageTracker

class GamesAllAdapter(context: Context)
    : ListAdapter<GamesAllData, BaseViewHolder>(GamesAllDiffCallback()) {

    /**
     * One listener instance serves every row. The cast has no fallback, so it relies on
     * onBindViewHolder having put a GamesAllData in the tag.
     */
    private val itemClickListener: View.OnClickListener = View.OnClickListener { view ->
        val gamesItem = view.tag as GamesAllData

        val bundle = Bundle()
        // replace swaps every occurrence of "game" in the URL, for example "site/game/7" becomes
        // "site/game_messenger/7".
        bundle.putString("web", gamesItem.web.replace("game", "game_messenger"))
        bundle.putString("appName", gamesItem.appName)
        bundle.putString("appIcon", gamesItem.appIcon)
        bundle.putString("header", gamesItem.header)
        val map = HashMap<String, String>()
        // The logged event carries a single entry, keyed by the header with the app name as its
        // value.
        map[gamesItem.header] = gamesItem.appName
        UsageTracker.logEvent(UsageTracker.gameClickEvent(), map)
        ActivityLauncher.startDialogActivity(context, "game", bundle)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder = when (viewType) {
        ITEM_FOOTER -> {
            val footerView = QuickVisitFooterBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false)
            FooterViewHolder(footerView)
        }
        else -> {
            val itemBinding = ItemGamesAllBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false)
            VisitAllViewHolder(itemBinding)
        }
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        // The item is also fetched for the footer position, but only normal holders use it.
        val itemData = getItem(position)
        (holder as? VisitAllViewHolder)?.let {
            it.itemView.tag = itemData
            it.bind(itemData, itemClickListener)
        }
        (holder as? FooterViewHolder)?.let {
            it.bind()
        }
    }

    private val ITEM_NORMAL = 2
    private val ITEM_FOOTER = 3

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)

        // The cast requires the RecyclerView to use a GridLayoutManager. With any other layout
        // manager it throws.
        val gridLayoutManager = recyclerView.layoutManager as GridLayoutManager
        // The footer takes the whole row, every other item a single span
        gridLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                return if (getItemViewType(position) == ITEM_FOOTER) gridLayoutManager.spanCount else 1
            }
        }
    }

    /**
     * With 5 items, positions 0 to 3 are ITEM_NORMAL and 4 is ITEM_FOOTER. A single-item list
     * shows only the footer.
     */
    override fun getItemViewType(position: Int): Int = if (position == itemCount - 1) ITEM_FOOTER else ITEM_NORMAL

    class VisitAllViewHolder(private val binding: ItemGamesAllBinding) : BaseViewHolder(binding) {

        fun bind(itemData: GamesAllData, listener: View.OnClickListener) {
            binding.itemData = itemData
            binding.listener = listener
        }
    }

    class FooterViewHolder(private val binding: QuickVisitFooterBinding) : BaseViewHolder(binding) {

        fun bind() {}
    }

}
