/*
 * Immutable settings holding a fetch timeout and a debug flag, built only through the chained
 * Builder, which defaults to 5000 and false.
 */
package com.daltedex.privacywrapper

class ConfigSettings private constructor(val timeout: Long, val debug: Boolean) {
    class Builder {

        private var timeout: Long = 5 * 1000
        private var debug: Boolean = false

        fun setFetchTimeout(timeout: Long): Builder {
            this.timeout = timeout
            return this
        }

        fun setDebugModeEnabled(debug: Boolean): Builder {
            this.debug = debug
            return this
        }

        /**
         * Copies the builder's current values, so later setter calls don't change settings already
         * built.
         */
        fun build(): ConfigSettings {
            return ConfigSettings(timeout, debug)
        }
    }
}
