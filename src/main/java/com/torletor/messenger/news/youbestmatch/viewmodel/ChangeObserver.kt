/*
 * Wraps a lambda as a LiveData Observer, passing every changed value straight to it.
 */
package com.torletor.messenger.news.youbestmatch.viewmodel

import android.arch.lifecycle.Observer

internal class ChangeObserver(private val callback: (data: Any?) -> Unit) : Observer<Any?> {
    override fun onChanged(data: Any?) {
        callback(data)
    }
}
