package com.torletor.messenger.news.youbestmatch.bean

/**
 * One quick-visit site; header is its type name ("Email", "SocialMedia", ...), icon the image
 * address and url the site's address.
 */
data class QuickVisitListData(var isTitle: Boolean, var header: String, var icon: String, var url: String,
                              var name: String, var showDivider: Boolean, var hasMore: Boolean,
                              var isAd: Boolean, var isGuide: Boolean) {
    /**
     * A site is identified by its address.
     */
    val id: String
        get() = url
}
