/*
 * Robolectric tests for the debug screen. Started with a plain intent, it closes at once. Started
 * through ActivityLauncher, it stays open, and each button is then clicked in turn and its effect
 * checked: a toast, the clipboard, the privacy flags, or the next activity. The order of clicks in
 * the second test matters, because the debug index advances by one step on every click.
 */
package com.torletor.messenger.news.youbestmatch.activity

import android.content.ClipboardManager
import android.content.Context
import android.provider.Settings
import android.view.View
import com.daltedex.tark.privacy.PrivacyPolicyHelper
import com.torletor.messenger.news.youbestmatch.R
import com.torletor.messenger.news.youbestmatch.utils.ActivityLauncher
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** The debug screen: reachable only through its action; each button's result. */
@RunWith(RobolectricTestRunner::class)
class TestActivityTest {
    private val app get() = RuntimeEnvironment.getApplication()

    @Test
    fun withoutItsActionTheScreenCloses() {
        // A plain buildActivity intent carries no action, so the screen must finish as soon as it
        // is created.
        assertTrue(Robolectric.buildActivity(TestActivity::class.java).setup().get().isFinishing)
    }

    @Test
    fun eachButtonDoesItsJob() {
        // started from a screen, as the drawer's debug item does
        ActivityLauncher.startTestActivity(Robolectric.buildActivity(android.app.Activity::class.java).setup().get())
        // The intent ActivityLauncher started is taken from the application's record of started
        // activities, then used to build the screen, so the screen receives exactly what the
        // launcher sends.
        val activity = Robolectric.buildActivity(TestActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        assertFalse(activity.isFinishing)
        fun click(id: Int) = activity.findViewById<View>(id).performClick()

        click(R.id.tokenBtn)
        assertEquals("", ShadowToast.getTextOfLatestToast()) // the sign-in stand-in has no token

        // A known ANDROID_ID is written first, so the clipboard check can compare against it.
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "id-4711")
        click(R.id.identifierBtn)
        val clip = (app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).primaryClip!!
        assertEquals("id-4711", clip.getItemAt(0).text.toString())

        // the debug index steps 0, 1, then back to -1 (off)
        listOf(0, 1, -1).forEach {
            click(R.id.recommendSocialAppBtn)
            assertEquals("index = [$it]", ShadowToast.getTextOfLatestToast())
        }

        // All three flags are set true first, so the check after the click proves the button
        // cleared each one of them.
        val privacy = PrivacyPolicyHelper.getInst(app).apply {
            isAccepted = true; isUsageCollectEnabled = true; isSubscribeAdvertisementEnabled = true
        }
        click(R.id.cleanFlagBtn)
        assertFalse(privacy.isAccepted || privacy.isUsageCollectEnabled || privacy.isSubscribeAdvertisementEnabled)
        // Clearing the flags restarts at the splash screen and closes this one.
        assertEquals(SplashActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        assertTrue(activity.isFinishing)
    }
}
