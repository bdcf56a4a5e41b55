/*
 * Loads quick-visit link lists from DataManager and exposes them through three LiveData fields.
 * fetchQuickVisitData requests a map keyed by TYPE_EMAIL and TYPE_SOCIAL_MEDIA. On success
 * initDatas copies those entries into the LiveData on the UI thread; a failure leaves all three
 * unchanged.
 */
package com.torletor.messenger.news.youbestmatch.viewmodel

import android.arch.lifecycle.MediatorLiveData
import android.arch.lifecycle.ViewModel
import com.torletor.messenger.news.youbestmatch.bean.QuickVisitListData
import com.torletor.messenger.news.youbestmatch.e.DataCallBack
import com.torletor.messenger.news.youbestmatch.db.entity.QuickVisit
import com.torletor.messenger.news.youbestmatch.utils.DataManager
import com.evrelia.common.UsageTracker
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread

class QuickVisitViewModel : ViewModel() {
    companion object {
        /**
         * Keys looked up in the map passed to initDatas.
         */
        const val TYPE_EMAIL = "Email"
        const val TYPE_SOCIAL_MEDIA = "SocialMedia"
    }

    val socialList = MediatorLiveData<List<QuickVisitListData>>()
    val emailList = MediatorLiveData<List<QuickVisitListData>>()
    val quickVisitList = MediatorLiveData<List<QuickVisitListData>>()

    fun getSocialDatas(): MediatorLiveData<List<QuickVisitListData>> {
        return socialList
    }

    fun getEmailDatas(): MediatorLiveData<List<QuickVisitListData>> {
        return emailList
    }

    fun getQuickVisitDatas(): MediatorLiveData<List<QuickVisitListData>> {
        return quickVisitList
    }

    fun fetchQuickVisitData() {
        DataManager.instance.loadQuickVisitData(object : DataCallBack<HashMap<String, ArrayList<QuickVisitListData>>> {
            override fun onSuccess(data: HashMap<String, ArrayList<QuickVisitListData>>) {
                initDatas(data)
            }

            override fun onFail(error: String) {

            }

        })
    }

    /**
     * A key absent from the map sets its LiveData to null; doAsync here only hops to uiThread,
     * with no work on the background thread.
     */
    fun initDatas(map: HashMap<String, ArrayList<QuickVisitListData>>) = doAsync {
        uiThread {
            // The My apps section shows emailList as its social row and quickVisitList as its email
            // row; the Quick visit page shows socialList.
            emailList.value = map[TYPE_SOCIAL_MEDIA]
            quickVisitList.value = map[TYPE_EMAIL]
            socialList.value = map[TYPE_SOCIAL_MEDIA]
        }
    }

    /**
     * Joins every bookmark URL with a trailing comma, so two items "a" and "b" give "a,b,". It
     * passes that string to UsageTracker.recordOncePerDay under a key equal to the list size, here
     * "2".
     */
    private fun recordBookMark(list: List<QuickVisit>) {
        val builder = StringBuilder()
        for (item in list) {
            builder.append(item.appUrl + ",")
        }
        val map = HashMap<String, String>()
        map[list.size.toString()] = builder.toString()
        UsageTracker.recordOncePerDay(UsageTracker.quickVisitBookmarkNum, map)
    }
}
