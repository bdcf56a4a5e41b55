/*
 * Shows a grid of game sections made of section titles, game icons and ad slots, fed by a diffed
 * list of GameListData, plus one footer after the last item. getItemCount adds a slot past the
 * list, and getItemViewType maps that last position to the footer before reading any item.
 * onAttachedToRecyclerView makes titles, ads and the footer span the whole grid row while icons
 * take one cell each. Title and icon holders share two click listeners that read the clicked item
 * from the view's tag, which onBindViewHolder sets on each item view.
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
import com.daltedex.business.bbase
import com.daltedex.business.func.hades.HadesManager
import com.mobutils.android.mediation.api.IEmbeddedMaterial
import com.torletor.messenger.news.youbestmatch.R
import com.torletor.messenger.news.youbestmatch.adapters.diffs.GameDiffCallback
import com.torletor.messenger.news.youbestmatch.bean.GameListData
import com.torletor.messenger.news.youbestmatch.bindings.GameIconBinding
import com.torletor.messenger.news.youbestmatch.bindings.GameSectionTitleBinding
import com.torletor.messenger.news.youbestmatch.bindings.ItemGameAdBinding
import com.torletor.messenger.news.youbestmatch.bindings.QuickVisitFooterBinding
import com.torletor.messenger.news.youbestmatch.utils.ActivityLauncher
import com.torletor.messenger.news.youbestmatch.utils.ResultCodes
import com.torletor.messenger.news.youbestmatch.views.AdNativeView
import com.evrelia.common.UsageTracker
import com.evrelia.common.ads.ADConstant

class GameAdapter(context: Context) :
    ListAdapter<GameListData, BaseViewHolder>(GameDiffCallback()) {

    // Opens the full list behind a section title
    private val titleAllClickListener = View.OnClickListener { view ->
        val gamesItem = view.tag as GameListData
        // Only a bookmarks title with hasMore opens the bookmarks list; a bookmarks title without
        // hasMore falls to the else branch, where hasMore is false, so the click does nothing.
        if (gamesItem.header == bbase.app()
                .getString(R.string.book_marks) && gamesItem.hasMore
        ) {
            ActivityLauncher.startBookmarksAllActivity(
                context,
                ResultCodes.bookmarksCode
            )
        } else {
            if (gamesItem.hasMore) {
                ActivityLauncher.startGamesAllActivity(
                    context,
                    gamesItem.header,
                    ResultCodes.gamesCode
                )
            }
        }
    }

    // Records the click and opens the game page
    private val iconClickListener = View.OnClickListener { view ->
        val gamesItem = view.tag as GameListData
        // Kotlin's replace swaps every occurrence, so ".../game/12" becomes
        // ".../game_messenger/12", and any other "game" in the URL changes too.
        val url = gamesItem.url.replace("game", "game_messenger")
        val bundle = Bundle()
        bundle.putString("web", url)
        bundle.putString("appName", gamesItem.appName)
        bundle.putString("appIcon", gamesItem.appIcon)
        bundle.putString("header", gamesItem.header)
        // One entry, keyed by the section header with the app name as its value, is sent with the
        // gameClick event.
        val properties = HashMap<String, String>()
        properties[gamesItem.header] = gamesItem.appName
        UsageTracker.recordOncePerDay(
            UsageTracker.gameClick,
            properties
        )
        ActivityLauncher.startDialogActivity(context, "game", bundle)
    }
    /**
     * View type codes returned by getItemViewType and matched in onCreateViewHolder and the span
     * lookup.
     */
    private val ITEM_TITLE = 0
    private val ITEM_ICON = 1
    private val ITEM_AD = 2
    private val ITEM_FOOTER = 3
    private val ITEM_GUIDE = 4

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        // The else branch builds a footer for ITEM_FOOTER and for any code not matched above.
        return when {
            viewType == ITEM_TITLE -> TitleViewHolder(
                GameSectionTitleBinding.inflate(
                    LayoutInflater.from(
                        parent.context
                    ), parent, false
                )
            )
            viewType == ITEM_ICON -> IconViewHolder(
                GameIconBinding.inflate(
                    LayoutInflater.from(
                        parent.context
                    ), parent, false
                )
            )
            viewType == ITEM_AD -> AdViewHolder(
                ItemGameAdBinding.inflate(
                    LayoutInflater.from(
                        parent.context
                    ), parent, false
                )
            )
            else -> FooterViewHolder(
                QuickVisitFooterBinding.inflate(
                    LayoutInflater.from(
                        parent.context
                    ), parent, false
                )
            )
        }
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        // The item is stored in the tag after binding so the shared listeners can read it back
        // from the clicked view.
        if (holder is TitleViewHolder) {
            holder.bind(titleAllClickListener, getItem(position))
            holder.itemView.tag = getItem(position)
        }
        if (holder is IconViewHolder) {
            holder.bind(iconClickListener, getItem(position))
            holder.itemView.tag = getItem(position)
        }

        if (holder is AdViewHolder) {
            holder.bind()
        }

        if (holder is FooterViewHolder) {
            holder.bind()
        }
    }

    override fun getItemViewType(position: Int): Int {
        // Checked first because the last position lies past the list, where getItem would be out
        // of range; with 5 items itemCount is 6 and position 5 is the footer, and an empty list
        // shows only the footer at position 0.
        return if (position == itemCount - 1) {
            ITEM_FOOTER
        } else if (getItem(position).isTitle) {
            ITEM_TITLE
        } else if (getItem(position).isAd) {
            ITEM_AD
        } else {
            ITEM_ICON
        }
    }

    // One extra slot for the footer
    override fun getItemCount(): Int {
        return super.getItemCount() + 1
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        // The cast needs a GridLayoutManager set on the RecyclerView before this adapter is
        // attached, or it throws.
        val gridLayoutManager = recyclerView.layoutManager as GridLayoutManager
        gridLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                val type = getItemViewType(position)
                // With a spanCount of 4, an icon takes 1 cell, so four share a row, while a title,
                // ad or footer takes all 4.
                return if (type != ITEM_TITLE && type != ITEM_AD && type != ITEM_FOOTER && type != ITEM_GUIDE) 1 else gridLayoutManager.spanCount
            }
        }
    }

    class TitleViewHolder(private val binding: GameSectionTitleBinding) : BaseViewHolder(binding) {
        fun bind(listener: View.OnClickListener, data: GameListData) {
            binding.clickListener = listener
            binding.gameItem = data
            binding.executePendingBindings()
        }
    }

    class IconViewHolder(private val binding: GameIconBinding) : BaseViewHolder(binding) {
        fun bind(listener: View.OnClickListener, data: GameListData) {
            binding.clickListener = listener
            binding.gameItem = data
            binding.executePendingBindings()
        }
    }

    class AdViewHolder(private val binding: ItemGameAdBinding) : BaseViewHolder(binding) {
        fun bind() {
            // Hidden at every bind, which also resets a recycled view, and shown only once a
            // material arrives.
            binding.nativeAd.visibility = View.GONE
            val davinciId =
                bbase.account().material.others[ADConstant.AD_H5_GAME]!!.davinciId

            val placement = AdNativeView(R.layout.item_jump_ad)
            // The ad view is recorded on each bind, before the load check runs.
            bbase.usage().recordADFeaturePv(davinciId)
            bbase.hades().checkCanLoad(object : HadesManager.OnCheckCanLoadCallBack {
                override fun OnSuccess() {
                    bbase.hades().showEmbeddedUseBBase(
                        davinciId,
                        binding.nativeAd,
                        placement, object : HadesManager.OnEmbeddedMaterialFetchCallback {
                            override fun onFailed() {
                                binding.nativeAd.visibility = View.GONE
                            }

                            override fun onSuccess(material: IEmbeddedMaterial) {
                                binding.nativeAd.visibility = View.VISIBLE
                            }

                        })
                }

                // On a check error or token failure the ad stays hidden from the reset above.
                override fun OnError() {
                }

                override fun OnTokenFail() {
                }
            })
        }

    }

    class FooterViewHolder(private val binding: QuickVisitFooterBinding) :
        BaseViewHolder(binding) {

        /**
         * The footer layout needs no data.
         */
        fun bind() {}

    }
}
