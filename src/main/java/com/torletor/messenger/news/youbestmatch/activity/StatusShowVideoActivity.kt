/*
 * Plays one video with standard playback controls. The path from the urlpath extra goes to the
 * VideoView, which starts at once. The back control returns through onBackPressed.
 */
package com.torletor.messenger.news.youbestmatch.activity

import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.view.View
import android.widget.MediaController
import android.widget.VideoView

import com.torletor.messenger.news.youbestmatch.R
import com.torletor.messenger.news.youbestmatch.utils.StatusBarUtils

/** Plays the status video whose path comes in extra "urlpath", as StatusShowActivity shows an image. */
class StatusShowVideoActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_status_show_video)
        StatusBarUtils.applyStatusBar(this)
        initView()
    }

    fun initView() {
        val videoView = findViewById<VideoView>(R.id.vv_statusshow)
        // The MediaController gives play, pause and seek controls attached to this video view.
        videoView.setMediaController(MediaController(this))
        videoView.setVideoPath(intent.getStringExtra("urlpath"))
        videoView.start()

        findViewById<View>(R.id.ly_btnback_statusvideo).setOnClickListener { onBackPressed() }
    }

}
