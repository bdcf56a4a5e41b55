/*
 * Forwards error-level messages to Android's Log.e under the given tag.
 */
package com.daltedex.matrix.tracer.visibility

import android.util.Log

object Logger {
    fun e(tag: String, msg: String) {
        Log.e(tag, msg)
    }
}
