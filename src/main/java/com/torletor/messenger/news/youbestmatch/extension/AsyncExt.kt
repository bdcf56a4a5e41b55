/*
 * Runs a task's run() on a background thread through Anko doAsync, then passes its possibly null
 * result to callback() on the UI thread.
 */
package com.torletor.messenger.news.youbestmatch.extension

import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread
import java.util.concurrent.Future

class AsyncExt {

    companion object {

        fun execute(task: IBackgroundTask<Any>) : Future<Unit> {
            return doAsync {
                val result = task.run()
                uiThread {
                    task.callback(result)
                }
            }
        }
    }

    interface IBackgroundTask<T> {
        fun run(): T?
        fun callback(data: T?)
    }
}
