/*
 * Decides whether a splash popup ad may appear, loads it, and shows it. A daily show count and
 * last-show time kept in shared preferences limit how often it appears. checkAndLoadEnterAd asks
 * the hades manager whether loading is allowed, then takes a cached popup material or requests one
 * and hands it to the listener. The material is kept in splashPopupMaterial, so showAds only
 * returns true after a load has stored one. The close callback clears that field again.
 */
package com.evrelia.common.ads

import android.text.format.DateUtils
import com.daltedex.business.base.AccountConfig
import com.daltedex.business.bbase
import com.daltedex.business.func.hades.HadesManager
import com.mobutils.android.mediation.api.IPopupMaterial
import com.mobutils.android.mediation.api.LoadMaterialCallBack
import com.mobutils.android.mediation.api.OnMaterialClickListener
import com.mobutils.android.mediation.api.OnMaterialCloseListener
import com.evrelia.common.data.AppLaunch
import com.evrelia.common.data.SharedPreferencesManager
import com.evrelia.common.utils.TimeFormatter

class SplashAdHelper {

    companion object {
        private var enterCountKey = "ad_enter_count"
        private var enterLastShowTimeKey = "ad_enter_last_show_time"

        /**
         * Returns false only when the last show was today and the count has reached the limit. For
         * example, count 3 against a limit of 3 shown today gives false, but the same count with a
         * last show yesterday gives true.
         */
        fun canShow(): Boolean {
            val count = SharedPreferencesManager.getInstance().getInt(ADConstant.enterCountKey, 0)
            val lastShowTime = SharedPreferencesManager.getInstance()
                .getLong(ADConstant.enterLastShowTimeKey, 0L)!!
            bbase.log(
                ADConstant.tag, "** [ad_enter] current show count : ${count} last show time " +
                        TimeFormatter.format(lastShowTime)
            )
            // A stored time of 0L means no show was ever saved, isToday is false for it, and the
            // ad is allowed.
            return !(DateUtils.isToday(lastShowTime) && count >= ADConstant.maxEnterCount)
        }

        /**
         * Counts up within the same day and restarts at 1 on a new day. For example, count 2 last
         * shown yesterday is stored as 1. Both branches refresh the last-show time to now.
         */
        fun onShowed() {
            val count =
                SharedPreferencesManager.getInstance().getInt(enterCountKey, 0)
            val lastShowTime = SharedPreferencesManager.getInstance()
                .getLong(enterLastShowTimeKey, 0L)!!
            if (DateUtils.isToday(lastShowTime)) {
                SharedPreferencesManager.getInstance().setInt(enterCountKey, count + 1)
                SharedPreferencesManager.getInstance()
                    .setLong(enterLastShowTimeKey, System.currentTimeMillis())
            } else {
                SharedPreferencesManager.getInstance().setInt(enterCountKey, 1)
                SharedPreferencesManager.getInstance()
                    .setLong(enterLastShowTimeKey, System.currentTimeMillis())
            }
        }

        /**
         * Held in the companion, so every instance shares it. Any value of 0 or below means it has
         * not been resolved yet.
         */
        private var adEnterDavinciId: Int = 0
    }

    /**
     * Reads the id lazily from the account's material config under ADConstant.AD_ENTER. The cast
     * throws if that entry is absent or of another type. An id that resolves to 0 or below is
     * looked up again on the next call.
     */
    private fun getAdEnterDavinciId(): Int {
        if (adEnterDavinciId <= 0) {
            val account = bbase.account()
            val config = account.material
            val adEnter = config.others[ADConstant.AD_ENTER]
            adEnterDavinciId = (adEnter as AccountConfig.MaterialBean).davinciId
        }
        return adEnterDavinciId
    }

    /**
     * Holds the same daily counting rule as onShowed. showAds calls it after each shown popup.
     */
    private fun updateShowStats() {
        val count =
            SharedPreferencesManager.getInstance().getInt(enterCountKey, 0)
        val lastShowTime = SharedPreferencesManager.getInstance()
            .getLong(enterLastShowTimeKey, 0L)!!
        if (DateUtils.isToday(lastShowTime)) {
            SharedPreferencesManager.getInstance().setInt(enterCountKey, count + 1)
            SharedPreferencesManager.getInstance()
                .setLong(enterLastShowTimeKey, System.currentTimeMillis())
        } else {
            SharedPreferencesManager.getInstance().setInt(enterCountKey, 1)
            SharedPreferencesManager.getInstance()
                .setLong(enterLastShowTimeKey, System.currentTimeMillis())
        }
    }

    val TAG = "vz-t"

    interface IAdLoadListener {
        fun onAdsLoaded(interstitialAds: IPopupMaterial?, adSource: Int)
    }

    /**
     * Returns silently, without calling the listener, on first launch or once the daily limit is
     * reached. Token failures, errors and failed requests are only logged.
     */
    fun checkAndLoadEnterAd(listener: IAdLoadListener?) {
        if (AppLaunch.isFirstLaunch()) {
            bbase.log(TAG, "checkAndLoadEnterAd${0} firstLaunch")
            return
        }
        if (!canShow()) {
            bbase.log(TAG, "checkAndLoadEnterAd${1} canShow false")
            return
        }
        val davinci_id = getAdEnterDavinciId()
        bbase.usage().recordADFeaturePv(davinci_id)
        bbase.hades().checkCanLoad(object : HadesManager.OnCheckCanLoadCallBack {
            override fun OnSuccess() {
                bbase.usage().recordADShouldShow(davinci_id)
                // Tries an already cached material first, so no network request is made when one
                // exists.
                splashPopupMaterial = bbase.hades().fetchPopupMaterial(davinci_id)
                if (splashPopupMaterial != null) {
                    bbase.log(TAG, "** show cached")
                    listener?.onAdsLoaded(splashPopupMaterial, davinci_id)
                } else {
                    bbase.hades()
                        .requestMaterialBySourceName(davinci_id, object : LoadMaterialCallBack {
                            override fun onFinished() {
                                bbase.log(TAG, "** show request")
                                // Fetches again once the request finishes. If nothing is available
                                // even then, the listener is never called.
                                splashPopupMaterial = bbase.hades().fetchPopupMaterial(davinci_id)
                                if (splashPopupMaterial != null) {
                                    listener?.onAdsLoaded(splashPopupMaterial, davinci_id)
                                }
                            }

                            override fun onFailed() {
                                bbase.log(TAG, "onFailed")
                            }
                        })
                }
            }

            override fun OnTokenFail() {
                bbase.log(TAG, "OnTokenFail")
            }

            override fun OnError() {
                bbase.log(TAG, "OnError")
            }
        })
    }


    /**
     * Written by the load callbacks and cleared on close. showAds reads it.
     */
    private var splashPopupMaterial: IPopupMaterial? = null

    interface IAdShowListener {
        fun onAdsShow()
        fun onAdsClick()
        fun onAdsClose()
    }

    /**
     * Returns false when no material is loaded or the id is not positive. The click and close
     * listeners are attached before showAsPopup, so no callback is missed.
     */
    fun showAds(listener: IAdShowListener?): Boolean {
        splashPopupMaterial?.let {
            val davinci_id = getAdEnterDavinciId()
            if (davinci_id <= 0) return false
            bbase.usage().recordADShown(davinci_id)
            listener?.onAdsShow()
            it.setOnMaterialClickListener(object : OnMaterialClickListener {
                override fun onMaterialClick() {
                    listener?.onAdsClick()
                    bbase.usage().recordADClick(davinci_id)
                }
            })
            it.setOnMaterialCloseListener(object : OnMaterialCloseListener {
                override fun onMaterialClose() {
                    listener?.onAdsClose()
                    bbase.usage().recordADClose(davinci_id)
                    bbase.hades().destroy(it)
                    // The identity check keeps a newer material, stored by a later load, from
                    // being cleared when an older popup closes.
                    if (splashPopupMaterial === it) splashPopupMaterial = null
                }
            })
            it.showAsPopup()
            // Runs after showAsPopup, so each popup shown counts toward today's limit.
            updateShowStats()
            return true
        }
        return false
    }
}
