/*
 * Decides whether a quick-visit popup may appear, using a daily counter kept as JSON through
 * PreferencesHelper. The first call on a new date resets the count to 1 and returns false. Later
 * calls that day raise it up to 10 and allow the popup on the 3rd, 6th and 9th calls.
 */
package com.torletor.messenger.news.youbestmatch.utils

import com.google.gson.Gson
import com.torletor.messenger.news.youbestmatch.bean.QuickVisitRecordData

class QuickVisitPopUtil {

    fun canShowPopUp(): Boolean {
        var canShow = false
        val gson = Gson()
        val record = PreferencesHelper.getInstance().getQuickVisitPopRecord()
        val data = gson.fromJson(record, QuickVisitRecordData::class.java)
        val curDate = DateUtils.getCurrentDate()
        if (data.date.equals(curDate)) {
            // Once visit_times reaches 10, this branch is skipped, nothing is written and false is
            // returned for the rest of that date.
            if (data.visit_times <= 9) {
                data.date = curDate
                data.visit_times = data.visit_times + 1
                val json = gson.toJson(data)
                PreferencesHelper.getInstance().setQuickVisitPopRecord(json)
                canShow = data.visit_times % 3 == 0
            }
        } else {
            data.date = curDate
            data.visit_times = 1
            val json = gson.toJson(data)
            PreferencesHelper.getInstance().setQuickVisitPopRecord(json)
        }
        return canShow
    }

    companion object {
        var ins: QuickVisitPopUtil? = null
        fun getInstance(): QuickVisitPopUtil {
            if (ins == null) {
                ins = QuickVisitPopUtil()
            }
            return ins!!
        }
    }
}
