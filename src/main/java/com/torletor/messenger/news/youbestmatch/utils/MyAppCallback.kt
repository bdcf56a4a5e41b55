/*
 * Converts the common_config reply for messenger_my_app into a MyAppResponse for a DataCallBack. A
 * reply with status 200 and errorCode 0 is passed through. Every other outcome is replaced by the
 * default parsed from R.raw.my_app, so each branch ends in onSuccess and none reports a failure to
 * the caller.
 */
package com.torletor.messenger.news.youbestmatch.utils

import android.app.Application
import com.daltedex.business.net.okhttp.HttpClientCallback
import com.google.gson.Gson
import com.torletor.messenger.news.youbestmatch.R
import com.torletor.messenger.news.youbestmatch.bean.MyAppResponse
import com.torletor.messenger.news.youbestmatch.e.DataCallBack

class MyAppCallback(private val application: Application,
                    private val callback: DataCallBack<MyAppResponse>,
                    private val gson: Gson) : HttpClientCallback<MyAppResponse>() {

    /**
     * The exception is not looked at, so a transport error gives the same result as a bad reply.
     */
    override fun onError(exception: Exception?) {
        //onError时读raw下的内容
        val content = IoUtils.readRawResource(application, R.raw.my_app)
        val defaultResponse = gson.fromJson<MyAppResponse>(content, MyAppResponse::class.java)
        callback.onSuccess(defaultResponse)
    }

    /**
     * ret is compared with exactly 200, so any other code, including other 2xx codes, goes
     * straight to the default.
     */
    override fun onResponse(ret: Int, responseData: String?) {
        if (ret == 200) {
            // The try also covers callback.onSuccess. If the caller's onSuccess throws, the catch
            // calls onSuccess a second time with the default content.
            try {
                // A null responseData parses to null, so reading errorCode throws and the catch
                // handles it.
                val myAppResponse = gson.fromJson<MyAppResponse>(responseData, MyAppResponse::class.java)
                if (myAppResponse.errorCode == 0) {
                    callback.onSuccess(myAppResponse)
                } else {
                    //errorCode返回不为0时，使用raw下的默认内容
                    val content = IoUtils.readRawResource(application, R.raw.my_app)
                    val defaultResponse = gson.fromJson<MyAppResponse>(content, MyAppResponse::class.java)
                    callback.onSuccess(defaultResponse)
                }

            } catch (e: Exception) {
                e.printStackTrace()
                //json解析出错时使用raw下的默认内容
                val content = IoUtils.readRawResource(application, R.raw.my_app)
                val defaultResponse = gson.fromJson<MyAppResponse>(content, MyAppResponse::class.java)
                callback.onSuccess(defaultResponse)
            }
        } else {
            //如果网络请求出错, 返回不是200时，使用res下的内容
            val content = IoUtils.readRawResource(application, R.raw.my_app)
            val defaultResponse = gson.fromJson<MyAppResponse>(content, MyAppResponse::class.java)
            callback.onSuccess(defaultResponse)
        }
    }
}
