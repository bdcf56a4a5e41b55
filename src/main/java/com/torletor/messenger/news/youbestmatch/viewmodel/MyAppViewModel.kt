/*
 * Builds the list for a screen of the user's apps on a background thread and publishes it through
 * a MediatorLiveData. A fetch call stores the ad and recommend flags, asks DataManager for the
 * server's app list, and on success passes it to initDatas. initDatas joins the installed packages
 * with that list and with two database tables, then sorts the apps. It then inserts the ad, header
 * or guide, recommend and quickAndEmail rows before posting the result on the UI thread. The flags
 * are plain fields read when initDatas runs, so the values from the most recent fetch call apply.
 */
package com.torletor.messenger.news.youbestmatch.viewmodel

import android.arch.lifecycle.MediatorLiveData
import android.arch.lifecycle.ViewModel
import android.databinding.ObservableField
import com.daltedex.business.bbase
import com.torletor.messenger.news.youbestmatch.bean.MyAppListData
import com.torletor.messenger.news.youbestmatch.bean.MyAppResponse
import com.torletor.messenger.news.youbestmatch.db.entity.MyAppDbData
import com.torletor.messenger.news.youbestmatch.db.daogenerate.AppDatabase
import com.torletor.messenger.news.youbestmatch.e.DataCallBack
import com.torletor.messenger.news.youbestmatch.mgr.ABTest
import com.torletor.messenger.news.youbestmatch.utils.DataManager
import com.torletor.messenger.news.youbestmatch.utils.DateUtils
import com.torletor.messenger.news.youbestmatch.utils.PreferencesHelper
import com.torletor.messenger.news.youbestmatch.utils.RecomAppHelper
import com.evrelia.common.UsageTracker
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread
import java.util.Comparator

class MyAppViewModel : ViewModel() {

    /**
     * Only written inside uiThread at the end of initDatas, so observers receive only fully built
     * lists.
     */
    private val myAppList = MediatorLiveData<List<MyAppListData>>()
    private val comparator = AppComparator.instance
    /**
     * Both flags default to true and are read only in initDatas; the one-argument fetch leaves
     * mShowRecommend unchanged.
     */
    private var mShowAd = true
    private var mShowRecommend = true

    // Never-opened apps are ordered by their count, the rest by most recent open time
    private class AppComparator : Comparator<MyAppListData> {
        companion object {
            val instance: AppComparator = AppComparator()
        }

        /**
         * The sign of the Long difference is taken directly instead of converting it to Int, which
         * could overflow for large millisecond gaps; e.g. first 5000, second 2000 gives -3000, so
         * -1 and first sorts ahead; an app with time 0 sorts after any app with a nonzero time.
         */
        override fun compare(first: MyAppListData, second: MyAppListData): Int =
                if (first.lastOpenTime == 0L && second.lastOpenTime == 0L) second.openTimes - first.openTimes else
                    ((second.lastOpenTime - first.lastOpenTime).run { if (this > 0L) 1 else if (this < 0L) -1 else 0 })
    }

    fun getAppList(): MediatorLiveData<List<MyAppListData>> {
        return myAppList
    }


    /**
     * onFail does nothing, so a failed load leaves the last posted list in place.
     */
    fun fetchMyAppData(showAd: Boolean) {
        mShowAd = showAd
        DataManager.instance.loadMyAppData(object : DataCallBack<MyAppResponse> {
            override fun onSuccess(data: MyAppResponse) {
                initDatas(data)
            }

            override fun onFail(error: String) {
            }
        })
    }

    fun fetchMyAppData(showAd: Boolean, showRecommend: Boolean) {
        mShowAd = showAd
        mShowRecommend = showRecommend
        DataManager.instance.loadMyAppData(object : DataCallBack<MyAppResponse> {
            override fun onSuccess(data: MyAppResponse) {
                initDatas(data)
            }

            override fun onFail(error: String) {
            }
        })
    }

    /**
     * Runs through Anko doAsync, so the package manager and database calls happen off the main
     * thread.
     */
    fun initDatas(response: MyAppResponse) = doAsync {
        val recommendList = response.myApps
        val context = bbase.app()
        val packManager = context.packageManager
        val packageInfos = packManager.getInstalledPackages(0)

        val appDao = AppDatabase.getInstance().getMyAppDbDataDao()
        val deleteAppDao = AppDatabase.getInstance().getDeleteAppDataDao()
        // Maps each server-listed package name to its heat; for a duplicated name, the last entry
        // wins.
        val filterMap = HashMap<String, Int>()
        val showList = ArrayList<MyAppListData>()
        val mRecommendMap = RecomAppHelper.recommendMap()
        for (recommendInfo in recommendList) {
            filterMap[recommendInfo.packageName] = recommendInfo.heat
        }
        // A package in the delete table is skipped. One with a stored record is shown with its
        // saved stats. An unrecorded one is shown only if the server listed it.
        for (packageInfo in packageInfos) {
            val info = filterMap[packageInfo.packageName]
            val appData = appDao.getMyAppDbDataByPckName(packageInfo.packageName)
            val deletedData = deleteAppDao.getDeleteAppDbDataByPckName(packageInfo.packageName)

            if (deletedData == null) {
                if (appData != null) {
                    showList.add(MyAppListData(packageInfo.applicationInfo.loadLabel(packManager).toString(),
                            packageInfo.applicationInfo.loadIcon(packManager), ObservableField(DateUtils.formatTime(appData.lastOpenTime)), ObservableField(appData.openTimes.toString()),
                            appData.pckName, 0, appData.lastOpenTime, false, false,false,false))
                } else if (info != null) {
                    // Saving the record means later runs take the appData branch and keep showing
                    // this app even if the server stops listing it.
                    appDao.insertMyAppDbData(MyAppDbData(0L, 0, packageInfo.applicationInfo.loadLabel(packManager).toString(), packageInfo.packageName))
                    showList.add(MyAppListData(packageInfo.applicationInfo.loadLabel(packManager).toString(),
                            packageInfo.applicationInfo.loadIcon(packManager), ObservableField(""), ObservableField("0"),
                            packageInfo.packageName, info, 0, false, false,false,false))
                }
                // This only runs for apps not in the delete-app table, so removed apps stay in the
                // recommend map. Installed apps are dropped from it, leaving only uninstalled ones
                // to recommend.
                mRecommendMap.remove(packageInfo.packageName)
            }
        }

        // Sorting happens before the special rows are added, so those rows keep fixed positions.
        showList.sortWith(comparator)

        // With more than three apps the ad goes at index 3, right after the third app; e.g. five
        // apps give app, app, app, ad, app, app. The header or guide rows added next shift it down
        // by one or two.
        if (mShowAd && showList.isNotEmpty()) {
            if (showList.size <= 3) {
                showList.add(MyAppListData("", null, ObservableField(""), ObservableField("0"),
                        "", 0, 0, isAd = true,isHeader = false,isGuide = false,isRecommend = false))
            } else {
                showList.add(3, MyAppListData("", null, ObservableField(""), ObservableField("0"),
                        "", 0, 0, isAd = true, isGuide = false, isHeader = false,isRecommend = false))
            }
        }
        // The ad is added only to a non-empty list, so this means at least one app is present; an
        // empty result is posted with no extra rows.
        if (showList.size > 0) {
            if (!PreferencesHelper.instance.isShowMyAppGuide()) {
                showList.add(0, MyAppListData("header", null, ObservableField(""), ObservableField("0"),
                        "", 0, 0, isAd = false, isGuide = false, isHeader = true,isRecommend = false))
            } else {
                // In guide mode the guide takes index 0 and the header index 1, and the guide
                // display is logged at most once per day.
                showList.add(0, MyAppListData("guide", null, ObservableField(""), ObservableField("0"),
                        "", 0, 0, isAd = false, isGuide = true, isHeader = false,isRecommend = false))
                showList.add(1, MyAppListData("header", null, ObservableField(""), ObservableField("0"),
                        "", 0, 0, isAd = false, isGuide = false, isHeader = true,isRecommend = false))
                UsageTracker.instance.recordOncePerDay(UsageTracker.instance.guideMyAppShow)
            }
            // The map passed on here holds only recommended packages that are not installed.
            if (mShowRecommend && ABTest.getLaunchExperiment().isOn() && mRecommendMap.size > 0) {
                RecomAppHelper.setfinalMap(mRecommendMap)
                showList.add(showList.size, MyAppListData("recommend", null, ObservableField(""), ObservableField("0"),
                      "", 0, 0, isAd = false, isGuide = false, isHeader = false,isRecommend = true))
            }
            // Always the last row whenever any app is shown.
            showList.add(showList.size, MyAppListData("quickAndEmail", null, ObservableField(""), ObservableField("0"),
                    "", 0, 0, isAd = false,isGuide = false, isHeader = false,isRecommend = false,isQuickEmail = true))
        }
        uiThread {
            myAppList.value = showList
            // The logged count includes the ad, header, guide, recommend and quickAndEmail rows.
            UsageTracker.instance.recordOncePerDay(UsageTracker.instance.myAppNum, showList.size)
        }
    }
}
