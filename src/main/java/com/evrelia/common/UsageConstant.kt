/*
 * Sends analytics events through bbase.usage(). The pv overloads call record, the afPv overloads
 * call recordForAppsflyer, and pvAndAf calls both with the same path. The cRecordByDay overloads
 * only call record when a day stamp stored in SharePreUtils under the path does not match today,
 * so later calls on the same day are skipped. The object holds no state of its own; the only
 * persisted state is that day stamp. The rest of the object is the event-key strings that callers
 * pass as path.
 */
package com.evrelia.common

import com.daltedex.business.bbase
import com.daltedex.business.utils.SharePreUtils
import java.text.SimpleDateFormat
import java.util.Date
import java.util.HashMap

object UsageConstant {

    /**
     * Passes the map on unchanged. The map, String and path-only overloads differ only in which
     * record overload they reach.
     */
    fun pv(path: String, value: Map<String, String>){
        bbase.usage().record(path,value)
    }

    fun pv(path: String, value:String){
        bbase.usage().record(path,value)
    }

    fun pv(path: String){
        bbase.usage().record(path)
    }

    fun afPv(path: String){
        bbase.usage().recordForAppsflyer(path)
    }

    /**
     * Wraps the single value in a one-entry map under the key "value", because recordForAppsflyer
     * is given a map of Any here rather than a bare string. For example, value "x" becomes
     * {value=x}.
     */
    fun afPv(path: String, value:String){
        val data = HashMap<String,Any>()
        data.put("value", value)
        bbase.usage().recordForAppsflyer(path,data)
    }

    /**
     * Sends path and value through pv first and then afPv. If pv throws, afPv is not reached.
     */
    fun pvAndAf(path: String, value:String){
        pv(path, value)
        afPv(path,value)
    }

    fun pvAndAf(path: String){
        pv(path)
        afPv(path)
    }



    /**
     * Day gate: today's yyyyMMdd string, in the device's default time zone, is compared with the
     * string stored under path. Take two calls on one day. The first finds no match, records and
     * stores today. The second matches and does nothing. After local midnight the formatted string
     * changes, so the next call records again.
     */
    fun cRecordByDay(path: String, value: Int) {
        val today = SimpleDateFormat("yyyyMMdd").format(Date())
        if (SharePreUtils.getInstance().getString(path,"00000000") != today){
            bbase.log("cRecordByDay -> key")
            // Recording comes before the stamp is written. If record throws, nothing is stored,
            // and the next call that day tries again.
            bbase.usage().record(path, value)
            // The preference key is the event path itself. It therefore shares key space with any
            // other value stored in SharePreUtils under the same string.
            SharePreUtils.getInstance().setStringValue(path,today)
        }
    }

    /**
     * Uses the same day gate as the Int overload but records the path alone. All three overloads
     * read and write one stamp per path, so calling two of them with the same path on one day
     * records only the first.
     */
    fun cRecordByDay(path: String) {
        val today = SimpleDateFormat("yyyyMMdd").format(Date())
        if (SharePreUtils.getInstance().getString(path,"00000000") != today){
            bbase.log("cRecordByDay -> key")
            bbase.usage().record(path)
            SharePreUtils.getInstance().setStringValue(path,today)
        }
    }

    fun cRecordByDay(path: String, value: HashMap<String,String>) {
        val today = SimpleDateFormat("yyyyMMdd").format(Date())
        if (SharePreUtils.getInstance().getString(path,"00000000") != today){
            bbase.log("cRecordByDay -> key")
            bbase.usage().record(path, value)
            SharePreUtils.getInstance().setStringValue(path,today)
        }
    }

    /**
     * Event keys for the path arguments above. The const val entries are inlined at compile time,
     * while the plain val entries further down compile to getters on the object.
     */
    const val FEEDS_POPUP_CAN_SHOW_TOGGLE = "FEEDS_POPUP_CAN_SHOW_TOGGLE"
    const val FEEDS_POPUP_CAN_SHOW = "FEEDS_POPUP_CAN_SHOW"
    const val FEEDS_DETAIL_CLICKED = "FEEDS_DETAIL_CLICKED"
    const val FUNFEEDS_EVENT = "FUNFEEDS_EVENT"
    const val FEEDS_ABOUT_PV = "FEEDS_ABOUT_PV"
    const val FEEDS_ENABLE_START_CLICK = "FEEDS_ENABLE_START_CLICK"
    const val FEEDS_ENABLE_START_SHOWN = "FEEDS_ENABLE_START_SHOWN"

    const val CUSTOM_GDPR_DIALOG_COMFIRM = "CUSTOM_GDPR_DIALOG_COMFIRM"
    const val CUSTOM_GDPR_DIALOG_SHOW = "CUSTOM_GDPR_DIALOG_SHOW"

    const val MAIN_TAB_CLICKED = "MAIN_TAB_CLICKED"

    const val NEWS_PUSH_SHOWN = "NEWS_PUSH_SHOWN"
    const val CLICK_NEWS_PUSH_CLOSE = "CLICK_NEWS_PUSH_CLOSE"
    const val CLICK_NEWS_PUSH_READ_MORE = "CLICK_NEWS_PUSH_READ_MORE"
    const val CLICK_NEWS_PUSH_NEWS_CONTENT = "CLICK_NEWS_PUSH_NEWS_CONTENT"
    const val CLICK_NEW_PUSH_EMPTY_CONTENT = "CLICK_NEW_PUSH_EMPTY_CONTENT"

    const val FEEDS_PUSH_ENABLE_CLICK = "FEEDS_PUSH_ENABLE_CLICK"

    const val OPEN = "OPEN"
    const val CLOSE = "CLOSE"

    const val STATISTICS_START_DIALOG_ACTIVITY_CRASH = "STATISTICS_START_DIALOG_ACTIVITY_CRASH"

    /**
     * Some keys are slash-separated paths and others are bare names. Every method here passes them
     * to the recorder unchanged.
     */
    val PAGE_SPLASH_SHOW: String = "/PAGE_SPLASH_SHOW"
    val READ_PHONE_STATE: String = "/APP/READ_PHONE_STATE"

    val MY_APP_SHOW: String = "MYAPP_SHOW"
    val MY_APP_APP_NUM: String = "MYAPP_APP_NUM"
    val MY_APP_APP_CLICK: String = "MYAPP_APP_CLICK"
    val MY_APP_TRANSFER_SHOW: String = "MYAPP_TRANSFER_SHOW"



    val ADD_APP_SEARCH:String = "ADDAPP_SEARCH"
    val ADD_APP_DONE: String = "ADDAPP_DONE"
    val DRAWER_SHOW:String = "DRAWER_SHOW"
    val DRAWER_ADD_APP:String = "DRAWER_ADD_APP"
    val DRAWER_CLEAR:String = "DRAWER_CLEAR"
    val DRAWER_SHARE :String = "DRAWER_SHARE"
    val DRAWER_FEEDBACK:String = "DRAWER_FEEDBACK"
    val DRAWER_SETTING:String = "DRAWER_SETTING"
    val DRAWER_AD:String = "DRAWER_AD"
    val QUICK_VISIT_SHOW:String = "QUICKVISIT_SHOW"
    val QUICK_VISIT_CLICK:String = "QUICKVISIT_CLICK"
    val QUICK_VISIT_ALL_SHOW:String = "QUICKVISIT_ALL_SHOW"
    val QUICK_VISIT_ALL_CLICK:String = "QUICKVISIT_ALL_CLICK"
    val QUICK_VISIT_WEB_SHOW:String = "QUICKVISIT_WEB_SHOW"
    val QUICK_VISIT_BOOKMARK_NUM:String = "QUICKVISIT_BOOKMARK_NUM"
    val REPORT_SHOW:String = "REPORT_SHOW"
    val REPORT_SHARE :String = "REPORT_SHARE"
    val SETTING_NOTIFICATION:String = "SETTING_NOTIFICATION"
    val NOTIFICATION_SHOW:String = "NOTIFICATION_SHOW"
    val NOTIFICATION_CLICK:String = "NOTIFICATION_CLICK"

    /**
     * These keys share a /MESSENGER/ prefix, and the full string, prefix included, is what reaches
     * record.
     */
    val APP_CRASH_GMS_RHABS_PV: String = "/MESSENGER/APP_CRASH_GMS_RHABS_PV"
    val BITMAP_LOADER_OOM: String = "/MESSENGER/BITMAP_OOM"
    val DALTEDEX_NOTIFICATION_OOM: String = "/MESSENGER/DALTEDEX_NOTIFICATION_OOM"
    val THROW_IF_CANNOT_DRAW: String = "/MESSENGER/THROW_IF_CANNOT_DRAW"
    val CAN_NOT_DRAW_IMAGEVIEW: String = "/MESSENGER/CANNOT_DRAW_IMAGEVIEW"

    val ADDAPP_REMOVE: String = "ADDAPP_REMOVE"

    val GUIDE_MYAPP_SHOW:String = "GUIDE_MYAPP_SHOW"
    val GUIDE_MYAPP_CLICK:String = "GUIDE_MYAPP_CLICK"
    val GUIDE_QUICKVISIT_SHOW:String = "GUIDE_QUICKVISIT_SHOW"
    val GUIDE_QUICKVISIT_CLICK:String = "GUIDE_QUICKVISIT_CLICK"

    val GAME_SHOW:String = "GAME_SHOW"
    val GAME_CLICK:String = "GAME_CLICK"
    val ALL_GAME_SHOW:String = "ALL_GAME_SHOW"
    val ALL_GAME_CLICK:String = "ALL_GAME_CLICK"
    val GAME_TRANSFER_SHOW:String = "GAME_TRANSFER_SHOW"
    val GAME_WEB_SHOW:String = "GAME_WEB_SHOW"
    val MYAPP_APP_REMOVE_SHOW:String = "MYAPP_APP_REMOVE_SHOW"
    val MYAPP_APP_REMOVE_CLICK:String = "MYAPP_APP_REMOVE_CLICK"
    val MYAPP_APP_REMOVE_DONE:String = "MYAPP_APP_REMOVE_DONE"
    val MYAPP_ADDAPP_CLICK: String = "MYAPP_ADDAPP_CLICK"


    val MYAPP_TIPS_SHOW: String = "MYAPP_TIPS_SHOW"
    val MYAPP_TIPS_CLICK: String = "MYAPP_TIPS_CLICK"

    val RECOMMEND_SOCIAL_APP_ITEM_CLICK = "RECOMMEND_SOCIAL_APP_ITEM_CLICK"
    val RECOMMEND_SOCIAL_APP_SHOW = "RECOMMEND_SOCIAL_APP_SHOW"
    val RECOMMEND_SOCIAL_APP_ITEM_SHOW = "RECOMMEND_SOCIAL_APP_ITEM_SHOW"
    val RECOMMEND_SOCIAL_APP_CLOSE = "RECOMMEND_SOCIAL_APP_CLOSE"

    val RAINBOW_HOME_CLICK = "RAINBOW_HOME_CLICK"
    val RAINBOW_QUICKVISIT_CLICK = "RAINBOW_QUICKVISIT_CLICK"
    val RAINBOW_ADDAPP_CLICK = "RAINBOW_ADDAPP_CLICK"
    val RAINBOW_ADDAPP_DONE = "RAINBOW_ADDAPP_DONE"


    val POPUP_PERMISSION_SHOW = "POPUP_PERMISSION_SHOW"
    val POPUP_PERMISSION_CLICK = "POPUP_PERMISSION_CLICK"

    val SETTING_FLOATBALL_OPEN = "SETTING_FLOATBALL_OPEN"
    val SETTING_FLOATBALL_CLOSE = "SETTING_FLOATBALL_CLOSE"



    val STATUS_PERMISSION_SHOW = "STATUS_PERMISSION_SHOW"

    val DRAWER_STATUS_CLICK = "DRAWER_STATUS_CLICK"
    val MYAPP_STATUS_CLICK = "MYAPP_STATUS_CLICK"

    val STATUS_SHOW = "STATUS_SHOW"
    val STATUS_CLICK = "STATUS_CLICK"


    val STATUS_PERMISSION_GRANT = "STATUS_PERMISSION_GRANT"
    val STATUS_PERMISSION_EXIT = "STATUS_PERMISSION_EXIT"

    val STATUS_SYSPERMISSION_SHOW = "STATUS_SYSPERMISSION_SHOW"
    val STATUS_SYSPERMISSION_ALLOW = "STATUS_SYSPERMISSION_ALLOW"
    val STATUS_SYSPERMISSION_DENY = "STATUS_SYSPERMISSION_DENY"


}
