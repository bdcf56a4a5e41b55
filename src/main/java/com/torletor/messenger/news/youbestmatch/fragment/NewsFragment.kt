/*
 * Shows feed card titles in a ListView and opens a web view for a tapped card. The adapter starts
 * empty in initWidgets. initAction loads the cards on a background thread and then, on the UI
 * thread, fills mCards and the adapter together, so a list position indexes mCards.
 */
package com.torletor.messenger.news.youbestmatch.fragment

import android.widget.ArrayAdapter
import android.widget.ListView
import com.daltedex.tark.funfeed.card.FeedCard
import com.daltedex.tark.funfeed.sdk.FeedSdk
import com.daltedex.tark.funfeed.sdk.WebViewActivity
import com.torletor.messenger.news.youbestmatch.R
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread

/**
 * The News page of the main pager: the feed SDK's news cards; a card opens its detail.
 */
class NewsFragment : BaseFragment() {

    /**
     * Indexed by ListView position and kept in the same order as the adapter's titles.
     */
    private val mCards = ArrayList<FeedCard>()

    companion object {
        fun newInstance(): NewsFragment {
            return NewsFragment()
        }
    }

    override fun getFragmentLayoutResId(): Int {
        return R.layout.fragment_news
    }

    override fun initWidgets() {
        // An empty String adapter is set here so initAction can cast it and fill it later.
        mRootView?.findViewById<ListView>(R.id.news_list)?.adapter =
                ArrayAdapter<String>(requireContext(), android.R.layout.simple_list_item_1, ArrayList())
    }

    override fun initAction() {
        // If the layout has no news_list, neither the click handling nor the loading is set up.
        val list = mRootView?.findViewById<ListView>(R.id.news_list) ?: return
        list.setOnItemClickListener { _, _, position, _ ->
            val card = mCards[position]
            startActivity(WebViewActivity.getWebViewIntent(requireContext(), card.getActionUrl(), card.getTitle(), card.getId()))
        }
        doAsync {
            val cards = FeedSdk.loadCards()
            uiThread {
                // Cleared and refilled in the same UI-thread block as the adapter, so a click
                // never sees the two out of step.
                mCards.clear()
                mCards.addAll(cards)
                @Suppress("UNCHECKED_CAST")
                (list.adapter as ArrayAdapter<String>).apply {
                    clear()
                    addAll(cards.map { it.getTitle() })
                }
            }
        }
    }
}
