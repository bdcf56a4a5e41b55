/*
 * A single shared instance receives page, event and session callbacks and forwards each to one of
 * three lazily built collectors. It replaces caller-supplied ids with ones it tracks itself:
 * onPageShow generates an id per page name, and later page records, hides and clicks look that id
 * up. The last recorded page supplies the origin for show and hide events. If no show has happened
 * for a name yet, these calls pass a null id.
 */
package com.daltedex.matrix.tracer.core.impl

import com.daltedex.matrix.debugView.log.DebugLogManager
import com.daltedex.matrix.tracer.core.EventNameMapper
import com.daltedex.matrix.tracer.core.IEventCollect
import com.daltedex.matrix.tracer.core.IPageCollect
import com.daltedex.matrix.tracer.core.ISessionCollect
import com.daltedex.matrix.tracer.data.DataNode
import com.daltedex.matrix.tracer.data.EventSubType
import com.daltedex.matrix.tracer.visibility.IdGenerator

/**
 * 数据采集的对外接口的实现
 * TODO:这里实际上应该识别多层页面集合器的，目前认为页面都是铺满全屏
 */
class DataCollectImpl private constructor() : IPageCollect, IEventCollect, ISessionCollect {




    /* 通过hash map 维护 现在不同层级页面的ID */
    private val pageIdName: HashMap<String, String> by lazy {
        // Keyed by page name. Showing the same name again overwrites its id, so later records,
        // hides and clicks use the id from the latest show.
        HashMap<String, String>()
    }


    private val eventCollector: IEventCollect by lazy {
        EventCollector()
    }

    private val sessionCollector: ISessionCollect by lazy {
        SessionCollector()
    }

    private val pageCollector: IPageCollect by lazy {
        PageCollector()
    }


    /**
     * Set only by onPageRecord. Until the first record, show and hide events pass a null origin id
     * and name.
     */
    var mOriginPageRecord: DataNode? = null

    /**
     * Set by onPageShow and left unchanged by onPageHide. Clicks after a hide still resolve to the
     * last shown page. While this is null, the map lookup in onClick yields null.
     */
    var mCurrentPageName: String? = null

    companion object {

        @Volatile
        private var instance: DataCollectImpl? = null

        /**
         * The first read of the volatile field skips the lock once an instance exists. The second
         * read inside the lock stops two threads that both saw null from each building an
         * instance.
         */
        fun getInstance(): DataCollectImpl {
            var localInstance = instance
            if (localInstance == null) {
                synchronized(this) {
                    localInstance = instance
                    if (localInstance == null) {
                        localInstance = DataCollectImpl()
                        instance = localInstance
                    }
                }
            }
            return localInstance!!
        }
    }


    // The page id stored for this page name is passed on instead of the given id.
    override fun onPageRecord(name: String, startTime: Long, startElapsedTime: Long, id: String?): DataNode {
        val record = pageCollector.onPageRecord(name, startTime, startElapsedTime, pageIdName[name])
        mOriginPageRecord = record
        return record
    }

    override fun onSessionEventStart(name: String) {
        eventCollector.onSessionEventStart(name)
    }

    override fun onSessionEventRestart(name: String) {
        eventCollector.onSessionEventRestart(name)
    }

    // The given name is replaced by the mapped session event name.
    override fun onSessionPause(name: String?) {
        eventCollector.onSessionPause(EventNameMapper.getEventName(EventSubType.SESSION_PAUSE))
    }

    override fun onSessionStop(name: String?) {
        eventCollector.onSessionStop(EventNameMapper.getEventName(EventSubType.SESSION_END))
    }

    override fun onTotalSessionStart() {
        sessionCollector.onTotalSessionStart()
    }

    override fun onTotalSessionEnd() {
        sessionCollector.onTotalSessionEnd()
    }

    // The origin comes from the last recorded page; a new id is generated for the shown page.
    override fun onPageShow(name: String, originId: String?, originName: String?, targetId: String?) {
        DebugLogManager.getInstance().addLog("PAGE_SHOW: $name")
        // The also block runs before onPageShow is called. This means the map and the current name
        // already hold the new id when the collector handles the event.
        eventCollector.onPageShow(name, mOriginPageRecord?.id, mOriginPageRecord?.name, IdGenerator.generateId().also {
            mCurrentPageName = name
            pageIdName[name] = it
        })
    }

    override fun onPageHide(name: String, originId: String?, originName: String?, targetId: String?) {
        DebugLogManager.getInstance().addLog("PAGE_HIDE: $name")
        eventCollector.onPageHide(name, mOriginPageRecord?.id, mOriginPageRecord?.name, pageIdName[name])
    }

    override fun onClick(clickViewName: String, pathId: String, pageId: String?) {
        // The pageId argument is ignored; the id comes from the current page name.
        eventCollector.onClick(clickViewName, pathId, pageIdName[mCurrentPageName])
    }


}
