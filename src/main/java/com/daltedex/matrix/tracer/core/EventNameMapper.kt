/*
 * Dispatches a DataNode by its runtime class to the matching conversion and hands the serialized
 * map to DataSender. The session id is read from SessionCollector at the moment of each call, so a
 * node records the session current when it is sent, not when it was made.
 */
package com.daltedex.matrix.tracer.core

import com.daltedex.matrix.tracer.core.impl.DataSender
import com.daltedex.matrix.tracer.core.impl.SessionCollector
import com.daltedex.matrix.tracer.data.ClickNode
import com.daltedex.matrix.tracer.data.DataNode
import com.daltedex.matrix.tracer.data.EventSubType
import com.daltedex.matrix.tracer.data.PageEventNode
import com.daltedex.matrix.tracer.data.PageNode
import com.daltedex.matrix.tracer.data.SessionEventNode
import com.daltedex.matrix.tracer.data.toClickRecord
import com.daltedex.matrix.tracer.data.toEventRecord
import com.daltedex.matrix.tracer.data.toPageRecord
import com.daltedex.matrix.tracer.data.toSessionEventRecord

/**
 * Turns a node into its record, tagged with the current session id, and sends it: pages under
 * "PAGE", every event under "EVENT".
 */
object EventNameMapper {

    /**
     * Returns the enum constant's name unchanged, e.g. EventSubType.PAGE_SHOW gives "PAGE_SHOW".
     */
    fun getEventName(subType: EventSubType): String = subType.name

    fun record(node: DataNode) {
        val sessionId = SessionCollector.mSessionId
        // A plain DataNode, or any subclass not listed, matches no branch and is dropped without a
        // trace. A PageNode whose conversion yields null sends nothing.
        when (node) {
            is PageNode -> node.toPageRecord(sessionId)?.let { DataSender.onDataSend("PAGE", it.serialize()) }
            is PageEventNode -> DataSender.onDataSend("EVENT", node.toEventRecord(sessionId).serialize())
            is SessionEventNode -> DataSender.onDataSend("EVENT", node.toSessionEventRecord(sessionId).serialize())
            is ClickNode -> DataSender.onDataSend("EVENT", node.toClickRecord(sessionId).serialize())
        }
    }
}
