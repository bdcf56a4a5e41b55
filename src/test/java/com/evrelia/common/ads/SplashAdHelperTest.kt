/*
 * Tests the splash ad rules: a daily cap on shows, kept in shared preferences, and no ad request
 * on first launch or over the cap. It also checks that an ad shown through MainActivity counts
 * exactly once. Counts and the last show time are read back from preferences, and ad requests are
 * counted from usage records in the log.
 */
package com.evrelia.common.ads

import android.os.SystemClock
import com.evrelia.common.data.AppLaunch
import com.evrelia.common.data.SharedPreferencesManager
import com.mobutils.android.mediation.api.IPopupMaterial
import com.mobutils.android.mediation.api.OnMaterialClickListener
import com.mobutils.android.mediation.api.OnMaterialCloseListener
import com.torletor.messenger.news.youbestmatch.activity.BaseActivity
import com.torletor.messenger.news.youbestmatch.activity.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class SplashAdHelperTest {

    private val prefs = SharedPreferencesManager.getInstance()

    @Before
    fun realClock() {
        // the framework's DateUtils.isToday reads Robolectric's clock; the helper stores real times
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis())
    }

    /**
     * Counts ad requests by their usage records, each of which starts with "ad feature pv".
     */
    private fun adRequests() = ShadowLog.getLogsForTag("bbase-usage").count { it.msg.startsWith("ad feature pv") }

    @Test
    fun dailyCapBlocksUntilANewDay() {
        // Each of the maxEnterCount allowed shows is checked before onShowed raises the stored
        // count.
        repeat(ADConstant.maxEnterCount) {
            assertTrue(SplashAdHelper.canShow())
            SplashAdHelper.onShowed()
        }
        assertFalse(SplashAdHelper.canShow())

        // the last show was yesterday: allowed again, and the next show restarts the count at 1
        prefs.setLong(ADConstant.enterLastShowTimeKey, System.currentTimeMillis() - 24 * 3600 * 1000L)
        assertTrue(SplashAdHelper.canShow())
        SplashAdHelper.onShowed()
        assertEquals(1, prefs.getInt(ADConstant.enterCountKey, 0))
    }

    @Test
    fun enterAdIsNotRequestedOnFirstLaunchOrOverTheCap() {
        val helper = SplashAdHelper()
        assertTrue(AppLaunch.isFirstLaunch())
        // On first launch the helper skips the request, so no record is written.
        helper.checkAndLoadEnterAd(null)
        assertEquals(0, adRequests())

        AppLaunch.setFirstLaunch(false)
        helper.checkAndLoadEnterAd(null)
        assertEquals(1, adRequests())

        // Filling the day's cap stops further requests, so the count stays at 1.
        repeat(ADConstant.maxEnterCount) { SplashAdHelper.onShowed() }
        helper.checkAndLoadEnterAd(null)
        assertEquals(1, adRequests())
    }

    @Test
    fun oneShownEnterAdCountsOnce() {
        AppLaunch.setFirstLaunch(false)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The activity's own helper is read by reflection, so the test drives the instance that
        // MainActivity uses.
        val helper = BaseActivity::class.java.getDeclaredField("mSplashAdHelper")
                .apply { isAccessible = true }.get(main) as SplashAdHelper
        // the ad stand-in never serves an ad: this test hands the helper one, as if it had loaded
        SplashAdHelper::class.java.getDeclaredField("splashPopupMaterial").apply { isAccessible = true }
                .set(helper, object : IPopupMaterial {
                    override fun isExpired() = false
                    override fun setOnMaterialClickListener(listener: OnMaterialClickListener) {}
                    override fun setOnMaterialCloseListener(listener: OnMaterialCloseListener) {}
                    override fun showAsPopup() {}
                })
        // shown as BaseActivity shows it: the screen hears of the show
        assertTrue(helper.showAds(object : SplashAdHelper.IAdShowListener {
            // The listener forwards the show to MainActivity. Between them, the helper and the
            // activity must still leave the stored count at 1.
            override fun onAdsShow() = main.enterMaterialShowSuccess()
            override fun onAdsClick() {}
            override fun onAdsClose() {}
        }))
        assertEquals(1, prefs.getInt(ADConstant.enterCountKey, 0))
    }
}
