package com.torletor.messenger.news.youbestmatch

import android.os.Looper
import org.robolectric.Shadows.shadowOf

/** Runs the main looper task by task, while background work posts to it, until [done] holds (10 s at most). */
fun waitFor(what: String, done: () -> Boolean) {
    val looper = shadowOf(Looper.getMainLooper())
    val end = System.currentTimeMillis() + 10000
    while (!done()) {
        check(System.currentTimeMillis() < end) { "timed out: $what" }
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
