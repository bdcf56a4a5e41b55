package com.torletor.messenger.news.youbestmatch.activity

import android.support.v7.app.AppCompatActivity

/**
 * Started through ActivityLauncher: the settings (J13). Its screen comes with that job.
 */
class SettingActivity : AppCompatActivity()
