/*
 * Holds the current session id in a shared companion field. onTotalSessionStart copies the id from
 * the trace config and records the start time. onTotalSessionEnd sends a SessionRecord built with
 * that id under "SESSION".
 */
package com.daltedex.matrix.tracer.core.impl

import com.daltedex.matrix.tracer.Tracer
import com.daltedex.matrix.tracer.core.ISessionCollect
import com.daltedex.matrix.tracer.data.SessionRecord

class SessionCollector : ISessionCollect {

    companion object {

        var mSessionId: String = ""
    }

    override fun onTotalSessionStart() {
        val config = Tracer.getTraceConfig()
        mSessionId = config.sessionID
        SessionRecord.recordStartTime(System.currentTimeMillis())
    }

    override fun onTotalSessionEnd() {
        DataSender.onDataSend("SESSION", SessionRecord.build(mSessionId).serialize())
    }

}
