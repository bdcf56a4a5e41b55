/*
 * Wraps the SharedPreferencesManager singleton in typed getters, setters and properties for app
 * flags, counters and date strings, each tied to one string key held in a field. No value is
 * cached here: every read and write goes straight to the manager. Each read passes a default that
 * is returned when the key has never been written, so these defaults decide behavior on a fresh
 * install. Callers reach one shared helper through getInstance or instance, which create it on
 * first use.
 */
package com.torletor.messenger.news.youbestmatch.utils

import com.evrelia.common.data.SharedPreferencesManager

class PreferencesHelper {
    /**
     * Lookups use the quoted key text, not the Kotlin field name, so changing a string makes
     * earlier saved values unreachable under the new key.
     */
    val FIRST_LAUNCH = "first_launch"
    val NOTIFICATION_STATUS = "notification_status"
    val CURRENT_THEME_VERSION = "current_theme_version"
    val RATE_GUIDE_SHOW_TIME = "rate_guide_show_time"//展示次数
    /**
     * The stored key text here is EXIT_GUIDE_DATE_RECORD, unlike the lowercase style of the other
     * keys, and only that text is used for lookups.
     */
    val RATE_GUIDE_DATE_RECORD = "EXIT_GUIDE_DATE_RECORD"//上次展示日期
    val SHOW_BOOK_MARK_TIPS = "show_bookmark_tips"
    /**
     * Holds a JSON record, not a flag, which QuickVisitPopUtil reads, updates and writes back.
     */
    val QUICK_VISIT_POP_RECORD = "quick_visit_can_pop"
    val SHOW_MY_APP_GUIDE = "show_my_app_guide"
    val SHOW_QUICK_VISIT_GUIDE = "show_quick_visit_guide"
    val SHOW_ADD_APP_ICON_DOT = "show_add_app_icon_dot"
    val SHOW_ADD_APP_ICON_GUIDE = "show_add_app_icon_guide"
    val MY_APP_JUMP_COUNT = "my_app_jump_count"
    val RATE_DIALOG_SHOW = "rate_dialog_show"
    val RATE_DIALOG_ENABLE = "rate_dialog_enable"
    val RATE_DIALOG_TIME = "rate_dialog_time"
    val RECOMMEND_APP_INDEX = "recommend_app_index"
    val CURRENT_JULIAN = "current_julian"
    val LAUNCH_TIMES = "launch_times"
    val LAST_SHOW_FLOAT_SET_DATE = "last_float_set_date"
    val FLOAT_BALL_STATE = "float_ball_state"

    /**
     * Reads the same key as getFirstLaunch but defaults to true, so the two disagree only until
     * setFirstLaunch has stored a value.
     */
    fun isFirstLaunch(): Boolean {
        return SharedPreferencesManager.getInstance().getBoolean(FIRST_LAUNCH, true)
    }

    fun getFirstLaunch(): Boolean {
        return SharedPreferencesManager.getInstance().getBoolean(FIRST_LAUNCH, false)
    }

    fun setFirstLaunch(launch: Boolean) {
        SharedPreferencesManager.getInstance().setBoolean(FIRST_LAUNCH, launch)
    }

    fun getCurrentThemeVersion(): Int {
        // -1 means no theme version has been stored yet.
        return SharedPreferencesManager.getInstance().getInt(CURRENT_THEME_VERSION, -1)
    }

    fun setCurrentThemeVersion(version: Int) {
        SharedPreferencesManager.getInstance().setInt(CURRENT_THEME_VERSION, version)
    }


    var isNotificationStatus: Boolean
        get() {
            return SharedPreferencesManager.getInstance().getBoolean(NOTIFICATION_STATUS, false)
        }
        set(enable) {
            SharedPreferencesManager.getInstance().setBoolean(NOTIFICATION_STATUS, enable)
        }

    var rateGuideShowTime: Int
        get() {
            return SharedPreferencesManager.getInstance().getInt(RATE_GUIDE_SHOW_TIME, 0)
        }
        set(times) {
            SharedPreferencesManager.getInstance().setInt(RATE_GUIDE_SHOW_TIME, times)
        }

    var rateGuideRecordDate: String
        get() {
            // "0000" is returned when nothing is stored; the !! turns a null from getString into a
            // NullPointerException.
            return SharedPreferencesManager.getInstance().getString(RATE_GUIDE_DATE_RECORD, "0000")!!
        }
        set(date) {
            SharedPreferencesManager.getInstance().setString(RATE_GUIDE_DATE_RECORD, date)
        }

    var isShowMarkTips: Boolean
        get() {
            return SharedPreferencesManager.getInstance().getBoolean(SHOW_BOOK_MARK_TIPS, false)
        }
        set(show) {
            SharedPreferencesManager.getInstance().setBoolean(SHOW_BOOK_MARK_TIPS, show)
        }

    fun getQuickVisitPopRecord(): String {
        // The default JSON has visit_times 0 and a fixed date, so QuickVisitPopUtil can parse it
        // even before anything has been stored.
        return SharedPreferencesManager.getInstance().getString(
            QUICK_VISIT_POP_RECORD,
            "{\"date\":\"19921112\",\"visit_times\":0}"
        )!!
    }

    fun setQuickVisitPopRecord(record: String) {
        SharedPreferencesManager.getInstance().setString(QUICK_VISIT_POP_RECORD, record)
    }

    fun isShowMyAppGuide(): Boolean {
        // Defaults to true, so the guide counts as pending until setShowMyAppGuide(false) is
        // stored.
        return SharedPreferencesManager.getInstance().getBoolean(SHOW_MY_APP_GUIDE, true)
    }

    fun setShowMyAppGuide(show: Boolean) {
        SharedPreferencesManager.getInstance().setBoolean(SHOW_MY_APP_GUIDE, show)
    }

    fun getShowQuickVisitGuide(): Boolean {
        return SharedPreferencesManager.getInstance().getBoolean(SHOW_QUICK_VISIT_GUIDE, true)
    }

    fun setShowQuickVisitGuide(show: Boolean) {
        SharedPreferencesManager.getInstance().setBoolean(SHOW_QUICK_VISIT_GUIDE, show)
    }

    var isShowAddAppIconDot: Boolean
        get() {
            return SharedPreferencesManager.getInstance().getBoolean(SHOW_ADD_APP_ICON_DOT, true)
        }
        set(value) {
            SharedPreferencesManager.getInstance().setBoolean(SHOW_ADD_APP_ICON_DOT, value)
        }

    var isShowAddAppIconGuide: Boolean
        get() {
            return SharedPreferencesManager.getInstance().getBoolean(SHOW_ADD_APP_ICON_GUIDE, true)
        }
        set(value) {
            SharedPreferencesManager.getInstance().setBoolean(SHOW_ADD_APP_ICON_GUIDE, value)
        }

    /**
     * The property is typed Long? but the getter supplies 0L when the key is unset.
     */
    var myAppJumpCount: Long?
        get() {
            return SharedPreferencesManager.getInstance().getLong(MY_APP_JUMP_COUNT, 0L)
        }
        set(value) {
            SharedPreferencesManager.getInstance().setLong(MY_APP_JUMP_COUNT, value)
        }

    var recommendAppIndex: Int
        get() {
            return SharedPreferencesManager.getInstance().getInt(RECOMMEND_APP_INDEX, 0)
        }
        set(value) {
            SharedPreferencesManager.getInstance().setInt(RECOMMEND_APP_INDEX, value)
        }

    var currentJulian: Int
        get() {
            return SharedPreferencesManager.getInstance().getInt(CURRENT_JULIAN, 0)
        }
        set(value) {
            SharedPreferencesManager.getInstance().setInt(CURRENT_JULIAN, value)
        }

    var launchTimes: Int
        get() {
            return SharedPreferencesManager.getInstance().getInt(LAUNCH_TIMES, 0)
        }
        set(value) {
            SharedPreferencesManager.getInstance().setInt(LAUNCH_TIMES, value)
        }

    var lastShowFloatFrgDate: String
        get() {
            // Falls back to the fixed string "19921112" when no date is stored, with the same !!
            // assertion as rateGuideRecordDate.
            return SharedPreferencesManager.getInstance()
                .getString(LAST_SHOW_FLOAT_SET_DATE, "19921112")!!
        }
        set(value) {
            SharedPreferencesManager.getInstance()
                .setString(LAST_SHOW_FLOAT_SET_DATE, value)
        }

    var isFloatBallOpened: Boolean
        get() {
            // Defaults to true, so the float ball counts as opened until a value is written.
            return SharedPreferencesManager.getInstance().getBoolean(FLOAT_BALL_STATE, true)
        }
        set(value) {
            SharedPreferencesManager.getInstance().setBoolean(FLOAT_BALL_STATE, value)
        }


    companion object {

        /**
         * Holds the cached helper; it stays null until the first getInstance call and is then
         * reused.
         */
        private var sInstance: PreferencesHelper? = null

        fun getInstance(): PreferencesHelper {
            if (sInstance == null) {
                sInstance = PreferencesHelper()
            }
            return sInstance!!
        }

        /**
         * The same helper under the name its callers use.
         */
        val instance: PreferencesHelper
            /**
             * The JvmName annotation gives this getter the JVM name instance; its default name
             * would be getInstance, which would clash with the function above.
             */
            @JvmName("instance") get() = getInstance()
    }
}
