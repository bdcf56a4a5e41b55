/*
 * Installs a Tracer whose sender collects each sent path and data map. It then records one page
 * that was never shown and checks that the single PAGE message carries the page name and its time
 * as text.
 */
package com.daltedex.matrix.tracer.core.impl

import com.daltedex.matrix.tracer.Tracer
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DataCollectImplTest {

    @Test
    fun firstPageRecordIsSentWithoutAnAncestor() {
        val sent = ArrayList<Pair<String, Map<String, String?>>>()
        Tracer.init(Tracer.TraceConfig("session-1", Tracer.Origin.NATIVE) { _, path, data -> sent.add(path to data!!) })

        // no page of this name was shown, so its id is null, and it has no page ancestor
        DataCollectImpl.getInstance().onPageRecord("ReportFragment", 1000L, 10L, null)

        val page = sent.single { it.first == "PAGE" }.second
        assertEquals("ReportFragment", page["pageName"])
        assertEquals("1000", page["originTime"])
    }
}
