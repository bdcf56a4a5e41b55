package com.torletor.messenger.news.youbestmatch.activity

import android.support.v7.app.AppCompatActivity

/**
 * Started through ActivityLauncher: the bookmarks list (J8). Its screen comes with that job.
 */
class BookmarksAllActivity : AppCompatActivity()
