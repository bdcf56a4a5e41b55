/*
 * Immutable records whose serialize() flattens every field into a string-valued map: numbers go
 * through string templates and enums through name. ClickRecord and SessionRecord read the origin
 * from Tracer each time they serialize, so Tracer.init must have run before then.
 */
package com.daltedex.matrix.tracer.data

import com.daltedex.matrix.tracer.Tracer
import com.daltedex.matrix.tracer.visibility.IdGenerator

/** The records sent to the usage recorder; serialize() gives the map that is sent. */

data class PageRecord(
    val id: String?, val type: Type, val subType: PageSubType, val pageName: String?, val recordId: String,
    val sessionId: String, val originTime: Long, val finalTime: Long, val duration: Long,
    val messageSource: Tracer.Origin, val target: String, val pageSequence: Int, val fatherId: String?,
    val url: String?, val referrer: String?
) {
    /**
     * Nullable fields become null entries rather than being left out; e.g. a duration of 1500
     * serializes as "1500".
     */
    fun serialize(): Map<String, String?> = mapOf(
        "id" to id, "type" to type.name, "subType" to subType.name, "pageName" to pageName, "recordId" to recordId,
        "sessionId" to sessionId, "originTime" to "$originTime", "finalTime" to "$finalTime", "duration" to "$duration",
        "messageSource" to messageSource.name, "target" to target, "pageSequence" to "$pageSequence",
        "fatherId" to fatherId, "url" to url, "referrer" to referrer
    )
}

data class PageEventRecord(
    val id: String?, val type: EventSubType, val pageName: String?, val recordId: String, val sessionId: String,
    val messageSource: Tracer.Origin, val originTime: Long, val fatherId: String?, val eventId: String?,
    val extData: Map<String, String?>?
) {
    /**
     * With extData null, orEmpty() adds nothing. On a shared key the extData value wins, because
     * the right operand of + overrides; e.g. extData {"id": "a"} replaces the record's id.
     */
    fun serialize(): Map<String, String?> = mapOf(
        "id" to id, "type" to type.name, "pageName" to pageName, "recordId" to recordId, "sessionId" to sessionId,
        "messageSource" to messageSource.name, "originTime" to "$originTime", "fatherId" to fatherId, "eventId" to eventId
    ) + extData.orEmpty()
}

data class SessionEventRecord(
    val id: String?, val type: EventSubType, val recordId: String, val sessionId: String, val originTime: Long,
    val messageSource: String, val extData: Map<String, String?>?
) {
    fun serialize(): Map<String, String?> = mapOf(
        "id" to id, "type" to type.name, "recordId" to recordId, "sessionId" to sessionId,
        "originTime" to "$originTime", "messageSource" to messageSource
    ) + extData.orEmpty()
}

data class ClickRecord(
    val id: String?, val sessionId: String, val pageName: String?, val viewId: String?, val clickType: EventSubType,
    val recordId: String, val finalTime: Long
) {
    /**
     * messageSource is not a field here: it is read from the Tracer singleton on each call.
     */
    fun serialize(): Map<String, String?> = mapOf(
        "id" to id, "sessionId" to sessionId, "pageName" to pageName, "viewId" to viewId, "clickType" to clickType.name,
        "recordId" to recordId, "finalTime" to "$finalTime", "messageSource" to Tracer.getInstance().origin.name
    )

    companion object {
        // Fills id with a fresh UUID and recordId with the next counter value, stamps finalTime
        // now, and leaves viewId null.
        fun build(subType: EventSubType, name: String?, sessionId: String) = ClickRecord(
            id = IdGenerator.generateId(), sessionId = sessionId, pageName = name, viewId = null, clickType = subType,
            recordId = IdGenerator.nextId(), finalTime = System.currentTimeMillis()
        )
    }
}

/** One session: from the last recordStartTime to the moment it is built. */
data class SessionRecord(val sessionId: String, val startTime: Long, val endTime: Long) {
    /**
     * duration is worked out at serialize time from the stored fields; e.g. start 1000 and end
     * 4000 give "3000".
     */
    fun serialize(): Map<String, String?> = mapOf(
        "sessionId" to sessionId, "startTime" to "$startTime", "endTime" to "$endTime",
        "duration" to "${endTime - startTime}", "messageSource" to Tracer.getInstance().origin.name
    )

    companion object {
        // One start time shared by every build in the process. It stays 0 until recordStartTime is
        // first called.
        private var startTime = 0L

        fun recordStartTime(time: Long) {
            startTime = time
        }

        // endTime is stamped at build time. With no earlier recordStartTime the start is 0, and
        // the duration then equals the current epoch millis.
        fun build(sessionId: String) = SessionRecord(sessionId, startTime, System.currentTimeMillis())
    }
}
