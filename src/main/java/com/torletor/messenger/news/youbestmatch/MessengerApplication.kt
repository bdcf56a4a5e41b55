/*
 * Gives CommonApp the launcher icon, contact address and build stamp. onInitMainProcess wires up,
 * in order, the tracer, the exit page, the feed SDK and the notification.
 */
package com.torletor.messenger.news.youbestmatch

import com.daltedex.business.bbase
import com.daltedex.matrix.tracer.Tracer
import com.daltedex.tark.funfeed.sdk.FeedSdk
import com.daltedex.matrix.tracer.visibility.IdGenerator
import com.evrelia.common.ExitPage
import com.evrelia.common.app.CommonApp
import com.torletor.messenger.news.youbestmatch.constants.AppConstants
import com.torletor.messenger.news.youbestmatch.fragment.ExitFragment
import com.torletor.messenger.news.youbestmatch.funfeeds.FeedCache
import com.torletor.messenger.news.youbestmatch.funfeeds.FeedUtility
import com.torletor.messenger.news.youbestmatch.notifi.NotifyManager
import com.torletor.messenger.news.youbestmatch.utils.PreferencesHelper
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * The app's Application (named in the manifest). CommonApp runs the main-process set-up and then
 * onInitMainProcess.
 */
class MessengerApplication : CommonApp() {

    override val idIconLauncher: Int
        get() = R.mipmap.ic_launcher

    override fun getFeedBackEmailAddress(): String = AppConstants.contactEmail

    /** The time the installed package file was built, as yyyyMMddHHmm. */
    override fun targetAppBuildTime(): String =
        SimpleDateFormat("yyyyMMddHHmm", Locale.US).format(Date(File(applicationInfo.sourceDir ?: "").lastModified()))

    override fun onInitMainProcess() {
        // Tracer is initialized first. A new UUID becomes this run's session id, and every usage
        // record the tracer emits goes to bbase.usage().record with its type argument dropped.
        Tracer.init(Tracer.TraceConfig(IdGenerator.generateId(), Tracer.Origin.NATIVE) { _, path, data -> bbase.usage().record(path, data) })
        // The lambda is stored, not run, so no ExitFragment exists until the exit page is asked
        // for.
        ExitPage.register { ExitFragment.newInstance() }
        // FeedCache takes the Application itself as its context.
        FeedSdk.init(FeedUtility(), FeedCache(this))
        // The persistent notification comes back at launch while its setting is on.
        if (PreferencesHelper.instance.isNotificationStatus) {
            NotifyManager.getInstance().init()
        }
    }
}
