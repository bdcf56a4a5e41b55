// Stand-in for the anko-sdk25-coroutines listener helpers (org.jetbrains.anko.sdk25.coroutines.onClick):
// the click handler runs on the main thread.
package org.jetbrains.anko.sdk25.coroutines

import android.view.View

/**
 * Runs the handler directly, while anko launches it as a coroutine.
 */
fun View.onClick(handler: (v: View?) -> Unit) {
    setOnClickListener { v -> handler(v) }
}
