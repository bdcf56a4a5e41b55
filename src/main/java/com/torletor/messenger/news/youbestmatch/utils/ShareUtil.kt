/*
 * Opens the system share chooser with plain text made of the given tips, a colon and this app's
 * store page URL, under a title of the app name followed by "Share".
 */
package com.torletor.messenger.news.youbestmatch.utils

import android.content.Context
import android.content.Intent
import com.torletor.messenger.news.youbestmatch.R

object ShareUtil {

    fun share(context: Context, tips: String) {
        val friend = "$tips: https://play.google.com/store/apps/details?id=com.torletor.messenger.news.youbestmatch"
        val intent = Intent()
        intent.action = Intent.ACTION_SEND
        intent.type = "text/plain"
        intent.putExtra(Intent.EXTRA_TEXT, friend)
        val chooser = Intent.createChooser(intent, "${context.getString(R.string.app_name)} Share")
        context.startActivity(chooser)
    }
}
