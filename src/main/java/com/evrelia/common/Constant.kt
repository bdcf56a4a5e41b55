/*
 * Shared string constants: the feed toggle, action URL, title and ID keys, the tab-name key, the
 * NEWS tab value and the SP value.
 */
package com.evrelia.common

/**
 * 项目常量
 *
 */
object Constant {
    const val EXTRA_FEEDS_TOGGLE = "EXTRA_FEEDS_TOGGLE"
    const val EXTRA_FEEDS_ACTION_URL = "EXTRA_FEEDS_ACTION_URL"
    const val EXTRA_FEEDS_TITLE = "EXTRA_FEEDS_TITLE"
    const val EXTRA_FEEDS_ID = "EXTRA_FEEDS_ID"

    const val TAB_NEWS = "NEWS"

    const val EXTRA_TAB_NAME = "EXTRA_TAB_NAME"

    val SP = "sp_common"
}
