/*
 * Two flows share one Handler: the enter-material timeout and the delayed exit preload are both
 * posted to it, and onDestroy clears everything still pending. mEnterMaterialPending is the only
 * gate between the load callback and the timeout. Whichever of them runs first wins, and the other
 * does nothing.
 */
package com.torletor.messenger.news.youbestmatch.activity

import android.os.Bundle
import android.os.Handler
import android.support.v7.app.AppCompatActivity
import com.daltedex.business.base.AccountConfig
import com.daltedex.business.bbase
import com.daltedex.business.func.material.exit.ExitMaterial
import com.evrelia.common.ads.SplashAdHelper
import com.mobutils.android.mediation.api.IPopupMaterial
import com.mobutils.android.mediation.api.LoadMaterialCallBack

/**
 * Base of the app's screens, with the ad-material hooks subclasses override.
 *
 * Enter material: when isEnterMaterialEnable() allows it during onCreate (and whenever a subclass
 * calls showEnterMaterial()), the enter interstitial is loaded through SplashAdHelper. Shown, it
 * reports enterMaterialShowSuccess() and later enterMaterialClose(); when none is shown within
 * ENTER_MATERIAL_TIMEOUT_MS (nothing loaded, daily cap, first launch), enterMaterialShowFail().
 *
 * Exit material: when isExitMaterialEnable(), back shows the exit page that the exit material's
 * provider supplies over the screen (that page closes the screen); without one back acts as usual.
 */
open class BaseActivity : AppCompatActivity() {

    /**
     * Built with the no-argument constructor during activity construction, so its callbacks run on
     * the main thread.
     */
    private val mHandler = Handler()

    private val mSplashAdHelper = SplashAdHelper()

    /**
     * True from showEnterMaterial until either the load callback or the timeout claims the result.
     */
    private var mEnterMaterialPending = false

    /**
     * Set once the exit page is added, so a second back press falls through to the normal
     * behaviour. It is never reset.
     */
    private var mExitPageShown = false

    private val mEnterMaterialTimeout = Runnable {
        if (mEnterMaterialPending) {
            mEnterMaterialPending = false
            enterMaterialShowFail()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (isEnterMaterialEnable()) {
            showEnterMaterial()
        }
        if (isExitMaterialEnable()) {
            // The delay comes from exitMaterialDelayLoadtime(), 0 by default. Even then the
            // preload runs after onCreate returns, not inside it.
            mHandler.postDelayed({ preloadExitMaterial() }, exitMaterialDelayLoadtime().toLong())
        }
    }

    open fun isEnterMaterialEnable(): Boolean = false

    open fun enterMaterialShowSuccess() {
    }

    open fun enterMaterialShowFail() {
    }

    open fun enterMaterialClose() {
    }

    fun showEnterMaterial() {
        // Dropping a pending timeout first lets a repeated call start a fresh 3000 ms window
        // instead of inheriting the old one.
        mHandler.removeCallbacks(mEnterMaterialTimeout)
        mEnterMaterialPending = true
        mSplashAdHelper.checkAndLoadEnterAd(object : SplashAdHelper.IAdLoadListener {
            override fun onAdsLoaded(interstitialAds: IPopupMaterial?, adSource: Int) {
                // A load that arrives after the timeout, or while the activity is finishing, is
                // ignored. One request therefore never reports both a timeout failure and a show.
                if (!mEnterMaterialPending || isFinishing) return
                mEnterMaterialPending = false
                mHandler.removeCallbacks(mEnterMaterialTimeout)
                val shown = mSplashAdHelper.showAds(object : SplashAdHelper.IAdShowListener {
                    override fun onAdsShow() {
                        enterMaterialShowSuccess()
                    }

                    override fun onAdsClick() {
                    }

                    override fun onAdsClose() {
                        enterMaterialClose()
                    }
                })
                // A false return reports failure at once instead of waiting for the timeout.
                if (!shown) {
                    enterMaterialShowFail()
                }
            }
        })
        // If the listener already ran inside checkAndLoadEnterAd, it cleared the flag, and no
        // timeout is posted.
        if (mEnterMaterialPending) {
            mHandler.postDelayed(mEnterMaterialTimeout, ENTER_MATERIAL_TIMEOUT_MS)
        }
    }

    open fun isExitMaterialEnable(): Boolean = false

    open fun exitMaterial(): AccountConfig.MaterialBean? = null

    open fun exitMaterialDelayLoadtime(): Int = 0

    /** Asks the ad service for the exit slot's material, so the exit page can carry it. */
    private fun preloadExitMaterial() {
        val davinciId = exitMaterial()?.davinciId ?: return
        // Skips the request while the activity is closing or when the slot already has cached
        // material, so the feature pv is recorded only for real requests.
        if (isFinishing || bbase.hades().hasCache(davinciId)) return
        bbase.usage().recordADFeaturePv(davinciId)
        bbase.hades().requestMaterialBySourceName(davinciId, object : LoadMaterialCallBack {
            override fun onFinished() {
                bbase.log(TAG, "exit material $davinciId loaded")
            }

            override fun onFailed() {
                bbase.log(TAG, "exit material $davinciId failed")
            }
        })
    }

    override fun onBackPressed() {
        if (isExitMaterialEnable() && !mExitPageShown) {
            // A null provider or a null fragment falls through to the default back handling.
            val exitPage = ExitMaterial.getExitFragmentProvider()?.exitFragment
            if (exitPage != null) {
                mExitPageShown = true
                // commitAllowingStateLoss lets a back press that comes after state is saved still
                // add the page instead of throwing.
                supportFragmentManager.beginTransaction()
                        .add(android.R.id.content, exitPage)
                        .commitAllowingStateLoss()
                return
            }
        }
        super.onBackPressed()
    }

    override fun onDestroy() {
        // Clears both the timeout and the delayed preload, so neither runs against a destroyed
        // activity.
        mHandler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    companion object {
        private const val TAG = "BaseActivity"

        /** how long the enter material may take to load before it counts as failed */
        const val ENTER_MATERIAL_TIMEOUT_MS = 3000L
    }
}
