/*
 * Click and long-click handlers for MyAppAdapter rows, most of which only forward to its
 * CloseListener, plus the background database task. An app tap updates the bound row at once,
 * hands a new MyAppDbData to adapter.updateDB, and opens JumpFragment with the package and the
 * count before this tap. UpdateDbTask writes such a row, adds a dated report row and posts
 * MessageEvent(100). Recommended-app and quick-visit taps record a page view and then open through
 * ActivityLauncher.
 */
package com.torletor.messenger.news.youbestmatch.adapters

import android.os.Bundle
import android.support.v4.app.FragmentActivity
import android.view.View
import android.view.ViewGroup
import com.evrelia.common.UsageConstant
import com.torletor.messenger.news.youbestmatch.bean.MyAppListData
import com.torletor.messenger.news.youbestmatch.bean.QuickVisitListData
import com.torletor.messenger.news.youbestmatch.bean.RecommendAppData
import com.torletor.messenger.news.youbestmatch.bean.events.MessageEvent
import com.torletor.messenger.news.youbestmatch.db.daogenerate.AppDatabase
import com.torletor.messenger.news.youbestmatch.db.entity.MyAppDbData
import com.torletor.messenger.news.youbestmatch.db.entity.MyAppReportData
import com.torletor.messenger.news.youbestmatch.fragment.JumpFragment
import com.torletor.messenger.news.youbestmatch.utils.ActivityLauncher
import com.torletor.messenger.news.youbestmatch.utils.DateUtils
import com.torletor.messenger.news.youbestmatch.utils.PreferencesHelper
import com.torletor.messenger.news.youbestmatch.utils.ResultCodes
import org.greenrobot.eventbus.EventBus
import org.jetbrains.anko.AnkoAsyncContext
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

// The listeners and the task of MyAppAdapter's rows.

/**
 * An app row: counts the open in the row and the database, then shows the jump dialog for the app
 * in the row's tag, which launches it.
 */
class ItemClickListener(private val adapter: MyAppAdapter) : View.OnClickListener {
    override fun onClick(view: View) {
        val data = view.tag as MyAppListData
        // The open count is stored as text in the row. Blank or non-numeric text counts as 0, so
        // the first tap shows 1.
        val clickTimes = data.openText.get()?.toIntOrNull() ?: 0
        val now = System.currentTimeMillis()
        data.openText.set((clickTimes + 1).toString())
        data.appDescription.set(DateUtils.formatTime(now))
        // The stored row carries the tap time and the raised count; for example, 4 opens before
        // the tap store 5.
        adapter.updateDB(MyAppDbData(now, clickTimes + 1, data.appTitle, data.packageName))
        val bundle = Bundle()
        bundle.putString("pn", data.packageName)
        // The dialog gets the count from before this tap, for example 4 when the row now shows 5.
        bundle.putInt("click_times", clickTimes)
        // The adapter's context must be a FragmentActivity, or this cast throws.
        JumpFragment.newInstance(bundle, null).show((adapter.context as FragmentActivity).supportFragmentManager, "jump")
    }
}

class ItemLongClickListener(private val closeListener: MyAppAdapter.CloseListener) : View.OnLongClickListener {
    override fun onLongClick(view: View): Boolean {
        closeListener.onDelete(view)
        // Returning true consumes the long press, so no click follows it.
        return true
    }
}

class GuideCloseListener(private val closeListener: MyAppAdapter.CloseListener) : View.OnClickListener {
    override fun onClick(view: View) {
        // The preference is stored before the callback, so the guide stays closed on later loads.
        PreferencesHelper.getInstance().setShowMyAppGuide(false)
        UsageConstant.pv(UsageConstant.GUIDE_MYAPP_CLICK)
        closeListener.onGuideClose()
    }
}

class AdItemCloseListener(private val closeListener: MyAppAdapter.CloseListener) : View.OnClickListener {
    override fun onClick(view: View) = closeListener.onAdClose()
}

class RecommendCloseListener(private val closeListener: MyAppAdapter.CloseListener) : View.OnClickListener {
    override fun onClick(view: View) = closeListener.onRecommendClose()
}

class QuickAllListener(private val closeListener: MyAppAdapter.CloseListener) : View.OnClickListener {
    override fun onClick(view: View) = closeListener.onQuick()
}

/**
 * Stores an app's open stats and one report row for it (run through doAsync); MessageEvent(100)
 * makes MainActivity refresh the list on its next resume.
 */
class UpdateDbTask(private val data: MyAppDbData) : (AnkoAsyncContext<MyAppAdapter>) -> Unit {
    override fun invoke(context: AnkoAsyncContext<MyAppAdapter>) {
        AppDatabase.getInstance().getMyAppDbDataDao().update(data)
        // Locale.US keeps the digits Western in any device language. The day follows the default
        // time zone of the open time.
        val today = SimpleDateFormat("yyyy-MM-dd", Locale.US).format(Date(data.lastOpenTime))
        // Each open inserts its own report row rather than updating an existing one.
        AppDatabase.getInstance().getMyAppReportDataDao().insert(MyAppReportData(0, today, data.appName, data.pckName))
        EventBus.getDefault().post(MessageEvent(100))
    }
}

/**
 * A recommended app: opens it when installed, else its store page (or its web page).
 */
class RecommendAppClickListener(private val holder: MyAppAdapter.RecommendViewHolder, private val data: RecommendAppData) : View.OnClickListener {
    override fun onClick(view: View) {
        UsageConstant.pv(UsageConstant.RECOMMEND_SOCIAL_APP_ITEM_CLICK, data.name)
        ActivityLauncher.openAppOrStore(holder.itemView.context, data.pck, data.defaultLink, data.link)
    }
}

/**
 * A quick-visit site: opens it in the web page.
 */
class SocialItemClickListener(private val data: QuickVisitListData?, private val parent: ViewGroup?) : View.OnClickListener {
    override fun onClick(view: View) {
        // A null item does nothing and records nothing.
        val site = data ?: return
        UsageConstant.pv(UsageConstant.QUICK_VISIT_CLICK, site.name)
        // The parent's context is used when a parent was given; otherwise the tapped view's
        // context is used.
        ActivityLauncher.startWebviewActivity(parent?.context ?: view.context, site.url, site.name, site.icon, site.header, ResultCodes.webRequestCode)
    }
}
