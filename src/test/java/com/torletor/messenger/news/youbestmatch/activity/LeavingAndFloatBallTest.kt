/*
 * Drives MainActivity under Robolectric through three ways of leaving it: the rate dialog that
 * counted events raise on the next resume, two back presses that end on ExitFragment, and the
 * float-ball permission dialog hosted by DialogActivity. setUp starts the StubServer, clears the
 * RateGuide and EventBus singletons by reflection, then builds a resumed MainActivity, so every
 * test begins with empty guide state and a fresh default bus. Screens started by a click are only
 * recorded by the shadow application, so each test builds the next activity from the recorded
 * intent. Results travel back through receiveResult.
 */
package com.torletor.messenger.news.youbestmatch.activity

import com.torletor.messenger.news.youbestmatch.stopStubServer
import com.torletor.messenger.news.youbestmatch.startStubServer
import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface
import android.net.Uri
import android.os.Looper
import android.provider.Settings
import android.view.View
import com.edison.floatwindow.permission.FloatWindowManager
import com.torletor.messenger.news.youbestmatch.R
import com.torletor.messenger.news.youbestmatch.bean.events.MessageEvent
import com.torletor.messenger.news.youbestmatch.fragment.ExitFragment
import com.torletor.messenger.news.youbestmatch.fragment.FloatPermissionFrg
import com.torletor.messenger.news.youbestmatch.utils.ActivityLauncher
import com.torletor.messenger.news.youbestmatch.utils.PreferencesHelper
import com.torletor.messenger.news.youbestmatch.utils.RateGuide
import com.torletor.stubserver.StubServer
import org.greenrobot.eventbus.EventBus
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowSettings
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/** MainActivity's rate guide, back twice to the exit page, and the float-ball dialog. */
@RunWith(RobolectricTestRunner::class)
class LeavingAndFloatBallTest {
    /**
     * Kept so tearDown stops the same server that setUp started.
     */
    private lateinit var server: StubServer
    /**
     * The controller, not the activity, is kept so tearDown can still move the activity through
     * its remaining lifecycle steps.
     */
    private lateinit var main: ActivityController<MainActivity>
    /**
     * A getter, so every use reads the current test's application rather than one captured
     * earlier.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        server = startStubServer()
        // the back-press clock of the guide lives in its singleton
        RateGuide::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        // so do the subscribers that earlier tests' activities left on the default bus
        EventBus::class.java.getDeclaredField("defaultInstance").apply { isAccessible = true }.set(null, null)
        // Must come after the bus is cleared: EventBus.getDefault() then builds a new default
        // instance, and MainActivity subscribes to that one, not to a bus left over from another
        // test.
        main = Robolectric.buildActivity(MainActivity::class.java).setup()
    }

    @After
    fun tearDown() {
        // Ends the activity's lifecycle before the server goes away, so the next test does not
        // share a resumed activity.
        main.pause().stop().destroy()
        stopStubServer(server)
    }

    @Test
    fun countedEventsShowTheRateDialogOnTheNextResume() {
        // One posted event moves rateGuideShowTime from 0 to 1, as the assertion shows, but no
        // dialog appears until onResume runs.
        EventBus.getDefault().post(MessageEvent(101))
        assertEquals(1, PreferencesHelper.instance.rateGuideShowTime)
        // The pause and resume pair is what makes MainActivity check the counter and show the
        // dialog.
        main.pause().resume()
        val rate = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(rate.isShowing)
        rate.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // the button's message only (a full idle never ends here: the main screen keeps asking for frames)
        var store = shadowOf(app).nextStartedActivity
        // Runs at most 50 single main-looper tasks and stops at the first recorded start.
        // nextStartedActivity removes the intent it returns, so the loop reads each intent once.
        repeat(50) { if (store == null) { shadowOf(Looper.getMainLooper()).runOneTask(); store = shadowOf(app).nextStartedActivity } }
        // The positive button starts a market details URI built from this app's own package name.
        assertEquals(Uri.parse("market://details?id=" + app.packageName), store!!.data)
        // The positive click moves the counter on to 2, which later stops the dialog from showing
        // again.
        assertEquals(2, PreferencesHelper.instance.rateGuideShowTime)

        // shown today already: a later event shows nothing more
        val shown = ShadowDialog.getShownDialogs().size
        EventBus.getDefault().post(MessageEvent(102))
        main.pause().resume()
        assertEquals(shown, ShadowDialog.getShownDialogs().size)
    }

    @Test
    fun backTwiceLeavesThroughTheExitPage() {
        val activity = main.get()
        // The first press only warns with a toast. The activity stays open until a second press.
        activity.onBackPressed()
        assertEquals(app.getString(R.string.exit_app_press_two), ShadowToast.getTextOfLatestToast())
        assertFalse(activity.isFinishing)

        activity.onBackPressed()
        // Runs the queued fragment transaction so ExitFragment is attached before the check.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(activity.supportFragmentManager.fragments.any { it is ExitFragment })
        assertFalse(activity.isFinishing)
        // Moves the looper clock on by two seconds. Only then does the exit page finish the
        // activity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertTrue(activity.isFinishing)
    }

    @Test
    fun floatDialogAsksTheOverlayPermissionThenShowsTheBall() {
        // With overlays refused, the set button has to ask for the permission instead of showing
        // the ball at once.
        ShadowSettings.setCanDrawOverlays(false)
        ActivityLauncher.startDialogActivity(main.get(), "float", null)
        // Builds DialogActivity from the intent that startDialogActivity recorded. The "float" tag
        // used there is also the fragment's tag.
        val dialogActivity = Robolectric.buildActivity(DialogActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        val frg = dialogActivity.supportFragmentManager.findFragmentByTag("float") as FloatPermissionFrg
        frg.dialog!!.findViewById<View>(R.id.tv_set).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        // The permission screen is started for a result, so the request code travels with this
        // record.
        val ask = shadowOf(dialogActivity).nextStartedActivityForResult
        assertNotNull(ask)
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, ask.intent.action)
        assertFalse(dialogActivity.isFinishing)

        // the user allows it and comes back: FloatWindowEvent(1) reaches MainActivity, which shows the ball
        ShadowSettings.setCanDrawOverlays(true)
        // Hands back the same intent, so DialogActivity's onActivityResult sees its own request
        // code. Overlays are already allowed by then.
        shadowOf(dialogActivity).receiveResult(ask.intent, Activity.RESULT_OK, null)
        assertTrue(FloatWindowManager.getInstance().isFloatWindowShowing())
        assertTrue(dialogActivity.isFinishing)

        // the close button tells the listener of the dismiss once
        var dismissals = 0
        // A second instance with a counting listener, shown on MainActivity, checks the close
        // button on its own.
        val closing = FloatPermissionFrg.getIns(object : FloatPermissionFrg.IDialogListener {
            override fun onSetPermissionClick() {}
            override fun onDiaDismiss() { dismissals++ }
        })
        closing.show(main.get().supportFragmentManager, "closing")
        // Runs the show transaction now, so the dialog and its close view exist before the click.
        main.get().supportFragmentManager.executePendingTransactions()
        closing.dialog!!.findViewById<View>(R.id.iv_close).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // Exactly one call: a second onDiaDismiss from the same close would fail here.
        assertEquals(1, dismissals)
    }
}
