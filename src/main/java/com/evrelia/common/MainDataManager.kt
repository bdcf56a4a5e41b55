/*
 * Holds a MainDataManager singleton; getinstance builds a new instance from the given Context on
 * every call and stores it.
 */
package com.evrelia.common

import android.content.Context

/**
 * Main数据管理类
 */
class MainDataManager private constructor(context: Context) {

    companion object {
        private lateinit var instance: MainDataManager

        @Synchronized
        fun getinstance(context: Context): MainDataManager {
            instance = MainDataManager(context)
            return instance
        }
    }

}
