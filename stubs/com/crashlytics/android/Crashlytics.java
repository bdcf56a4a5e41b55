// Stand-in for the crash reporting SDK (com.crashlytics.android.Crashlytics): crash reports are logged only.
package com.crashlytics.android;

import android.util.Log;

public final class Crashlytics {
    private Crashlytics() {
    }

    public static void logException(Throwable throwable) {
        // Unlike Crashlytics, which records the throwable as a non-fatal report for upload, this
        // only writes it to the log.
        Log.w("Crashlytics", "logException (stand-in)", throwable);
    }
}
