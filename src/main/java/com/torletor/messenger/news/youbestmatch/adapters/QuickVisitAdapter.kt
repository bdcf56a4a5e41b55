/*
 * A ListAdapter over QuickVisitListData with two row kinds, chosen by isGuide. Icon rows bind the
 * site and a SocialItemClickListener. Guide rows all bind one shared close listener. Closing the
 * guide stores the preference first and then tells the optional CloseListener. Diffs run through
 * QuickVisitDiffCallback.
 */
package com.torletor.messenger.news.youbestmatch.adapters

import android.content.Context
import android.support.v7.recyclerview.extensions.ListAdapter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.torletor.messenger.news.youbestmatch.adapters.diffs.QuickVisitDiffCallback
import com.torletor.messenger.news.youbestmatch.bean.QuickVisitListData
import com.torletor.messenger.news.youbestmatch.bindings.ItemSectionIconBinding
import com.torletor.messenger.news.youbestmatch.bindings.QuickVisitGuideBinding
import com.torletor.messenger.news.youbestmatch.utils.PreferencesHelper

/**
 * The quick-visit sites as a grid of icons; a tap opens the site. A guide row (isGuide) closes
 * for good through its button.
 */
class QuickVisitAdapter(val context: Context, private val closeListener: CloseListener? = null) :
    ListAdapter<QuickVisitListData, BaseViewHolder>(QuickVisitDiffCallback()) {

    private val ITEM_ICON = 1
    private val ITEM_GUIDE = 2

    /**
     * One listener serves every guide row. Without a CloseListener the preference is still stored.
     */
    private val guideCloseListener = View.OnClickListener {
        PreferencesHelper.getInstance().setShowQuickVisitGuide(false)
        closeListener?.onGuideClose()
    }

    interface CloseListener {
        fun onGuideClose()
    }

    override fun getItemViewType(position: Int): Int = if (getItem(position).isGuide) ITEM_GUIDE else ITEM_ICON

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // The parent is passed to icon holders so that a tap opens the site with the list's
        // context.
        return if (viewType == ITEM_GUIDE) GuideViewHolder(QuickVisitGuideBinding.inflate(inflater, parent, false))
        else IconViewHolder(ItemSectionIconBinding.inflate(inflater, parent, false), parent)
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        // Holders are checked by type, and onCreateViewHolder chose that type from the same
        // isGuide flag.
        if (holder is IconViewHolder) holder.bind(getItem(position))
        if (holder is GuideViewHolder) holder.bind(guideCloseListener)
    }

    class IconViewHolder(private val binding: ItemSectionIconBinding, private val parent: ViewGroup) : BaseViewHolder(binding) {
        fun bind(data: QuickVisitListData) {
            binding.data = data
            binding.clickListener = SocialItemClickListener(data, parent)
            // executePendingBindings applies the new data now, so a recycled row never shows the
            // previous site for a frame.
            binding.executePendingBindings()
        }
    }

    class GuideViewHolder(private val binding: QuickVisitGuideBinding) : BaseViewHolder(binding) {
        fun bind(listener: View.OnClickListener) {
            binding.clickListener = listener
            binding.executePendingBindings()
        }
    }
}
