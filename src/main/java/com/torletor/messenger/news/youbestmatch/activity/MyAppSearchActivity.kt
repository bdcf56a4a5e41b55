package com.torletor.messenger.news.youbestmatch.activity

import android.support.v7.app.AppCompatActivity

/**
 * Started through ActivityLauncher: the add-apps search (J5). Its screen comes with that job.
 */
class MyAppSearchActivity : AppCompatActivity()
