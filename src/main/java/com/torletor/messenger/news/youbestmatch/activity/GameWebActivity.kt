package com.torletor.messenger.news.youbestmatch.activity

import android.support.v7.app.AppCompatActivity

/**
 * Started through ActivityLauncher: the game web page (J9). Its screen comes with that job.
 */
class GameWebActivity : AppCompatActivity()
