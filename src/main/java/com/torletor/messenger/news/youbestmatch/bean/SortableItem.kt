/*
 * Holds one site and recomputes its section letter on every read.
 */
package com.torletor.messenger.news.youbestmatch.bean

/**
 * A site in the alphabetical "all" list; key is the upper-case first letter of the name, or "#"
 * when the name does not start with a letter.
 */
data class SortableItem(val name: String, val icon: String, val url: String, val id: String) {
    val key: String
        get() {
            val first = name.firstOrNull()?.toUpperCase()
            // Only ASCII letters qualify: "über" gives 'Ü', so the key is "#"; an empty name also
            // gives "#".
            return if (first != null && first in 'A'..'Z') first.toString() else "#"
        }
}
