/*
 * Activity checks that accept null, plus short wrappers over the support FragmentManager.
 */
package com.torletor.messenger.news.youbestmatch.utils

import android.app.Activity
import android.os.Build
import android.support.annotation.IdRes
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentActivity

/**
 * A null receiver counts as destroying. Since && binds tighter than ||, isDestroyed is only
 * checked on API 17 and up, where it exists.
 */
fun Activity?.isDestroying(): Boolean =
    this == null || this.isFinishing || Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && this.isDestroyed

fun Activity.safelyFinish() {
    if (!isDestroying()) {
        finish()
    }
}

/**
 * commit() schedules the transaction instead of running it at once, so findFragmentByTag called
 * right after may not find the fragment yet.
 */
fun FragmentActivity.addFragment(@IdRes id: Int, fragment: Fragment, tag: String?) =
    this.supportFragmentManager?.beginTransaction()?.add(id, fragment, tag)?.commit()

fun FragmentActivity.replaceFragment(@IdRes id: Int, fragment: Fragment, tag: String?) =
    this.supportFragmentManager?.beginTransaction()?.replace(id, fragment, tag)?.commit()

fun FragmentActivity.findFragmentByTag(tag: String) = this.supportFragmentManager?.findFragmentByTag(tag)

fun FragmentActivity.findFragmentById(id: Int) = this.supportFragmentManager?.findFragmentById(id)
