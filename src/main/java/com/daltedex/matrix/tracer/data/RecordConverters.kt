/*
 * Extension functions that turn tracer nodes into records for one session, giving each record a
 * fresh recordId from IdGenerator. The page and page-event converters walk up the parent chain to
 * the nearest enclosing PageNode and store its id as fatherId, or null when the walk reaches the
 * root. The page converter also fills in timing: duration is endTime minus startTime, so a node
 * spanning 1000 to 1500 records 500. Session-event and click records carry no parent link.
 */
package com.daltedex.matrix.tracer.data

import com.daltedex.matrix.tracer.Tracer
import com.daltedex.matrix.tracer.visibility.IdGenerator
import com.daltedex.matrix.tracer.visibility.Logger

/**
 * 将各类节点转换为对应的记录。
 */

fun PageNode.toPageRecord(sessionId: String, target: Target = Target.PAGE_TRANSFOR): PageRecord? {
    //寻找父页面的node id
    var parentNode : DataNode? = parent
    // The walk stops at the first ancestor that is a PageNode, skipping any other DataNode kinds
    // in between.
    while(parentNode != null && parentNode !is PageNode) {
        parentNode = parentNode.parent
    }
    // A page whose nearest page ancestor has its own id would name itself as its father, so the
    // page is logged and dropped and the caller gets null.
    if(parentNode != null && this.id == parentNode.id) {
        Logger.e("Tracer", "id same")
        return null
    }

    //转换
    return PageRecord(
        id = id,
        type = Type.PAGE,
        subType = PageSubType.FULL_SCREEN_PAGE,
        pageName = name,
        recordId = IdGenerator.nextId(),
        sessionId = sessionId,
        originTime = startTime,
        finalTime = endTime,
        duration = endTime - startTime,
        messageSource = Tracer.getInstance().origin,
        target = target.name,
        pageSequence = sequence,
        fatherId = parentNode?.id,
        url = url,
        referrer = referrer
    )
}



fun PageEventNode.toEventRecord(sessionId: String) : PageEventRecord {
    //寻找父页面的node id
    var parentNode : DataNode? = parent
    // Page ancestors with the same name as this event are skipped too, so the event attaches to
    // the closest enclosing page of a different name.
    while(parentNode != null && (parentNode !is PageNode || parentNode.name == name)) {
        parentNode = parentNode.parent
    }

    //转换
    return PageEventRecord(
        id = id,
        type = subType,
        pageName = name,
        recordId = IdGenerator.nextId(),
        sessionId = sessionId,
        messageSource = Tracer.getInstance().origin,
        originTime = time,
        fatherId = parentNode?.id,
        eventId = targetId,
        extData = extData
    )
}

/**
 * Unlike the page and event records, messageSource here stores the origin's name rather than the
 * origin itself.
 */
fun SessionEventNode.toSessionEventRecord(sessionId: String) : SessionEventRecord {

    //转换
    return SessionEventRecord(
        id = id,
        type = eventType,
        recordId = IdGenerator.nextId(),
        sessionId = sessionId,
        originTime = time,
        messageSource = Tracer.getInstance().origin.name,
        extData = extData
    )
}

/**
 * finalTime is stamped with the wall-clock time of conversion, not with any time held by the node.
 */
fun ClickNode.toClickRecord(sessionId: String) : ClickRecord {
    return ClickRecord(id=id,
                       sessionId=sessionId,
                       pageName=name,
                       viewId=viewId,
                       clickType=this.subType,
                       recordId=IdGenerator.nextId(),
                       finalTime=System.currentTimeMillis())
}
