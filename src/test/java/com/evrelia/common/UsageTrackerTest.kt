/*
 * Checks that recordOncePerDay writes one usage record per path per day. A second call on the same
 * day adds nothing, even with another value. An earlier day stored under the path's own preference
 * key lets the next call record again.
 */
package com.evrelia.common

import com.daltedex.business.utils.SharePreUtils
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class UsageTrackerTest {

    private fun records(path: String) = ShadowLog.getLogsForTag("bbase-usage").count { it.msg.startsWith(path) }

    @Test
    fun oncePerDayRecordsOnlyTheFirstCallOfADay() {
        val path = UsageTracker.settingNotification
        UsageTracker.recordOncePerDay(path, 1)
        UsageTracker.recordOncePerDay(path, 0)
        assertEquals(1, records(path))

        // a day stored from before: records again
        SharePreUtils.getInstance().setStringValue(path, "20000101")
        UsageTracker.recordOncePerDay(path, 1)
        assertEquals(2, records(path))
    }
}
