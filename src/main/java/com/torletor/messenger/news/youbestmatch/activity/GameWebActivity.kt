/*
 * Shows one H5 game in a web view with script enabled: the web extra is the page URL and appName
 * is the title text. Opening the page records a usage event keyed by header. Any close through
 * finish posts a message event before the activity ends.
 */
package com.torletor.messenger.news.youbestmatch.activity

import android.os.Bundle
import android.widget.TextView
import com.evrelia.common.UsageConstant
import com.evrelia.common.UsageTracker
import com.torletor.messenger.news.youbestmatch.R
import com.torletor.messenger.news.youbestmatch.bean.events.MessageEvent
import com.torletor.messenger.news.youbestmatch.utils.StatusBarUtils
import org.greenrobot.eventbus.EventBus
import vip.frendy.kwebviewext.KWebViewExt

/**
 * The game page, opened by the game dialog with the extras web, appName, appIcon and header: the
 * WebviewActivity variant for H5 games, without bookmarks.
 */
class GameWebActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_game_web)
        StatusBarUtils.applyStatusBar(this)
        val web = intent.getStringExtra("web")
        val header = intent.getStringExtra("header")
        findViewById<TextView>(R.id.app_name).text = intent.getStringExtra("appName")
        findViewById<TextView>(R.id.back).setOnClickListener { onBackPressed() }

        val kwebview = findViewById<KWebViewExt>(R.id.kwebview)
        // H5 games run on script
        kwebview.getWebView().settings.javaScriptEnabled = true
        kwebview.loadUrl(web)

        // Missing header or web extras become empty strings, so the event always carries exactly
        // one key and value pair.
        UsageTracker.recordOncePerDay(UsageConstant.GAME_WEB_SHOW, mapOf((header ?: "") to (web ?: "")))
    }

    override fun finish() {
        // 101: back from a game page, counted by MainActivity for the rate guide
        EventBus.getDefault().post(MessageEvent(101))
        // Because the event is posted from finish and not from onDestroy, it only follows a close;
        // a screen destroyed by a configuration change posts nothing.
        super.finish()
    }
}
