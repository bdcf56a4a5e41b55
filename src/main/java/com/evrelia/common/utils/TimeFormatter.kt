/*
 * A new formatter is built on every call, so no instance is shared between threads. Locale.US
 * keeps the digits ASCII.
 */
package com.evrelia.common.utils

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object TimeFormatter {
    /** Millis as local "yyyy-MM-dd HH:mm:ss". */
    fun format(millis: Long): String {
        return SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(Date(millis))
    }
}
