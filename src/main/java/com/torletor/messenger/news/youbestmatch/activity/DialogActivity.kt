package com.torletor.messenger.news.youbestmatch.activity

import android.support.v7.app.AppCompatActivity

/**
 * Started through ActivityLauncher: the dialog host for "float", "game" (J9, J15). Its screen comes with that job.
 */
class DialogActivity : AppCompatActivity()
