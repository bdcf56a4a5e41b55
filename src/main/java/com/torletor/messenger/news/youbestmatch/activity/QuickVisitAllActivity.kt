/*
 * Lists the quick-visit entries of the category named by the "type" intent extra, under a matching
 * title with a back button. When a page opened from here returns the back result code,
 * onActivityResult sets isBackFromWeb and finishes. finish then passes that same code on to this
 * screen's caller, so the close runs up the chain of screens.
 */
package com.torletor.messenger.news.youbestmatch.activity

import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.RecyclerView
import android.widget.TextView

import com.torletor.messenger.news.youbestmatch.R
import com.torletor.messenger.news.youbestmatch.adapters.QuickVisitAdapter
import com.torletor.messenger.news.youbestmatch.utils.DataManager
import com.torletor.messenger.news.youbestmatch.utils.ResultCodes
import com.torletor.messenger.news.youbestmatch.utils.StatusBarUtils
import com.evrelia.common.UsageTracker

class QuickVisitAllActivity : BaseActivity() {

    // Set when the opened page reported back, so the same result is passed on to the caller.
    private var isBackFromWeb = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_quick_visit_all2)
        StatusBarUtils.applyStatusBar(this)

        val type = intent.getStringExtra("type")
        initData(type)
        UsageTracker.recordEvent(UsageTracker.getQuickVisitAllShow(),type)

    }

    private fun initData(type: String) {
        findViewById<TextView>(R.id.type).text = getTitleByType(type)
        findViewById<TextView>(R.id.back).setOnClickListener {
            finish()
        }
        // Looks the category up by the raw extra, and a type absent from the map gives null.
        val typeList = DataManager.instance.getQuickVisitMap()[type]
        val recyclerView = findViewById<RecyclerView>(R.id.all_content)
        val adapter = QuickVisitAdapter(this)
        recyclerView.adapter = adapter
        adapter.submitList(typeList)
    }

    private fun getTitleByType(type: String): CharSequence? {

        // Only the two known keys get localized titles; any other type, for example "News", is
        // shown as it is.
        return when {
            type == "SocialMedia" -> getString(R.string.social_media)
            type == "Email" -> getString(R.string.email)
            else -> type
        }
    }

    override fun finish() {
        // setResult has to come before super.finish to reach the caller. The flag is cleared so
        // only this close carries the code, and a plain back press leaves the default result.
        if (isBackFromWeb) {
            isBackFromWeb = false
            setResult(ResultCodes.backResultCode)
        }
        super.finish()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == ResultCodes.webRequestCode && resultCode == ResultCodes.backResultCode) {
            isBackFromWeb = true
            finish()
        }
        super.onActivityResult(requestCode, resultCode, data)
    }
}
