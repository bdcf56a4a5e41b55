/*
 * Hands the ad SDK's custom-material-view interface a layout resource id, which it reads through
 * getLayoutId. The id is fixed at construction.
 */
package com.torletor.messenger.news.youbestmatch.views;

import com.mobutils.android.mediation.api.ICustomMaterialView;

/**
 * The template a native ad is drawn with: the layout the ad SDK fills.
 */
public class AdNativeView implements ICustomMaterialView {
    private final int layoutId;

    public AdNativeView(int layoutId) {
        this.layoutId = layoutId;
    }

    public int getLayoutId() {
        return layoutId;
    }
}
