/*
 * Switches the parent's intercept flag on each touch event: disallowed during a gesture, allowed
 * again on up or cancel.
 */
package com.torletor.messenger.news.youbestmatch.fragment

import android.view.MotionEvent
import android.view.View

/**
 * Keeps a drag on the report's line chart from being taken by the parents (the pager): they may intercept
 * again once the finger is lifted. The chart itself still gets the touch.
 */
class ReportFragmentTouchListener : View.OnTouchListener {

    override fun onTouch(v: View, event: MotionEvent): Boolean {
        val action = event.actionMasked
        // For example, ACTION_DOWN and ACTION_MOVE pass true, and ACTION_UP passes false.
        v.parent?.requestDisallowInterceptTouchEvent(action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_CANCEL)
        return false
    }
}
