/*
 * Holds the settings passed to init and gates its own logging on their debug flag. Until init
 * runs, the defaults from ConfigSettings.Builder apply. The application context is stored instead
 * of the caller's, so the singleton does not keep an activity alive.
 */
package com.daltedex.privacywrapper

import android.content.Context
import com.daltedex.business.bbase
import com.daltedex.tark.privacy.PrivacyPolicyHelper

/**
 * Process-wide wrapper over the privacy consent store. CommonApp hands it the settings at start;
 * MainActivity tells it when the main screen is entered.
 */
class GdprWrapper private constructor(private val context: Context) {

    private var settings: ConfigSettings = ConfigSettings.Builder().build()

    fun init(settings: ConfigSettings) {
        this.settings = settings
        log("init timeout=${settings.timeout} debug=${settings.debug}")
    }

    /** Logs, in debug mode, the consent state the main screen is entered with. */
    fun onEnterMainActivity() {
        val helper = PrivacyPolicyHelper.getInst(context)
        log("main entered accepted=${helper.isAccepted} usage=${helper.isUsageCollectEnabled}" +
                " ad=${helper.isSubscribeAdvertisementEnabled}")
    }

    private fun log(msg: String) {
        if (settings.debug) bbase.log("GdprWrapper", msg)
    }

    companion object {
        private var instance: GdprWrapper? = null

        @Synchronized
        fun getInstance(context: Context): GdprWrapper {
            // @Synchronized makes the first creation happen once, even with concurrent callers.
            // Context arguments passed after that are ignored.
            return instance ?: GdprWrapper(context.applicationContext).also { instance = it }
        }
    }
}
