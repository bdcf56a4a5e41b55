package com.torletor.messenger.news.youbestmatch.utils;

import android.app.Activity;
import android.support.v4.content.ContextCompat;

import com.torletor.messenger.news.youbestmatch.R;

/**
 * Statusbar helper
 */
public class StatusBarUtils {

    /**
     * A null activity is ignored; otherwise the status bar is tinted app_main_blue_left.
     */
    public static void applyStatusBar(Activity activity) {
        if (activity != null) {
            StatusBarUtils2.setColor(activity, ContextCompat.getColor(activity, R.color.app_main_blue_left), 0);
        }
    }
}
