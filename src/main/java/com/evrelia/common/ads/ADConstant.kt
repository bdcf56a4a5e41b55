/*
 * Constants only. materialId and jumpMaterialIndex are plain vals, not const, so they are not
 * inlined into callers and Java reaches them through getters.
 */
package com.evrelia.common.ads

/**
 * Ad slot keys of bbase.account().material.others, and the enter-ad pacing settings.
 * The counter keys are the ones SplashAdHelper writes.
 */
class ADConstant {
    companion object {
        const val tag = "vz-ad"

        const val AD_ENTER = 1
        const val AD_JUMP = 2
        const val AD_MY_APP_NATIVE = 3
        const val AD_H5_GAME = 4

        /** Popup shown when a web page is left. */
        val materialId = 5

        /** The jump dialog shows the jump slot. */
        val jumpMaterialIndex = AD_JUMP

        /**
         * Keys of stored values: renaming them orphans the counts and times already written.
         */
        const val enterCountKey = "ad_enter_count"
        const val enterLastShowTimeKey = "ad_enter_last_show_time"

        /** Enter ads shown per day at most. */
        const val maxEnterCount = 3
    }
}
