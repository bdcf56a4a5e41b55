/*
 * Sets the given overlay view to GONE on every tap it is registered for, and keeps no other state.
 */
package com.torletor.messenger.news.youbestmatch.activity

import android.view.View

/**
 * A tap on the add-app guide overlay, outside its "try" button, hides the overlay.
 */
class GuideAddAppClickListener(private val layoutGuide: View) : View.OnClickListener {

    override fun onClick(v: View?) {
        layoutGuide.visibility = View.GONE
    }
}
