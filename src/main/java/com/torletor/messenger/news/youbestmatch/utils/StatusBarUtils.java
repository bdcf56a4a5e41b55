/*
 * Colours the status bar. applyStatusBar passes the app's main colour with no darkening to
 * setColor. setColor darkens the colour, then either sets the window's status bar colour or tints
 * an overlay view, depending on the SDK level.
 */
package com.torletor.messenger.news.youbestmatch.utils;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.torletor.messenger.news.youbestmatch.R;
import com.torletor.messenger.news.youbestmatch.views.StatusBarView;

/**
 * Statusbar helper
 *
 * Tints the status bar. From Lollipop the window colours it; on KitKat the status bar is made
 * translucent and a StatusBarView of its height is laid under it. Older systems are left alone.
 */
public class StatusBarUtils {

    public static void applyStatusBar(Activity activity) {
        // A null activity is ignored instead of throwing.
        if (activity != null) {
            setColor(activity, ContextCompat.getColor(activity, R.color.app_main_blue_left), 0);
        }
    }

    /**
     * alpha 0..255 darkens the colour by that much (0 keeps it as given).
     */
    public static void setColor(Activity activity, int color, int alpha) {
        int tinted = darken(color, alpha);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // Translucent status is cleared because setStatusBarColor has no visible effect while
            // that flag is set.
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            activity.getWindow().setStatusBarColor(tinted);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
            View bar = null;
            // Reuses an existing StatusBarView so repeated calls do not stack bars; if there are
            // several, the last one found is tinted.
            for (int i = 0; i < decorView.getChildCount(); i++) {
                if (decorView.getChildAt(i) instanceof StatusBarView) {
                    bar = decorView.getChildAt(i);
                }
            }
            if (bar == null) {
                bar = new StatusBarView(activity);
                decorView.addView(bar, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, statusBarHeight(activity)));
            }
            bar.setBackgroundColor(tinted);
            ViewGroup content = activity.findViewById(android.R.id.content);
            if (content.getChildCount() > 0) {
                // Lets the first content child pad itself below the now-translucent status bar
                // instead of drawing under it.
                content.getChildAt(0).setFitsSystemWindows(true);
            }
        }
    }

    private static int darken(int color, int alpha) {
        if (alpha == 0) {
            return color;
        }
        // For alpha 51, a = 1 - 0.2 = 0.8, so a red of 200 becomes (int)(160 + 0.5) = 160. The
        // result is always fully opaque, whatever alpha the input colour had.
        float a = 1 - alpha / 255f;
        return Color.argb(255, (int) (Color.red(color) * a + 0.5), (int) (Color.green(color) * a + 0.5), (int) (Color.blue(color) * a + 0.5));
    }

    private static int statusBarHeight(Activity activity) {
        int resourceId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // Returns 0 when the platform dimension is not found, which gives the overlay bar zero
        // height.
        return resourceId > 0 ? activity.getResources().getDimensionPixelSize(resourceId) : 0;
    }
}
