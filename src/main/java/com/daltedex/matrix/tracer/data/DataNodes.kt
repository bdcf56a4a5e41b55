/*
 * Mutable holders that collectors fill field by field, each subclass adding what its record needs.
 * Timestamps declared with val capture System.currentTimeMillis() when the node is constructed,
 * not when it is filled or sent. A node built late therefore carries a late time.
 */
package com.daltedex.matrix.tracer.data

/** What a collector knows of one page or event, before RecordConverters turns it into a record. */
open class DataNode {
    var id: String? = null
    var name: String? = null
    var parent: DataNode? = null
    var originId: String? = null
    var originName: String? = null
}

class PageNode : DataNode() {
    var startTime = 0L
    var startElapsedTime = 0L
    var subType = PageSubType.FULL_SCREEN_PAGE
    /** When the page is recorded. */
    val endTime = System.currentTimeMillis()
    var sequence = 0
    var url: String? = null
    var referrer: String? = null
}

/** A page shown or hidden; targetId is the id of the page itself, shared by its show and hide. */
class PageEventNode : DataNode() {
    var subType = EventSubType.PAGE_SHOW
    var targetId: String? = null
    val time = System.currentTimeMillis()
    var extData: Map<String, String?>? = null
}

/** A click on a view of a page. */
class SessionEventNode : DataNode() {
    var pageId: String? = null
    var pathId: String? = null
    val eventType = EventSubType.CLICK
    val time = System.currentTimeMillis()
    /**
     * Rebuilt on every read from the current name, pageId and pathId, so later changes to those
     * fields show up. Null fields stay as null entries.
     */
    val extData: Map<String, String?> get() = mapOf("name" to name, "pageId" to pageId, "pathId" to pathId)
}

/** A session start or restart. */
class ClickNode : DataNode() {
    var subType = EventSubType.SESSION_START
    var viewId: String? = null
}
