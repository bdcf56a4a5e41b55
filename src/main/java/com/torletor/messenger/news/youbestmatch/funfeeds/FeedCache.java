/*
 * Gives the feed SDK a cache location: it always reports itself usable and hands back the app's
 * external files directory.
 */
package com.torletor.messenger.news.youbestmatch.funfeeds;

import android.content.Context;

import com.daltedex.business.bbase;
import com.daltedex.tark.funfeed.sdk.IFeedCache;

import java.io.File;

public final class FeedCache implements IFeedCache {

    @org.jetbrains.annotations.Nullable
    private final Context context;

    public FeedCache(@org.jetbrains.annotations.Nullable Context context) {
        super();
        this.context = context;
    }

    @org.jetbrains.annotations.Nullable
    public final Context getContext() {
        return this.context;
    }

    @Override
    public boolean canWork() {
        return true;
    }

    @org.jetbrains.annotations.Nullable
    @Override
    public File getFileDir() {
        // Falls back to the application context when none was given
        final Context context = this.context!=null ? this.context : bbase.app();
        // getExternalFilesDir(null) can return null when external storage is unavailable, and a
        // null context also gives null, so callers must handle a missing directory.
        return context!=null ? context.getExternalFilesDir(null) : null;
    }
}
