// Stand-in for the analytics SDK (com.google.firebase.analytics.FirebaseAnalytics): inert, nothing is sent.
package com.google.firebase.analytics;

import android.content.Context;
import android.util.Log;

public final class FirebaseAnalytics {
    private static FirebaseAnalytics sInstance;

    private FirebaseAnalytics() {
    }

    /**
     * The context is ignored here, unlike in Firebase Analytics.
     */
    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (sInstance == null) {
            Log.i("FirebaseAnalytics", "analytics stand-in: nothing is sent");
            sInstance = new FirebaseAnalytics();
        }
        return sInstance;
    }
}
