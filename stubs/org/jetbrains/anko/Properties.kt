// Stand-in for the anko-commons view property helpers (org.jetbrains.anko.textColor).
package org.jetbrains.anko

import android.widget.TextView

/**
 * The getter returns currentTextColor, while anko's getter throws instead.
 */
var TextView.textColor: Int
    get() = currentTextColor
    set(value) = setTextColor(value)
