/*
 * Shows one status image: the string from the "urlpath" extra is loaded by Glide into the image
 * view, and the back control returns through onBackPressed.
 */
package com.torletor.messenger.news.youbestmatch.activity

import android.net.Uri
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.bumptech.glide.Glide
import com.torletor.messenger.news.youbestmatch.R
import com.torletor.messenger.news.youbestmatch.utils.StatusBarUtils

class StatusShowActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_status_show)
        StatusBarUtils.applyStatusBar(this)
        initView()
    }

    fun initView() {
        val titleTv = findViewById<TextView>(R.id.tv_title_statusshow)
        val imageview = findViewById<ImageView>(R.id.iv_statusshow)
        val showimageLayout = findViewById<LinearLayout>(R.id.ly_status_showimage)

        val urlpath = intent.getStringExtra("urlpath")
        Uri.parse(urlpath)
        // Glide is given the raw extra string itself, not the parsed Uri from the line above.
        Glide.with(this).load(urlpath).into(imageview)

        findViewById<View>(R.id.ly_btnback_statusshow).setOnClickListener { onBackPressed() }
    }

}
