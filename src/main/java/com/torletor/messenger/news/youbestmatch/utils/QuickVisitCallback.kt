/*
 * Converts the common_config reply for messenger_quick_visit into a QuickVisitResponse for a
 * DataCallBack. Only a reply with status 200 and errorCode 0 is delivered as received. A transport
 * error, another status, a non-zero errorCode or a parse exception is each answered with the
 * default parsed from R.raw.quickvisit, so the caller is only ever given onSuccess.
 */
package com.torletor.messenger.news.youbestmatch.utils

import android.app.Application
import com.daltedex.business.net.okhttp.HttpClientCallback
import com.google.gson.Gson
import com.torletor.messenger.news.youbestmatch.R
import com.torletor.messenger.news.youbestmatch.bean.QuickVisitResponse
import com.torletor.messenger.news.youbestmatch.e.DataCallBack

/**
 * gson is the instance that AppConfigRequest.loadQuickVisitData creates for each request.
 */
class QuickVisitCallback(private val application: Application,
                         private val callback: DataCallBack<QuickVisitResponse>,
                         private val gson: Gson) : HttpClientCallback<QuickVisitResponse>() {

    /**
     * The exception argument is unused, so every transport failure ends up with the same bundled
     * list.
     */
    override fun onError(exception: Exception?) {
        //onError时读raw下的内容
        val content = IoUtils.readRawResource(application, R.raw.quickvisit)
        val quickVisitResponse = gson.fromJson<QuickVisitResponse>(content, QuickVisitResponse::class.java)
        callback.onSuccess(quickVisitResponse)
    }

    /**
     * Only a ret of exactly 200 has its body parsed. Every other value goes to the default in the
     * else branch.
     */
    override fun onResponse(ret: Int, responseData: String?) {
        if (ret == 200) {
            // Because callback.onSuccess is inside this try, an exception thrown by the caller's
            // handler makes the catch call onSuccess again with the bundled list.
            try {
                // When responseData is null, fromJson returns null and the errorCode read throws,
                // which sends control to the catch.
                val visitResponse = gson.fromJson<QuickVisitResponse>(responseData, QuickVisitResponse::class.java)
                if (visitResponse.errorCode == 0) {
                    callback.onSuccess(visitResponse)
                } else {
                    //errorCode返回不为0时，使用raw下的默认内容
                    val content = IoUtils.readRawResource(application, R.raw.quickvisit)
                    val quickVisitResponse = gson.fromJson<QuickVisitResponse>(content, QuickVisitResponse::class.java)
                    callback.onSuccess(quickVisitResponse)
                }

            } catch (e: Exception) {
                e.printStackTrace()
                //json解析出错时使用raw下的默认内容
                val content = IoUtils.readRawResource(application, R.raw.quickvisit)
                val quickVisitResponse = gson.fromJson<QuickVisitResponse>(content, QuickVisitResponse::class.java)
                callback.onSuccess(quickVisitResponse)
            }
        } else {
            //如果网络请求出错, 返回不是200时，使用res下的内容
            val content = IoUtils.readRawResource(application, R.raw.quickvisit)
            val quickVisitResponse = gson.fromJson<QuickVisitResponse>(content, QuickVisitResponse::class.java)
            callback.onSuccess(quickVisitResponse)
        }
    }

}
