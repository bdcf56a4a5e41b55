/*
 * Loads three content lists for the messenger screens. Both config loads call the
 * integrated/common_config endpoint and differ only in the product_names value, and their
 * callbacks handle parsing and fallback. Games come from requestGames instead. Each result reaches
 * the caller through DataCallBack.onSuccess.
 */
package com.torletor.messenger.news.youbestmatch.utils

import com.daltedex.business.bbase
import com.google.gson.Gson
import com.torletor.messenger.news.youbestmatch.bean.GameResponse
import com.torletor.messenger.news.youbestmatch.bean.MyAppResponse
import com.torletor.messenger.news.youbestmatch.bean.QuickVisitResponse
import com.torletor.messenger.news.youbestmatch.e.DataCallBack

object AppConfigRequest {

    fun loadMyAppData(callback: DataCallBack<MyAppResponse>) {
        val gson = Gson()
        val application = bbase.app()
        val params = HashMap<String, Any>()
        params["product_names"] = "messenger_my_app"
        bbase.http().get("integrated/common_config", params, MyAppCallback(application, callback, gson))
    }

    fun loadQuickVisitData(callback: DataCallBack<QuickVisitResponse>) {
        val gson = Gson()
        val application = bbase.app()
        val params = HashMap<String, Any>()
        params["product_names"] = "messenger_quick_visit"
        bbase.http().get("integrated/common_config", params, QuickVisitCallback(application, callback, gson))

    }

    fun loadGameData(callback: DataCallBack<GameResponse>) {
        // requestGames runs on the calling thread, so this blocks until the network call and the
        // parse finish, and onSuccess is called on that same thread.
        callback.onSuccess(requestGames())
    }
}
