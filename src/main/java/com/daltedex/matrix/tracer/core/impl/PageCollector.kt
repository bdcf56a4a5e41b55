/*
 * Records full-screen page visits as a chain. Each PageNode takes its origin id and name from the
 * node recorded before it, goes to EventNameMapper.record, and then becomes the origin for the
 * next call.
 */
package com.daltedex.matrix.tracer.core.impl

import com.daltedex.matrix.tracer.core.EventNameMapper
import com.daltedex.matrix.tracer.core.IPageCollect
import com.daltedex.matrix.tracer.data.DataNode
import com.daltedex.matrix.tracer.data.PageNode
import com.daltedex.matrix.tracer.data.PageSubType

class PageCollector : IPageCollect {

    /**
     * Null until the first call, so the first page has null origin fields. Recording A then B
     * gives B the origin A.
     */
    private var mOriginPageRecord: DataNode? = null

    override fun onPageRecord(name: String, startTime: Long, startElapsedTime: Long, id: String?): DataNode {
        val pageNode = PageNode()
        pageNode.startTime = startTime
        pageNode.startElapsedTime = startElapsedTime
        // full screen page
        pageNode.subType = PageSubType.FULL_SCREEN_PAGE
        pageNode.id = id
        pageNode.name = name
        pageNode.originId = mOriginPageRecord?.id
        pageNode.originName = mOriginPageRecord?.name
        EventNameMapper.record(pageNode)
        // This runs after the origin fields are read, so a node never points to itself.
        mOriginPageRecord = pageNode
        return pageNode
    }

}
