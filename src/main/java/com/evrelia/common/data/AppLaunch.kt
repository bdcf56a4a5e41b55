/*
 * Reads and writes one boolean through SharedPreferencesManager. An absent key reads as true, so a
 * fresh install counts as a first launch.
 */
package com.evrelia.common.data

/**
 * First-launch flag, under the same "first_launch" key the app's PreferencesHelper uses:
 * true until setFirstLaunch(false) is stored.
 */
object AppLaunch {
    private const val FIRST_LAUNCH = "first_launch"

    fun isFirstLaunch(): Boolean {
        return SharedPreferencesManager.getInstance().getBoolean(FIRST_LAUNCH, true)
    }

    fun setFirstLaunch(firstLaunch: Boolean) {
        SharedPreferencesManager.getInstance().setBoolean(FIRST_LAUNCH, firstLaunch)
    }
}
