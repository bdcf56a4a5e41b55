/*
 * Static helpers that build explicit or ACTION_VIEW intents and start the app's own screens, other
 * installed apps, the browser or a store. Screen launchers attach string extras under fixed keys
 * such as "web", "type" and "urlpath", and those that use startActivityForResult cast the context
 * to Activity so the result comes back to the caller's onActivityResult with the given request
 * code. openAppOrStore hands off to openStoreOrUrl when the package has no launch intent, and
 * openStoreOrUrl prefers Google Play among store handlers before falling back to the web URL. Only
 * the dialog and browser helpers catch ActivityNotFoundException.
 */
package com.torletor.messenger.news.youbestmatch.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityOptionsCompat;

import com.torletor.messenger.news.youbestmatch.activity.BookmarksAllActivity;
import com.torletor.messenger.news.youbestmatch.activity.DialogActivity;
import com.torletor.messenger.news.youbestmatch.activity.GameWebActivity;
import com.torletor.messenger.news.youbestmatch.activity.GamesAllActivity;
import com.torletor.messenger.news.youbestmatch.activity.MainActivity;
import com.torletor.messenger.news.youbestmatch.activity.MyAppSearchActivity;
import com.torletor.messenger.news.youbestmatch.activity.QuickVisitAllActivity;
import com.torletor.messenger.news.youbestmatch.activity.SettingActivity;
import com.torletor.messenger.news.youbestmatch.activity.SplashActivity;
import com.torletor.messenger.news.youbestmatch.activity.StatusShareActivity;
import com.torletor.messenger.news.youbestmatch.activity.StatusShowActivity;
import com.torletor.messenger.news.youbestmatch.activity.StatusShowVideoActivity;
import com.torletor.messenger.news.youbestmatch.activity.TestActivity;
import com.torletor.messenger.news.youbestmatch.activity.WebviewActivity;
import com.evrelia.common.UsageTracker;

import java.util.List;

/**
 * Helper class to lanuch activity.
 */
public class ActivityLauncher {

    // ~ Static fields/initializers =======================================================

    private static final String GOOGLE_PLAY_PACKAGE = "com.android.vending";

    // ~ Static methods ===================================================================

    /**
     * Starts the main ui in a new task from the application context
     * @param context
     */
    public static void startMainActivity(Context context) {
        // A null context is ignored and nothing starts.
        if (context != null) {
            // Switching to the application context keeps no reference to the calling screen, but
            // because it is not an Activity the new-task flag below becomes mandatory.
            context = context.getApplicationContext();
            Intent intent = new Intent(context, MainActivity.class);
            // Starting from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK; setFlags
            // replaces any earlier flags instead of adding to them.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    /**
     * Starts the setting ui
     * @param context
     */
    public static void startSettingActivity(@NonNull Activity context) {
        // Plain start on the caller's task with no extras and no result expected.
        Intent intent = new Intent(context, SettingActivity.class);
        context.startActivity(intent);
    }

    /**
     * Starts the WebviewActivity
     *
     * @param context
     * @param web
     * @param appName
     * @param appIcon
     * @param header
     */
    public static void startWebviewActivity(@NonNull Context context, String web, String appName, String appIcon, String header, int requestCode) {
        // The context must be an Activity, because the cast below is needed to call
        // startActivityForResult.
        Intent intent = new Intent(context, WebviewActivity.class);
        intent.putExtra("web", web);
        intent.putExtra("appName", appName);
        intent.putExtra("appIcon", appIcon);
        intent.putExtra("header", header);
        ((Activity)context).startActivityForResult(intent, requestCode);
    }

    /**
     * Starts a game WebviewActivity
     *
     * @param context
     * @param web
     * @param appName
     * @param appIcon
     * @param header
     */
    public static void startGameWebActivity(@NonNull Context context, String web, String appName, String appIcon, String header, int requestCode) {
        // Same four extras and result handling as startWebviewActivity, differing only in the
        // target screen.
        Intent intent = new Intent(context, GameWebActivity.class);
        intent.putExtra("web", web);
        intent.putExtra("appName", appName);
        intent.putExtra("appIcon", appIcon);
        intent.putExtra("header", header);
        ((Activity)context).startActivityForResult(intent, requestCode);
    }

    /**
     * The caller's bundle travels nested as the single extra "bundle", next to the string selector
     * "which".
     */
    public static void startDialogActivity(@NonNull Context context, String which, Bundle bundle) {
        try {
            Intent intent = new Intent(context, DialogActivity.class);
            intent.putExtra("bundle", bundle);
            intent.putExtra("which", which);
            context.startActivity(intent);

        } catch (ActivityNotFoundException e) {
            // A failed start is printed and reported to UsageTracker under a fixed event name
            // instead of propagating, so the caller continues as if nothing happened.
            e.printStackTrace();
            UsageTracker.instance.track("STATISTICS_START_DIALOG_ACTIVITY_CRASH");
        }
    }

    /**
     * No target is named, so the system chooses whichever app handles the URL's scheme.
     */
    public static void openUrlInBrowser(@NonNull Context context, String url) {

        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
            context.startActivity(intent);
        } catch (ActivityNotFoundException anfe) {
            // When no app can handle the URL the exception is printed and the call returns without
            // opening anything.
            anfe.printStackTrace();
        }
    }

    /**
     * start my apps search
     * @param context
     */
    public static void  startMyAppSearchActivity(@NonNull Context context, int requestCode) {
        // The context must be an Activity so the search result returns to it with requestCode.
        Intent toS = new Intent(context, MyAppSearchActivity.class);
        ((Activity) context).startActivityForResult(toS, requestCode);
    }

    /**
     * start bookmarks all ui
     * @param context
     */
    public static void  startBookmarksAllActivity(@NonNull Context context, int requestCode) {
        Intent toBM = new Intent(context, BookmarksAllActivity.class);
        ((Activity)context).startActivityForResult(toBM, requestCode);
    }

    /**
     * start Quick visit all ui
     * @param context
     */
    public static void startQuickVisitAllActivity(@NonNull Context context, String type, int requestCode) {
        // The "type" extra is passed through unchanged; the cast below again requires an Activity
        // context.
        Intent toQV = new Intent(context, QuickVisitAllActivity.class);
        toQV.putExtra("type", type);
        ((Activity)context).startActivityForResult(toQV, requestCode);
    }

    /**
     * start Game all ui
     * @param context
     */
    public static void startGamesAllActivity(@NonNull Context context, String type, int requestCode) {
        // Mirrors startQuickVisitAllActivity, with the same "type" extra and result handling.
        Intent toGM = new Intent(context, GamesAllActivity.class);
        toGM.putExtra("type", type);
        ((Activity)context).startActivityForResult(toGM, requestCode);
    }

    /**
     * Open the app if installed else open google play store or web url
     * @param context
     * @param appPkg
     * @param webUrl
     * @param storeUrl
     */
    public static void openAppOrStore(Context context, String appPkg, String webUrl, String storeUrl) {
        PackageManager packageManager = context.getPackageManager();
        // getLaunchIntentForPackage returns null when the package is not installed or has no
        // launcher entry, which selects the store or web fallback.
        Intent startIntent = packageManager.getLaunchIntentForPackage(appPkg);
        if (startIntent == null) {
            openStoreOrUrl(context, webUrl, storeUrl);
        } else {
            // Not wrapped in a try, so a failure to start propagates to the caller.
            context.startActivity(startIntent);
        }
    }


    /**
     * Open google play store or web url
     * @param context
     * @param webUrl
     * @param storeUrl
     */
    public static void openStoreOrUrl(Context context, String webUrl, String storeUrl) {
        PackageManager packageManager = context.getPackageManager();
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(storeUrl));
        // resolveActivity confirms at least one handler exists before all handlers are listed.
        if (intent.resolveActivity(packageManager) != null) {//if some app can handle the store url
            // Lists every default-category handler of the store URL so Google Play can be found
            // among them.
            List<ResolveInfo> resultInfoList = packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
            context.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
            boolean findGoogleStore = false;
            for (ResolveInfo ri : resultInfoList) {
                if (ri.activityInfo.packageName.equals(GOOGLE_PLAY_PACKAGE)) {
                    findGoogleStore = true;
                    break;
                }
            }
            // Pinning the intent to Google Play opens it directly; without it the system chooses
            // among the other handlers, for example another store.
            if (findGoogleStore) {
                intent.setPackage(GOOGLE_PLAY_PACKAGE);
            }
            context.startActivity(intent);
        } else {
            //fall back to the web url
            intent.setData(Uri.parse(webUrl));
            // The same intent is reused with only its data replaced, and no package was set on
            // this branch; if nothing handles the web URL either, the call returns silently.
            if (intent.resolveActivity(packageManager) != null) {
                context.startActivity(intent);
            }
        }
    }

    /**
     * Starts without a result; the cast requires an Activity context.
     */
    public static void startStatusShareActivity(@NonNull Context context) {
        Intent intent = new Intent(context, StatusShareActivity.class);
        ((Activity)context).startActivity(intent);
    }

    public static void startStatusShowActivity(Context context, String path) {
        Intent intent = new Intent(context, StatusShowActivity.class);
        // The path is passed under "urlpath", the same key used for the video screen, so the
        // caller chooses the screen by media type.
        intent.putExtra("urlpath", path);
        ((Activity)context).startActivity(intent);
    }
    public static void startStatusShowVideoActivity(Context context, String path) {
        Intent intent = new Intent(context, StatusShowVideoActivity.class);
        intent.putExtra("urlpath", path);
        ((Activity)context).startActivity(intent);
    }

    /**
     * 启动出启动页
     */
    public static void startSplashActivity(@NonNull Context context) {
        Intent launchIntent = new Intent(context, SplashActivity.class);
        // Combined with NEW_TASK, CLEAR_TASK finishes the activities already in the target task,
        // so the splash screen becomes the task's only screen and Back cannot return to earlier
        // screens.
        launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // ActivityCompat with a basic options bundle starts the screen without any custom
        // transition.
        ActivityCompat.startActivity(context, launchIntent, ActivityOptionsCompat.makeBasic()
                .toBundle());
    }

    public static void startTestActivity(@NonNull Context context) {
        // Delegates to the start helper on TestActivity's companion object.
        TestActivity.Companion.start(context);
    }

}
