/*
 * Shows the games of one group in a grid. The type extra is the title text, and with its " Games"
 * suffix removed it is the key into DataManager's game map. Each game becomes a GamesAllData row,
 * and one blank row is appended for the adapter's footer. Opening the screen records a usage event
 * with the group title.
 */
package com.torletor.messenger.news.youbestmatch.activity

import android.os.Bundle
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.widget.TextView
import com.evrelia.common.UsageConstant
import com.evrelia.common.UsageTracker
import com.torletor.messenger.news.youbestmatch.R
import com.torletor.messenger.news.youbestmatch.adapters.GamesAllAdapter
import com.torletor.messenger.news.youbestmatch.bean.GamesAllData
import com.torletor.messenger.news.youbestmatch.utils.DataManager
import com.torletor.messenger.news.youbestmatch.utils.StatusBarUtils

/**
 * All games of one group of the Games page. The "type" extra is the group's title ("<Group> Games").
 */
class GamesAllActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_quick_visit_all2)
        StatusBarUtils.applyStatusBar(this)

        val type = intent.getStringExtra("type")
        findViewById<TextView>(R.id.type).text = type
        findViewById<TextView>(R.id.back).setOnClickListener { finish() }

        // DataManager keys its groups without the " Games" the titles add
        val games = DataManager.instance.getGameMap()[type.removeSuffix(" Games")].orEmpty()
                .map { GamesAllData(it.header, it.appIcon, it.url, it.appName) }
        // A group title that is not in the map gives no entry, and orEmpty turns that into an
        // empty list, so the grid then holds only the footer row.
        val recyclerView = findViewById<RecyclerView>(R.id.all_content)
        // There are three columns, so a group of 7 games plus the footer fills rows of 3, 3 and 2.
        recyclerView.layoutManager = GridLayoutManager(this, 3)
        val adapter = GamesAllAdapter(this)
        recyclerView.adapter = adapter
        // GamesAllAdapter shows its footer in the last slot of the list
        adapter.submitList(games + GamesAllData("", "", "", ""))

        UsageTracker.recordEvent(UsageConstant.ALL_GAME_SHOW, type)
    }
}
