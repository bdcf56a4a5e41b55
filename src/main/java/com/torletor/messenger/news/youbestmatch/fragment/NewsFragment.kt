package com.torletor.messenger.news.youbestmatch.fragment

import com.torletor.messenger.news.youbestmatch.R

/**
 * The News page of the main pager.
 */
class NewsFragment : BaseFragment() {

    companion object {
        fun newInstance(): NewsFragment {
            return NewsFragment()
        }
    }

    override fun getFragmentLayoutResId(): Int {
        return R.layout.fragment_news
    }

    override fun initWidgets() {
    }

    override fun initAction() {
    }
}
