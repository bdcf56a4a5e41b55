// Stand-in for the news feed SDK's push prefetcher (com.daltedex.tark.funfeed.utils.NewsPushCacheMgr):
// news push is a push service and is not rebuilt; the prefetch request is only logged.
package com.daltedex.tark.funfeed.utils;

import android.app.Application;
import android.util.Log;

public class NewsPushCacheMgr {
    private static final NewsPushCacheMgr INSTANCE = new NewsPushCacheMgr();

    public static NewsPushCacheMgr getInstance() {
        return INSTANCE;
    }

    public void checkCacheToPreFetchNews(Application application) {
        Log.i("NewsPushCacheMgr", "prefetch: no news push service (stand-in)");
    }
}
