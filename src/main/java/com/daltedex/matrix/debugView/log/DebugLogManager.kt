/*
 * Holds one process-wide, append-only list of lines: getInstance() returns the same object every
 * time, and addLog keeps call order.
 */
package com.daltedex.matrix.debugView.log

/** The tracer's debug log lines, kept in memory for a debug view. */
class DebugLogManager private constructor() {

    val logs = ArrayList<String>()

    fun addLog(log: String) {
        logs.add(log)
    }

    companion object {
        private val instance = DebugLogManager()

        fun getInstance(): DebugLogManager = instance
    }
}
