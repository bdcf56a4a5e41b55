/*
 * Contract for building a page node from its name, wall and elapsed start times and optional id.
 */
package com.daltedex.matrix.tracer.core

import com.daltedex.matrix.tracer.data.DataNode

interface IPageCollect {
    fun onPageRecord(name: String, startTime: Long, startElapsedTime: Long, id: String?): DataNode
}
