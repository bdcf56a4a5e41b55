/*
 * Node ids are random UUID strings. Record ids come from an AtomicLong, so concurrent callers each
 * get a distinct value, starting at "1".
 */
package com.daltedex.matrix.tracer.visibility

import java.util.UUID
import java.util.concurrent.atomic.AtomicLong

/** Node ids are unique across runs; record ids count up within the process. */
object IdGenerator {
    private val recordCount = AtomicLong()

    fun generateId(): String = UUID.randomUUID().toString()

    fun nextId(): String = recordCount.incrementAndGet().toString()
}
