/*
 * Checks what MessengerApplication sets up: the sp_common preferences, and a crash handler placed
 * over the default handler found at start. The handler swallows a set of known crashes on worker
 * threads and records usage for some of them. It passes every other crash, and any crash on the
 * main thread, to the handler it wrapped.
 */
package com.torletor.messenger.news.youbestmatch

import android.content.Context
import android.os.Looper
import com.evrelia.common.UsageConstant
import com.evrelia.common.data.SharedPreferencesManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class MessengerApplicationTest {

    /**
     * Read when the test instance is built, before anything below replaces the default handler. It
     * is put back after each test so that later tests keep it.
     */
    private val saved = Thread.getDefaultUncaughtExceptionHandler()

    @After
    fun restoreHandler() {
        Thread.setDefaultUncaughtExceptionHandler(saved)
    }

    /**
     * Each test crash carries one stack frame whose class is the given text, plus the given
     * message. The filters tell crashes apart by these two.
     */
    private fun crash(frame: String, message: String) = RuntimeException(message).apply {
        stackTrace = arrayOf(StackTraceElement(frame, "run", "X.java", 1))
    }

    @Test
    fun mainProcessSetUpRunsAndCrashHandlerFilters() {
        val app = RuntimeEnvironment.getApplication()
        assertTrue(app is MessengerApplication)

        // preferences "sp_common" are ready
        SharedPreferencesManager.getInstance().setInt("probe", 7)
        assertEquals(7, app.getSharedPreferences("sp_common", Context.MODE_PRIVATE).getInt("probe", 0))

        // the crash handler wraps the default handler present at start
        val passedOn = ArrayList<Throwable>()
        val previous = Thread.UncaughtExceptionHandler { _, e -> passedOn.add(e) }
        Thread.setDefaultUncaughtExceptionHandler(previous)
        // onCreate runs again so that the crash handler captures previous as the handler it wraps.
        app.onCreate()
        val handler = Thread.getDefaultUncaughtExceptionHandler()!!
        val t = Thread() // a worker thread: the filtered crashes end there

        handler.uncaughtException(t, crash("com.google.android.gms.tasks.Task", "Results have already been set"))
        handler.uncaughtException(t, crash("android.graphics.BitmapFactory", "Failed to allocate a 100 byte allocation"))
        handler.uncaughtException(t, crash("com.daltedex.tark.sp.notification.Loader",
            "An error occured while executing doInBackground()"))
        handler.uncaughtException(t, crash("android.graphics.BaseCanvas.throwIfCannotDraw",
            "Canvas: trying to use a recycled bitmap"))
        assertTrue(passedOn.isEmpty())
        val usage = ShadowLog.getLogsForTag("bbase-usage").map { it.msg }
        assertTrue(usage.contains(UsageConstant.APP_CRASH_GMS_RHABS_PV))
        assertTrue(usage.contains(UsageConstant.THROW_IF_CANNOT_DRAW))

        // This crash has the same message as a filtered one but an unknown frame class. The
        // message alone does not filter it, so it is passed on.
        val other = crash("com.torletor.messenger.news.youbestmatch.Any", "Results have already been set")
        handler.uncaughtException(t, other)
        assertSame(other, passedOn.single())

        // on the main thread a filtered crash is still passed on: its looper is gone
        val onMain = crash("android.graphics.BitmapFactory", "Failed to allocate a 100 byte allocation")
        handler.uncaughtException(Looper.getMainLooper().thread, onMain)
        assertSame(onMain, passedOn.last())
    }
}
