// Stand-in for the news feed SDK's cache hook (com.daltedex.tark.funfeed.sdk.IFeedCache), implemented by the app.
package com.daltedex.tark.funfeed.sdk;

import java.io.File;

public interface IFeedCache {
    boolean canWork();

    File getFileDir();
}
