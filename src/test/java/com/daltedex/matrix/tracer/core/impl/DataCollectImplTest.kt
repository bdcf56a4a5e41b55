package com.daltedex.matrix.tracer.core.impl

import com.daltedex.matrix.tracer.Tracer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DataCollectImplTest {

    private val sent = ArrayList<Pair<String, Map<String, String?>>>()

    @Before
    fun setUp() {
        Tracer.init(Tracer.TraceConfig("session-1", Tracer.Origin.NATIVE) { type, path, data ->
            assertEquals("usage_ubt", type)
            sent.add(path to data!!)
        })
    }

    private fun events(type: String) = sent.filter { it.first == "EVENT" && it.second["type"] == type }.map { it.second }

    @Test
    fun pagesAndSessionReachTheUsageRecorder() {
        val collect = DataCollectImpl.getInstance()
        collect.onTotalSessionStart()
        collect.onPageShow("MyAppFragment", null, null, null)
        collect.onPageHide("MyAppFragment", null, null, null)
        collect.onPageShow("NewsFragment", null, null, null)
        collect.onTotalSessionEnd()

        val shows = events("PAGE_SHOW")
        val hide = events("PAGE_HIDE").single()
        assertEquals(listOf("MyAppFragment", "NewsFragment"), shows.map { it["pageName"] })
        assertEquals("MyAppFragment", hide["pageName"])
        // show and hide of one page carry that page's id
        assertNotNull(hide["eventId"])
        assertEquals(shows[0]["eventId"], hide["eventId"])
        for (record in shows + hide) {
            assertEquals("session-1", record["sessionId"])
            assertEquals("NATIVE", record["messageSource"])
        }
        val session = sent.single { it.first == "SESSION" }.second
        assertEquals("session-1", session["sessionId"])
        assertEquals("NATIVE", session["messageSource"])
    }

    @Test
    fun firstPageRecordIsSentWithoutAnAncestor() {
        DataCollectImpl.getInstance().onPageRecord("ReportFragment", 1000L, 10L, null)

        val page = sent.single { it.first == "PAGE" }.second
        assertEquals("ReportFragment", page["pageName"])
        assertEquals("1000", page["originTime"])
    }
}
