/*
 * Holds the integer codes that activities started for a result use to match a returned result to
 * its request. Each constant names one flow, numbered upward from 1001.
 */
package com.torletor.messenger.news.youbestmatch.utils

/**
 * Request and result codes of the activities started for a result.
 */
class ResultCodes {

    companion object {
        const val SEARCH_APP_ACT_REQUEST_CODE = 1001
        const val SEARCH_APP_ACT_RESULT_CODE = 1002

        // The empty list's add button opens the same search from the same host, so MainActivity
        // refreshes the list for it as for the other add-app entries.
        const val ADD_APP_OF_ICON_RES_ID = SEARCH_APP_ACT_REQUEST_CODE

        const val QUICK_VISIT_MY_APP_REQUEST_CODE = 1003

        const val REQUEST_CODE_START_INIT_ALBUM = 1004
        const val REQUEST_CODE_START_INIT_ALBUM_RESULT = 1005
        const val REQUEST_CODE_MY_APP_ORGANIZE = 1006
        const val REQUEST_CODE_MY_APP_ORGANIZE_NOT_PROMOTE = 1007
        const val REQUEST_CODE_MY_APP_ORGANIZE_NOT_PROMOTE_RESULT = 1008

        /** web page opened from a list, for a result */
        val webRequestCode = 1009

        /** result of the web page when its bookmark changed (sent on back) */
        val resultCode = 1010
        /**
         * Another name for resultCode, so both are 1010, and a check against either matches the
         * same returned result.
         */
        val backResultCode = resultCode

        val bookmarksCode = 1011
        val gamesCode = 1012
    }
}
