/*
 * Only writes a line through bbase.log for each float-ball state change; it changes no state and
 * starts no navigation.
 */
package com.torletor.messenger.news.youbestmatch.activity

import com.daltedex.business.bbase
import com.edison.floatwindow.permission.IFloatWindowListener

/**
 * Told when the float ball shows, hides or is tapped; the tap itself goes to
 * IFloatWindowCallback.backToMessenger (MainActivity).
 */
class FloatWindowListener : IFloatWindowListener {

    override fun onShow() {
        bbase.log(TAG, "float ball shown")
    }

    override fun onHide() {
        bbase.log(TAG, "float ball hidden")
    }

    override fun onClick() {
        bbase.log(TAG, "float ball clicked")
    }

    companion object {
        /**
         * The tag shared by all three messages.
         */
        private const val TAG = "FloatWindowListener"
    }
}
