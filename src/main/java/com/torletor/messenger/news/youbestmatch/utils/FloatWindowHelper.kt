/*
 * Decides whether to show the floating window permission page, using a launch counter and a date
 * stored in PreferencesHelper. Each counted call is treated as one launch, so the method should be
 * called once per app start.
 */
package com.torletor.messenger.news.youbestmatch.utils

import com.daltedex.business.bbase
import com.edison.floatwindow.permission.b_2

/**
 * 用于判断是否展示悬浮窗权限页
 */
class FloatWindowHelper {

    /**
     * 首次打开App不弹，第二次弹，第二次之后每天弹一次
     */
    fun shouldShowPermissionFrg(): Boolean {
        // When b_2.a().b(app) is true, the answer is false and neither the counter nor the date
        // changes.
        if (!b_2.a().b(bbase.app())) {
            val prefs = PreferencesHelper.getInstance()
            val launchTimes = prefs.launchTimes.plus(1)
            val lastShowDate = prefs.lastShowFloatFrgDate
            val currentDate = DateUtils.getCurrentDate()

            prefs.launchTimes = launchTimes
            // Today's date is written on every counted call, whether or not the page shows, so the
            // check below compares with the previous call's date. Launches 1, 2, 3 on one day and
            // launch 4 on the next day give false, true, false, true.
            prefs.lastShowFloatFrgDate = currentDate

            return when {
                2 == launchTimes -> true
                launchTimes > 2 -> currentDate != lastShowDate
                else -> false
            }
        } else {
            return false
        }
    }

    companion object {
        var instance: FloatWindowHelper? = null

        /**
         * Creates the helper on first read. Because instance is a public var, setting it to null
         * makes the next read create a new helper.
         */
        val orCreateInstance: FloatWindowHelper
            get() {
                if (instance == null) {
                    instance = FloatWindowHelper()
                }
                return instance!!
            }
    }

}
