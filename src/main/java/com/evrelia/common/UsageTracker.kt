/*
 * A stateless facade: every function forwards straight to UsageConstant, and the accessors read
 * UsageConstant's values on each call. The synonyms record, recordEvent, logEvent, count, track
 * and trackEvent all end in the same one-argument pv call, so they differ only in name. Only the
 * recordOncePerDay overloads reach a different UsageConstant function.
 */
package com.evrelia.common

/**
 * The form the app's pages call usage recording in. Every call goes to UsageConstant: plain records
 * to pv, once-a-day records to cRecordByDay; the event names are UsageConstant's.
 * Reached as UsageTracker.x, UsageTracker.instance.x, UsageTracker.getInstance().x (Kotlin) and
 * UsageTracker.Companion.x / UsageTracker.instance.x (Java).
 */
class UsageTracker {
    companion object {
        @JvmField
        val instance: Companion = this

        /**
         * Returns the same companion as instance, for callers written in getInstance() style.
         */
        fun getInstance(): Companion = this

        fun record(path: String) = UsageConstant.pv(path)

        fun recordEvent(path: String) = UsageConstant.pv(path)

        fun recordEvent(path: String, value: String?) {
            // A null value falls back to the one-argument pv, so recordEvent(p, null) sends the
            // same as recordEvent(p).
            if (value == null) UsageConstant.pv(path) else UsageConstant.pv(path, value)
        }

        /**
         * Same as the two-argument recordEvent with a non-null value, so no null check is needed.
         */
        fun recordEventValue(path: String, value: String) = UsageConstant.pv(path, value)

        fun logEvent(path: String) = UsageConstant.pv(path)

        /**
         * Hands the caller's HashMap over as it is, unlike the Map overload of recordOncePerDay,
         * which copies.
         */
        fun logEvent(path: String, values: HashMap<String, String>) = UsageConstant.pv(path, values)

        fun count(path: String) = UsageConstant.pv(path)

        fun track(path: String) = UsageConstant.pv(path)

        fun trackEvent(path: String) = UsageConstant.pv(path)

        fun recordOncePerDay(path: String) = UsageConstant.cRecordByDay(path)

        fun recordOncePerDay(path: String, value: Int) = UsageConstant.cRecordByDay(path, value)

        /**
         * Copies the entries into a new HashMap before passing them on, so any Map type is
         * accepted and the caller's own map is not the one handed over.
         */
        fun recordOncePerDay(path: String, values: Map<String, String>) =
            UsageConstant.cRecordByDay(path, HashMap(values))

        /**
         * Getters rather than stored values: each read goes back to UsageConstant.
         */
        val appCrashGmsRhabsPv get() = UsageConstant.APP_CRASH_GMS_RHABS_PV
        val throwIfCannotDraw get() = UsageConstant.THROW_IF_CANNOT_DRAW
        val drawerStatusClick get() = UsageConstant.DRAWER_STATUS_CLICK
        val drawerAddApp get() = UsageConstant.DRAWER_ADD_APP
        val drawerFeedback get() = UsageConstant.DRAWER_FEEDBACK
        val drawerSetting get() = UsageConstant.DRAWER_SETTING
        val drawerClear get() = UsageConstant.DRAWER_CLEAR
        val drawerShare get() = UsageConstant.DRAWER_SHARE
        val drawerShow get() = UsageConstant.DRAWER_SHOW
        val rainbowAddAppClick get() = UsageConstant.RAINBOW_ADDAPP_CLICK
        val rainbowAddAppDone get() = UsageConstant.RAINBOW_ADDAPP_DONE
        val myAppAddAppClick get() = UsageConstant.MYAPP_ADDAPP_CLICK
        val myAppTipsClick get() = UsageConstant.MYAPP_TIPS_CLICK
        val myAppTipsShow get() = UsageConstant.MYAPP_TIPS_SHOW
        val settingNotification get() = UsageConstant.SETTING_NOTIFICATION
        val gameClick get() = UsageConstant.GAME_CLICK
        val gameShow get() = UsageConstant.GAME_SHOW
        val popupPermissionShow get() = UsageConstant.POPUP_PERMISSION_SHOW
        val popupPermissionClick get() = UsageConstant.POPUP_PERMISSION_CLICK
        val quickVisitShow get() = UsageConstant.QUICK_VISIT_SHOW
        val quickVisitBookmarkNum get() = UsageConstant.QUICK_VISIT_BOOKMARK_NUM
        val quickVisitEvent get() = UsageConstant.QUICK_VISIT_BOOKMARK_NUM
        val statusClick get() = UsageConstant.STATUS_CLICK
        val myAppShow get() = UsageConstant.MY_APP_SHOW
        val recommendSocialAppShow get() = UsageConstant.RECOMMEND_SOCIAL_APP_SHOW
        val guideMyAppShow get() = UsageConstant.GUIDE_MYAPP_SHOW
        val myAppNum get() = UsageConstant.MY_APP_APP_NUM
        val myAppTransferShow get() = UsageConstant.MY_APP_TRANSFER_SHOW

        // Names its callers read as getX() calls
        fun getQuickVisitAllShow() = UsageConstant.QUICK_VISIT_ALL_SHOW
        fun getQuickVisitWebShow() = UsageConstant.QUICK_VISIT_WEB_SHOW
        fun getStatusShow() = UsageConstant.STATUS_SHOW
        fun getStatusSysPermissionShow() = UsageConstant.STATUS_SYSPERMISSION_SHOW
        fun getStatusSysPermissionAllow() = UsageConstant.STATUS_SYSPERMISSION_ALLOW
        fun getStatusSysPermissionDeny() = UsageConstant.STATUS_SYSPERMISSION_DENY
        fun getNotificationShow() = UsageConstant.NOTIFICATION_SHOW
        fun getCannotDrawImageView() = UsageConstant.CAN_NOT_DRAW_IMAGEVIEW
        fun getReportShow() = UsageConstant.REPORT_SHOW
        fun getReportShare() = UsageConstant.REPORT_SHARE
        fun getMyAppStatusClick() = UsageConstant.MYAPP_STATUS_CLICK
        fun getRecommendSocialAppItemShow() = UsageConstant.RECOMMEND_SOCIAL_APP_ITEM_SHOW
        /**
         * Returns ALL_GAME_CLICK, which is not the GAME_CLICK that the gameClick property returns.
         */
        fun gameClickEvent() = UsageConstant.ALL_GAME_CLICK
    }
}
