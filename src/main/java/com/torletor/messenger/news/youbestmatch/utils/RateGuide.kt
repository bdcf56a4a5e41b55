/*
 * Decides when a rating prompt may appear, shows it, and handles a press-twice-to-exit back
 * gesture. A single shared instance comes from getInstance, so the last back-press time is kept
 * across calls. showRateDialog stores today's date, and canShowRateGuide reads that date, so the
 * prompt appears at most once per day.
 */
package com.torletor.messenger.news.youbestmatch.utils

import android.app.Activity
import android.content.Context
import com.daltedex.business.bbase
import com.torletor.messenger.news.youbestmatch.R

class RateGuide {

    /**
     * Window in milliseconds within which a second back press is not consumed.
     */
    private val BACK_PRESSED_INTERVAL = 2000
    private var lastBackPressedTime: Long = 0

    companion object {
        
        private var instance: RateGuide? = null

        fun getInstance(): RateGuide {
            if (instance == null) {
                instance = RateGuide()
            }
            return instance!!
        }
    }

    /**
     * 次数没用完 && 今日没展示过时，可展示rateGuide
     */
    fun canShowRateGuide(showTimes: Int): Boolean {
        // All three checks must pass: hadesShown is false, fewer than two shows so far, and no
        // prompt is recorded for today's date.
        return (!bbase.hades().hadesShown()
                && showTimes < 2
                && PreferencesHelper.getInstance().rateGuideRecordDate != DateUtils.getTodayDate())
    }

    fun showRateDialog(context: Context) {
        PreferencesHelper.getInstance().rateGuideRecordDate = DateUtils.getTodayDate()
        bbase.rate().setShortTitle(context.getString(R.string.app_name))
        bbase.rate().showRateDialog(context, "feedback@mail.example")
        bbase.rate().setOnRateClickListener {
            // Stores 2 as the show count, which is the value at which the showTimes < 2 check
            // fails.
            PreferencesHelper.getInstance().rateGuideShowTime = 2
        }
    }

    fun onBackPressed(activity: Activity): Boolean {
        var consumed = false
        // A first press, or a press more than 2000 ms after the last one, returns true and shows a
        // toast. A second press within that window returns false, so the caller can go ahead and
        // exit.
        if (System.currentTimeMillis() - lastBackPressedTime > BACK_PRESSED_INTERVAL) {
            lastBackPressedTime = System.currentTimeMillis()
            consumed = true
            ToastUtil.show(activity, activity.resources.getString(R.string.exit_app_press_two))
        } 
        return consumed
    }
}
