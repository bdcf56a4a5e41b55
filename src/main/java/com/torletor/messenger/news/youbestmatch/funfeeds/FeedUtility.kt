/*
 * Supplies the feed SDK with the ad server base URL, the token from bbase.getToken() and the
 * mediation object from bbase.hades(). Each getter reads its source again on every call.
 */
package com.torletor.messenger.news.youbestmatch.funfeeds

import com.daltedex.business.bbase
import com.daltedex.business.config.ServerLocatorAssist
import com.daltedex.tark.funfeed.sdk.IFeedUtility
import com.daltedex.tark.serverlocating.ServerLocator
import com.mobutils.android.mediation.api.IMediation

class FeedUtility : IFeedUtility {
    override fun getAdServerUrl(): String {
        val serverAddress: String = try {
            ServerLocator.getServerAddress()
        } catch (e: Exception) {
            // The locator was not initialized yet: initialize it and retry
            ServerLocator.initialize(ServerLocatorAssist())
            // If the lookup fails again after initializing, that failure is not caught and reaches
            // the caller.
            e.printStackTrace()
            ServerLocator.getServerAddress()
        }
        return "https://" + serverAddress
    }
    override fun getToken(): String {
        bbase.getToken().let {
            return it
        }
    }
    override fun getMediation(): IMediation? {
        bbase.hades().getMediation()?.let {
            return it
        }
        return null
    }
}
