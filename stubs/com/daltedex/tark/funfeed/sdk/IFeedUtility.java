// Stand-in for the news feed SDK's host hook (com.daltedex.tark.funfeed.sdk.IFeedUtility), implemented by the app.
package com.daltedex.tark.funfeed.sdk;

import com.mobutils.android.mediation.api.IMediation;

public interface IFeedUtility {
    String getAdServerUrl();

    String getToken();

    IMediation getMediation();
}
