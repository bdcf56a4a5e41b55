/*
 * Callbacks a search screen makes to its host: whether search is enabled, the result data, and a
 * back press.
 */
package com.torletor.messenger.news.youbestmatch.interfacess

import com.torletor.messenger.news.youbestmatch.bean.NormalSearchData

/**
 * What SearchActionFragment tells its host (MyAppSearchActivity).
 */
interface IMyAppSearchListener {
    /** true when the search finds nothing */
    fun setSearchEnabled(enabled: Boolean)

    fun onSearchResult(data: NormalSearchData)

    fun onBackClicked()
}
