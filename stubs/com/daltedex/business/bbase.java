// Stand-in for the "bbase" business SDK facade (com.daltedex.business.bbase): only the members this app calls.
// General utilities do their real work (app(), log(), ibc(), http() makes a real HTTP GET, rate dialog);
// ad, analytics, push, sign-in, upgrade and app-wall services are inert: they log and never have anything to show.
package com.daltedex.business;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.daltedex.business.base.AccountConfig;
import com.daltedex.business.config.IBConfig;
import com.daltedex.business.func.hades.HadesManager;
import com.daltedex.business.net.okhttp.HttpClientCallback;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class bbase {
    private static final String TAG = "bbase";
    /** Setting that names the server bbase.http() talks to: a system property, else the manifest meta-data. */
    public static final String HTTP_BASE_SETTING = "bbase.http.base";

    private static Application sApp;
    private static IBConfig sConfig;
    private static final Usage sUsage = new Usage();
    private static final AccountConfig sAccount = new AccountConfig();
    private static final HadesManager sHades = new HadesManager();
    private static final Http sHttp = new Http();
    private static final Rate sRate = new Rate();
    private static final Permission sPermission = new Permission();
    private static final Upgrade sUpgrade = new Upgrade();
    private static final AppWall sAppWall = new AppWall();
    private static final FPush sFPush = new FPush();
    private static final Channel sChannel = new Channel();

    private bbase() {
    }

    public static Application app() {
        return sApp;
    }

    public static IBConfig ibc() {
        return sConfig;
    }

    public static void log(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void log(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static boolean isDebug() {
        return sApp != null && (sApp.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    /** Sign-in is not available here: there is never a token. */
    public static String getToken() {
        return "";
    }

    public static Usage usage() {
        return sUsage;
    }

    public static AccountConfig account() {
        return sAccount;
    }

    public static HadesManager hades() {
        return sHades;
    }

    public static Http http() {
        return sHttp;
    }

    public static Rate rate() {
        return sRate;
    }

    public static Permission permission() {
        return sPermission;
    }

    public static Upgrade upgrade() {
        return sUpgrade;
    }

    public static AppWall appwall() {
        return sAppWall;
    }

    public static FPush fpush() {
        return sFPush;
    }

    public static Channel channel() {
        return sChannel;
    }

    public interface OnBBaseInitOKCallBack {
        void initSuccess();

        void initFail();
    }

    public static final class Ext {
        private Ext() {
        }

        public static void initBBaseApp(Application app, IBConfig config) {
            sApp = app;
            sConfig = config;
        }

        public static void initBBaseWidgets(OnBBaseInitOKCallBack callBack) {
            if (callBack == null) return;
            if (sApp != null) callBack.initSuccess();
            else callBack.initFail();
        }
    }

    /** Usage records: logged only. */
    public static final class Usage {
        private static final String UTAG = "bbase-usage";

        public void record(String path) {
            Log.i(UTAG, path);
        }

        public void record(String path, String value) {
            Log.i(UTAG, path + " " + value);
        }

        public void record(String path, int value) {
            Log.i(UTAG, path + " " + value);
        }

        public void record(String path, Map<String, ?> values) {
            Log.i(UTAG, path + " " + values);
        }

        public void recordForAppsflyer(String path) {
            Log.i(UTAG, "af " + path);
        }

        public void recordForAppsflyer(String path, Map<String, ?> values) {
            Log.i(UTAG, "af " + path + " " + values);
        }

        public void recordADFeaturePv(int id) {
            Log.i(UTAG, "ad feature pv " + id);
        }

        public void recordADShouldShow(int id) {
            Log.i(UTAG, "ad should show " + id);
        }

        public void recordADShown(int id) {
            Log.i(UTAG, "ad shown " + id);
        }

        public void recordADClick(int id) {
            Log.i(UTAG, "ad click " + id);
        }

        public void recordADClose(int id) {
            Log.i(UTAG, "ad close " + id);
        }
    }

    /** The configured server address (HTTP_BASE_SETTING), or null when none is set. */
    public static String httpBase() {
        String base = System.getProperty(HTTP_BASE_SETTING);
        if ((base == null || base.isEmpty()) && sApp != null) {
            try {
                Bundle meta = sApp.getPackageManager()
                        .getApplicationInfo(sApp.getPackageName(), PackageManager.GET_META_DATA).metaData;
                if (meta != null) base = meta.getString(HTTP_BASE_SETTING);
            } catch (PackageManager.NameNotFoundException ignored) {
            }
        }
        return base == null || base.isEmpty() ? null : base;
    }

    /** Asynchronous GET of base + path + query; the answer is handed to the callback on the main thread. */
    public static final class Http {
        private final ExecutorService executor = Executors.newCachedThreadPool();

        public void get(final String path, final Map<String, ?> params, final HttpClientCallback<?> callback) {
            final Handler main = new Handler(Looper.getMainLooper());
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        String base = httpBase();
                        if (base == null) throw new IOException("no server address set (" + HTTP_BASE_SETTING + ")");
                        StringBuilder url = new StringBuilder(base);
                        if (!base.endsWith("/") && !path.startsWith("/")) url.append('/');
                        url.append(path);
                        if (params != null && !params.isEmpty()) {
                            char sep = path.contains("?") ? '&' : '?';
                            for (Map.Entry<String, ?> e : params.entrySet()) {
                                url.append(sep).append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
                                        .append(URLEncoder.encode(String.valueOf(e.getValue()), "UTF-8"));
                                sep = '&';
                            }
                        }
                        HttpURLConnection conn = (HttpURLConnection) new URL(url.toString()).openConnection();
                        conn.setConnectTimeout(10000);
                        conn.setReadTimeout(10000);
                        final int code = conn.getResponseCode();
                        InputStream in = code >= 400 ? conn.getErrorStream() : conn.getInputStream();
                        ByteArrayOutputStream out = new ByteArrayOutputStream();
                        if (in != null) {
                            byte[] buf = new byte[8192];
                            int n;
                            while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
                            in.close();
                        }
                        conn.disconnect();
                        final String body = out.toString("UTF-8");
                        main.post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onResponse(code, body);
                            }
                        });
                    } catch (final Exception e) {
                        main.post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onError(e);
                            }
                        });
                    }
                }
            });
        }
    }

    public interface OnRateClickListener {
        void onRateClick();
    }

    /** A plain rate dialog: "Rate" opens the store page and tells the listener. */
    public static final class Rate {
        private String shortTitle = "";
        private OnRateClickListener listener;

        public void setShortTitle(String title) {
            shortTitle = title;
        }

        public void setOnRateClickListener(OnRateClickListener l) {
            listener = l;
        }

        public void showRateDialog(final Context context, final String feedbackEmail) {
            new AlertDialog.Builder(context)
                    .setTitle(shortTitle)
                    .setMessage("Enjoying " + shortTitle + "? Please rate it.")
                    .setPositiveButton("Rate", (d, w) -> {
                        if (listener != null) listener.onRateClick();
                        open(context, new Intent(Intent.ACTION_VIEW,
                                Uri.parse("market://details?id=" + context.getPackageName())));
                    })
                    .setNeutralButton("Feedback", (d, w) -> open(context,
                            new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + feedbackEmail))))
                    .setNegativeButton("Later", null)
                    .show();
        }

        private static void open(Context context, Intent intent) {
            if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                context.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                Log.w(TAG, "no app for " + intent.getData());
            }
        }
    }

    /** First-start permission dialog of the SDK: inert. */
    public static final class Permission {
        public void showDialogFirstStart(Activity activity, boolean a, boolean b, boolean c) {
            log(TAG, "permission dialog: not shown (stand-in)");
        }
    }

    /** Upgrade check: inert. */
    public static final class Upgrade {
        public void checkUpdate() {
            log(TAG, "checkUpdate: no update service (stand-in)");
        }
    }

    /** App wall ads: inert. */
    public static final class AppWall {
        public void init() {
            log(TAG, "appwall init (stand-in)");
        }

        public void requestData() {
            log(TAG, "appwall requestData: nothing to show (stand-in)");
        }
    }

    /** Push service: inert, keeps the icon it is given. */
    public static final class FPush {
        private int notificationIcon;

        public void setNotificationIcon(int icon) {
            notificationIcon = icon;
        }
    }

    /** Distribution channel: this build has no channel other than the default one. */
    public static final class Channel {
        public String getChannel() {
            return "default";
        }
    }
}
