package com.torletor.messenger.news.youbestmatch.activity

import android.support.v7.app.AppCompatActivity

/**
 * Started through ActivityLauncher: a status video (J14). Its screen comes with that job.
 */
class StatusShowVideoActivity : AppCompatActivity()
