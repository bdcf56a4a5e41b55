/*
 * Wraps one private SharedPreferences file behind a lazily created, process-wide singleton. Until
 * init is called, prefs is null: every getter returns the given default and every setter does
 * nothing. Writes use apply, so they are queued to disk without waiting.
 */
package com.evrelia.common.data

import android.content.Context
import android.content.SharedPreferences

class SharedPreferencesManager {
    private var prefs: SharedPreferences? = null
    private var context: Context? = null
    private val createMainShortcutSuccessed = "create_main_shortcut_successed"
    private val dateAppFirstInstall = "/DATE_APP_FIRST_INSTALL"

    /**
     * Calling init again switches to the new file; values already written to the earlier file stay
     * there.
     */
    fun init(context: Context, fileName: String) {
        this.context = context
        prefs = context.getSharedPreferences(fileName, Context.MODE_PRIVATE)
    }

    fun getInt(key: String, defaultValue: Int): Int {
        return prefs?.getInt(key, defaultValue) ?: defaultValue
    }

    fun setInt(key: String, value: Int) {
        prefs?.edit()?.putInt(key, value)?.apply()
    }

    fun getBoolean(key: String, defaultValue: Boolean): Boolean {
        return prefs?.getBoolean(key, defaultValue) ?: defaultValue
    }

    fun setBoolean(key: String, value: Boolean) {
        prefs?.edit()?.putBoolean(key, value)?.apply()
    }

    fun getString(key: String, defaultValue: String): String? {
        // Returns defaultValue both before init and when the key is absent.
        return prefs?.getString(key, defaultValue) ?: defaultValue
    }

    fun setString(key: String, value: String) {
        prefs?.edit()?.putString(key, value)?.apply()
    }

    fun getLong(key: String, defaultValue: Long?): Long? {
        return prefs?.getLong(key, defaultValue!!) ?: defaultValue
    }

    fun setLong(key: String, value: Long?) {
        prefs?.edit()?.putLong(key, value!!)?.apply()
    }

    fun clearAll() {
        prefs?.edit()?.clear()?.apply()
    }

    companion object {
        /**
         * One instance is shared by every caller in the process, so the init done in CommonApp
         * serves all later getInstance callers.
         */
        private var instance: SharedPreferencesManager? = null

        fun getInstance(): SharedPreferencesManager {
            if (instance == null) {
                instance = SharedPreferencesManager()
            }
            return instance!!
        }
    }
}
