/*
 * Sets up an abstract application base class that does its heavy setup at startup only in the
 * process whose name equals the package name. In that process it starts the privacy wrapper with
 * debug mode off, then the bbase library, the preferences singleton and a default
 * uncaught-exception handler. It calls the subclass hook onInitMainProcess last, so subclasses can
 * rely on all of these being ready. The crash handler wraps the handler that was default before.
 * It records four known crash patterns, matched by top stack frame and message, and drops them
 * when they happen off the main thread.
 */
package com.evrelia.common.app

import android.os.Looper
import android.os.Process
import android.text.TextUtils
import android.util.Log
import com.daltedex.business.base.BBaseDaemonApplication
import com.daltedex.business.bbase
import com.daltedex.business.config.IBConfig
import com.daltedex.business.utils.Utils
import com.daltedex.privacywrapper.ConfigSettings
import com.daltedex.privacywrapper.GdprWrapper
import com.crashlytics.android.Crashlytics
import com.google.firebase.analytics.FirebaseAnalytics
import com.evrelia.common.Constant
import com.evrelia.common.UsageTracker
import com.evrelia.common.data.SharedPreferencesManager

abstract class CommonApp : BBaseDaemonApplication(), IBConfig {
    
    companion object {
        private val logTag = "vz-CommonApp"
    }

    /** The icon displayed on notification */
    protected abstract val idIconLauncher: Int

    /** crash handler */
    private var previousCrashHandler: Thread.UncaughtExceptionHandler? = null

    override fun onCreate() {
        super.onCreate()
        initMainProcess()
    }

    private fun initMainProcess() {
        val processName = Utils.getProcessName(this, Process.myPid())
        log("initMainProcess0 $processName")
        // A process whose name is empty or differs from the package name skips every step below,
        // so none of these services are started there.
        if (!TextUtils.isEmpty(processName) && processName == packageName) {
            // Init gdpr mode: close privacy stub debug mode
            GdprWrapper.getInstance(this).init(ConfigSettings.Builder().setDebugModeEnabled(false).build())
            // Runs before the preferences and crash handler setup, so bbase is already available
            // to log() and to anything these steps reach.
            initBBase()
            SharedPreferencesManager.getInstance().init(applicationContext, Constant.SP)
            // Init the custom crash handler
            initCustomCrashHandler()
            // Init other features
            onInitMainProcess()
        }
    }

    /**
     * Called once per main-process start, after every other setup step; never called in other
     * processes.
     */
    abstract fun onInitMainProcess()

    protected fun log(msg:String) {
        bbase.log(logTag, msg)
    }

    /**
     * If no default handler existed, nothing is installed and every crash keeps the platform's own
     * behaviour.
     */
    private fun initCustomCrashHandler() {
        previousCrashHandler = Thread.getDefaultUncaughtExceptionHandler()
        if (previousCrashHandler != null) {
            Thread.setDefaultUncaughtExceptionHandler(Thread.UncaughtExceptionHandler { t, e ->
                if (e != null && e.stackTrace != null && e.stackTrace.size > 0 && e.stackTrace[0] != null) {
                    val errorStack = e.stackTrace[0].toString()
                    if (errorStack.contains("com.google.android.gms") && e.message != null && e.message!!.contains("Results have already been set")) {
                        UsageTracker.record(UsageTracker.appCrashGmsRhabsPv)
                        // Returning here hands the exception to no other handler, so a background
                        // thread just ends; on the main thread control falls through to the
                        // previous handler.
                        if (t != Looper.getMainLooper().thread) return@UncaughtExceptionHandler
                    }
                }
                if (e != null && e.stackTrace != null && e.stackTrace.size > 0 && e.stackTrace[0] != null) {
                    val errorStack = e.stackTrace[0].toString()
                    if (errorStack.contains("graphics.BitmapFactory") && e.message != null && e.message!!.contains("Failed to allocate")) {
                        Crashlytics.logException(e)
                        if (t != Looper.getMainLooper().thread) return@UncaughtExceptionHandler
                    }
                }
                if (e != null && e.stackTrace != null && e.stackTrace.size > 0 && e.stackTrace[0] != null) {
                    val errorStack = e.stackTrace[0].toString()
                    if (errorStack.contains("com.daltedex.tark.sp.notification") && e.message != null && e.message!!.contains("An error occured while executing doInBackground")) {
                        Crashlytics.logException(e)
                        if (t != Looper.getMainLooper().thread) return@UncaughtExceptionHandler
                    }
                }
                if (e != null && e.stackTrace != null && e.stackTrace.size > 0 && e.stackTrace[0] != null) {
                    val errorStack = e.stackTrace[0].toString()
                    if (errorStack.contains("throwIfCannotDraw") && e.message != null && e.message!!.contains("Canvas: trying to use a recycled bitmap")) {
                        UsageTracker.record(UsageTracker.throwIfCannotDraw)
                        if (t != Looper.getMainLooper().thread) return@UncaughtExceptionHandler
                    }
                }
                // Every other crash, and a filtered one on the main thread (whose looper has ended),
                // is passed on to the handler that was the default before.
                previousCrashHandler?.uncaughtException(t, e)
            })
        }
    }

    private fun initBBase() {
        bbase.Ext.initBBaseApp(this, this)
        // Uses Log.e directly rather than log(), so this line is written through the platform log.
        Log.e(logTag, "bbase.debug2 : " + bbase.isDebug())
        bbase.fpush().setNotificationIcon(idIconLauncher)
        // Both callbacks are empty, so the result of widget setup is ignored and startup continues
        // either way.
        bbase.Ext.initBBaseWidgets(object : bbase.OnBBaseInitOKCallBack {
            override fun initSuccess() {
            }

            override fun initFail() {
            }
        })
        // Firebase
        FirebaseAnalytics.getInstance(this)
    }
}
