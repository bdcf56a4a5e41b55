/*
 * Treats a fragment as visible only when it is added, not hidden, and has a root view set to
 * VISIBLE. A null view counts as not visible.
 */
package com.daltedex.matrix.tracer.visibility

import android.support.v4.app.Fragment
import android.view.View

fun Fragment.isHumanVisible(): Boolean =
    isAdded && !isHidden && view?.visibility == View.VISIBLE

fun android.app.Fragment.isHumanVisible(): Boolean =
    isAdded && !isHidden && view?.visibility == View.VISIBLE
