/*
 * Fetches the H5 game list with a blocking OkHttp call. It falls back to the bundled R.raw.game
 * JSON when the status is not 200, when error_code is non-zero, or when reading or parsing the
 * body throws.
 */
package com.torletor.messenger.news.youbestmatch.utils

import com.daltedex.business.bbase
import com.google.gson.Gson
import com.torletor.messenger.news.youbestmatch.R
import com.torletor.messenger.news.youbestmatch.bean.GameResponse
import okhttp3.OkHttpClient
import okhttp3.Request

fun requestGames(): GameResponse {
    val client = OkHttpClient()
    // The games server is the one the bbase.http.base setting names, as for the config requests.
    val base = (bbase.httpBase() ?: "https://api.example/").trimEnd('/')
    val request = Request.Builder().url("$base/fun/api/v1/games").build()
    val gson = Gson()
    // A connection failure makes execute() throw before any fallback runs, so that error reaches
    // the caller. use closes the response once the return leaves the block.
    client.newCall(request).execute().use { response ->
        val result = if (response.code() == 200) {
            try {
                val responseData = response.body()?.string()
                // A null or empty body makes fromJson return null, and reading error_code then
                // throws into the catch below.
                gson.fromJson(responseData, GameResponse::class.java).let {
                    if (it.error_code != 0) {
                        gson.fromJson(IoUtils.readRawResource(bbase.app(), R.raw.game), GameResponse::class.java)
                    } else {
                        it
                    }
                }
            } catch (e: Exception) {
                gson.fromJson(IoUtils.readRawResource(bbase.app(), R.raw.game), GameResponse::class.java).apply {
                    e.printStackTrace()
                }
            }
        } else {
            gson.fromJson(IoUtils.readRawResource(bbase.app(), R.raw.game), GameResponse::class.java)
        }
        // This throws if the bundled JSON also parses to null.
        return result!!
    }
}
