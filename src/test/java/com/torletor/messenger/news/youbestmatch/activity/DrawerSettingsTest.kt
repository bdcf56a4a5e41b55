/*
 * Drives MainActivity's drawer and SettingActivity's notification switch against the local server.
 * It checks the intents each action starts and the notifications shown. Every test starts from a
 * fresh notification manager. Started activities are popped in order from the application's
 * shadow, so each assert sees the intent of the click just before it. The second test binds
 * NotifyService by hand so that the switch, the notification and its tap run end to end.
 */
package com.torletor.messenger.news.youbestmatch.activity

import com.torletor.messenger.news.youbestmatch.stopStubServer
import com.torletor.messenger.news.youbestmatch.startStubServer
import android.app.NotificationManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.support.v4.view.GravityCompat
import android.support.v4.widget.DrawerLayout
import android.support.v7.widget.SwitchCompat
import android.view.View
import com.daltedex.business.bbase
import com.evrelia.common.UsageConstant
import com.torletor.messenger.news.youbestmatch.R
import com.torletor.messenger.news.youbestmatch.bean.events.StatusOnEvent
import com.torletor.messenger.news.youbestmatch.constants.AppConstants
import com.torletor.messenger.news.youbestmatch.notifi.NotifyManager
import com.torletor.messenger.news.youbestmatch.notifi.NotifyService
import com.torletor.stubserver.StubServer
import org.greenrobot.eventbus.EventBus
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import java.time.Duration

/** The drawer of the running MainActivity and the settings with the persistent notification. */
@RunWith(RobolectricTestRunner::class)
class DrawerSettingsTest {
    private lateinit var server: StubServer
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        // the notification manager is process-wide and outlives a test's Application
        NotifyManager::class.java.getDeclaredField("mIns").apply { isAccessible = true }.set(null, null)
        server = startStubServer()
    }

    @After
    fun tearDown() {
        stopStubServer(server)
    }

    /**
     * Pops the oldest activity intent not yet taken. It is null when nothing was started, so
     * callers that expect one use !! on its component.
     */
    private fun nextStarted(): Intent = shadowOf(app).nextStartedActivity

    @Test
    fun eachDrawerItemOpensItsScreen() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Drains the intents MainActivity started while being set up, so the first pop below
        // belongs to the drawer's add click.
        while (shadowOf(app).nextStartedActivity != null) Unit
        val drawer = main.findViewById<DrawerLayout>(R.id.drawer_layout)
        fun click(id: Int) = main.findViewById<View>(id).performClick()

        click(R.id.toggle_title)
        // the drawer slides open; nothing draws here, so its scroll is stepped by hand
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // With the clock moved on, one computeScroll lets the drawer finish settling, and the idle
        // then runs whatever that posts.
        drawer.computeScroll()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(drawer.isDrawerOpen(GravityCompat.START))

        click(R.id.drawer_add)
        assertEquals(MyAppSearchActivity::class.java.name, nextStarted().component!!.className)

        click(R.id.drawer_feedback)
        val mail = nextStarted()
        // Feedback and share both arrive wrapped in a chooser; the real request is the chooser's
        // EXTRA_INTENT.
        assertEquals(Intent.ACTION_CHOOSER, mail.action)
        val send = mail.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)
        assertEquals(Intent.ACTION_SENDTO, send.action)
        assertEquals("mailto:" + AppConstants.contactEmail, send.dataString)

        click(R.id.drawer_setting)
        assertEquals(SettingActivity::class.java.name, nextStarted().component!!.className)

        click(R.id.drawer_share)
        val share = nextStarted().getParcelableExtra<Intent>(Intent.EXTRA_INTENT)
        assertEquals(Intent.ACTION_SEND, share.action)
        assertEquals("Try this app: https://play.google.com/store/apps/details?id=com.torletor.messenger.news.youbestmatch",
                share.getStringExtra(Intent.EXTRA_TEXT))

        click(R.id.drawer_ad)
        // The ad entry starts no screen; its click shows only as a usage record with the DRAWER_AD
        // prefix.
        assertTrue(ShadowLog.getLogsForTag("bbase-usage").any { it.msg.startsWith(UsageConstant.DRAWER_AD) })

        assertEquals(View.GONE, main.findViewById<View>(R.id.drawer_debug).visibility)

        // the status entry appears on StatusOnEvent(1) and opens the status saver
        val status = main.findViewById<View>(R.id.drawer_status)
        assertEquals(View.GONE, status.visibility)
        // The visibility is checked right after post, so the event must be handled on the posting
        // thread before post returns.
        EventBus.getDefault().post(StatusOnEvent(1))
        assertEquals(View.VISIBLE, status.visibility)
        status.performClick()
        assertEquals(StatusShareActivity::class.java.name, nextStarted().component!!.className)
    }

    @Test
    fun notificationSwitchShowsAndCancelsThePersistentNotification() {
        val notifications = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
        // the system's side of the binding: NotifyService as created for the app
        val service = Robolectric.buildService(NotifyService::class.java).create().get()
        shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, NotifyService::class.java), service.onBind(Intent()))
        val settings = Robolectric.buildActivity(SettingActivity::class.java).setup()
        val switch = settings.get().findViewById<SwitchCompat>(R.id.switch_notification)
        assertFalse(switch.isChecked)

        // This click turns the switch on. The idle lets the binding and the service's posted work
        // run before the count is checked.
        switch.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, notifications.allNotifications.size)

        // a tap on it goes through NotifyReceiver to MainActivity
        notifications.allNotifications[0].contentIntent.send()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(MainActivity::class.java.name, nextStarted().component!!.className)

        // the choice survives a restart
        settings.pause().stop().destroy()
        val again = Robolectric.buildActivity(SettingActivity::class.java).setup().get()
        val switch2 = again.findViewById<SwitchCompat>(R.id.switch_notification)
        assertTrue(switch2.isChecked)

        switch2.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(0, notifications.allNotifications.size)
        // Turning the switch off cancels the notification and opens nothing.
        assertNull(shadowOf(app).nextStartedActivity)
    }
}
