/*
 * Turns click, session and page callbacks into event records. Most handlers fill a fresh node with
 * a generated id and hand it to EventNameMapper.record. Session stop and pause instead send a
 * serialized ClickRecord at once under "EVENT". That record is tagged with
 * SessionCollector.mSessionId, so SessionCollector.onTotalSessionStart must run first.
 */
package com.daltedex.matrix.tracer.core.impl

import com.daltedex.matrix.tracer.core.EventNameMapper
import com.daltedex.matrix.tracer.core.IEventCollect
import com.daltedex.matrix.tracer.data.ClickNode
import com.daltedex.matrix.tracer.data.ClickRecord
import com.daltedex.matrix.tracer.data.EventSubType
import com.daltedex.matrix.tracer.data.PageEventNode
import com.daltedex.matrix.tracer.data.SessionEventNode
import com.daltedex.matrix.tracer.visibility.IdGenerator

class EventCollector : IEventCollect {

    /**
     * 会话页面点击事件
     */
    override fun onClick(clickViewName: String, pathId: String, pageId: String?) {
        // Each click gets a new id from IdGenerator, so repeated clicks on the same view still
        // give distinct records. A null pageId is stored as is.
        val sessionEventNode = SessionEventNode()
        sessionEventNode.name = clickViewName
        sessionEventNode.id = IdGenerator.generateId()
        sessionEventNode.pageId = pageId
        sessionEventNode.pathId = pathId
        EventNameMapper.record(sessionEventNode)
    }

    override fun onSessionEventRestart(name: String) {
        // Start and restart build the same kind of ClickNode and differ only in subType, so
        // consumers tell them apart by that field alone.
        val clickNode = ClickNode()
        clickNode.id = IdGenerator.generateId()
        clickNode.subType = EventSubType.SESSION_RESTART
        EventNameMapper.record(clickNode)
    }

    override fun onSessionEventStart(name: String) {
        val clickNode = ClickNode()
        clickNode.id = IdGenerator.generateId()
        clickNode.subType = EventSubType.SESSION_START
        EventNameMapper.record(clickNode)
    }

    override fun onSessionStop(name: String?) {
        // Stop and pause skip EventNameMapper and send right away, using the session id current at
        // call time.
        DataSender.onDataSend("EVENT", ClickRecord.build(EventSubType.SESSION_END, name, SessionCollector.mSessionId).serialize())
    }

    override fun onSessionPause(name: String?) {
        DataSender.onDataSend("EVENT", ClickRecord.build(EventSubType.SESSION_PAUSE, name, SessionCollector.mSessionId).serialize())
    }

    override fun onPageShow(name: String, originId: String?, originName: String?, targetId: String?) {
        // Show and hide copy the same arguments and differ only in subType. A null originId,
        // originName or targetId is passed through unchanged.
        val pageEventNode = PageEventNode()
        pageEventNode.subType = EventSubType.PAGE_SHOW
        pageEventNode.id = IdGenerator.generateId()
        pageEventNode.name = name
        pageEventNode.originId = originId
        pageEventNode.originName = originName
        pageEventNode.targetId = targetId
        EventNameMapper.record(pageEventNode)
    }

    override fun onPageHide(name: String, originId: String?, originName: String?, targetId: String?) {
        val pageEventNode = PageEventNode()
        pageEventNode.subType = EventSubType.PAGE_HIDE
        pageEventNode.id = IdGenerator.generateId()
        pageEventNode.name = name
        pageEventNode.originName = originName
        pageEventNode.originId = originId
        pageEventNode.targetId = targetId
        EventNameMapper.record(pageEventNode)
    }
}
