/*
 * Keeps a single configuration behind static accessors. init() must run before getInstance,
 * getTraceConfig or getUsageRecorder, because reading the lateinit instance earlier throws
 * UninitializedPropertyAccessException. A second init swaps in a new instance.
 */
package com.daltedex.matrix.tracer

/**
 * The tracer's configuration, set once at app start by init(): the session id the collectors tag
 * records with, the origin the records name as their source, and the usage recorder they reach.
 */
class Tracer private constructor(private val config: TraceConfig) {

    /**
     * ClickRecord and SessionRecord read this at serialize time as their messageSource value.
     */
    val origin: Origin get() = config.origin

    enum class Origin { NATIVE }

    class TraceConfig(val sessionID: String, val origin: Origin, val usageRecorder: UsageRecorder)

    fun interface UsageRecorder {
        fun onUsageRecord(type: String, path: String, data: Map<String, String?>?)
    }

    companion object {
        private lateinit var instance: Tracer

        fun init(config: TraceConfig) {
            instance = Tracer(config)
        }

        fun getInstance(): Tracer = instance

        fun getTraceConfig(): TraceConfig = instance.config

        fun getUsageRecorder(): UsageRecorder = instance.config.usageRecorder
    }
}
