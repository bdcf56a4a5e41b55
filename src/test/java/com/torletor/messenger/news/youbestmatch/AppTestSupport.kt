/*
 * Shared helpers for Robolectric tests. They drive the main looper until a condition holds and
 * clear process-wide singletons between tests. They also start and stop a local HTTP server that
 * the app's base URL setting points at.
 */
package com.torletor.messenger.news.youbestmatch

import android.os.Looper
import com.daltedex.business.bbase
import com.torletor.stubserver.StubServer
import org.robolectric.Shadows.shadowOf
import java.io.File

/** Runs the main looper task by task, while background work posts to it, until [done] holds (10 s at most). */
fun waitFor(what: String, done: () -> Boolean) {
    val looper = shadowOf(Looper.getMainLooper())
    val end = System.currentTimeMillis() + 10000
    while (!done()) {
        check(System.currentTimeMillis() < end) { "timed out: $what" }
        // Sleeping while idle lets background threads post work; otherwise one task runs and the
        // condition is checked again. check throws IllegalStateException with the message once 10
        // s have passed.
        if (looper.isIdle) Thread.sleep(10) else looper.runOneTask()
    }
}

/** Process-wide singletons outlive a test's Application: drop the database and the data cache. */
fun resetAppSingletons() {
    listOf(com.torletor.messenger.news.youbestmatch.db.daogenerate.AppDatabase::class.java to "INSTANCE",
            com.torletor.messenger.news.youbestmatch.utils.DataManager::class.java to "mDataManager").forEach { (c, f) ->
        c.getDeclaredField(f).apply { isAccessible = true }.set(null, null)
    }
}

/** Starts the local stand-in server on a free port, with [data], and points the app at it. */
fun startStubServer(data: File = File("stubs/server-data")): StubServer =
        StubServer.start(0, data).also { System.setProperty(bbase.HTTP_BASE_SETTING, it.baseUrl()) }

/** Stops [server], unless its test already did, and clears the app's pointer to it. */
fun stopStubServer(server: StubServer) {
    // runCatching swallows whatever stop throws when the server is already stopped, so the
    // property is always cleared.
    runCatching { server.stop() }
    System.clearProperty(bbase.HTTP_BASE_SETTING)
}
