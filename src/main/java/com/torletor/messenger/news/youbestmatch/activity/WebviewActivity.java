/*
 * Shows a quick-visit site in an embedded web view and lets the user bookmark it with a star
 * checkbox. onCreate reads the URL, name and icon from the intent and starts the page load. It
 * then looks the URL up in the quick-visit table on a background task, bumping the visit count and
 * ticking the checkbox when a row exists. Checkbox changes insert or delete that row and set
 * hasChanged, which onBackPressed turns into a result code. A popup material is preloaded at start
 * and shown from finish only if it loaded and the popup utility allowed it when back was pressed.
 */
package com.torletor.messenger.news.youbestmatch.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.URLUtil;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.gifdecoder.GifDecoder;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;
import com.bumptech.glide.request.target.Target;
import com.mobutils.android.mediation.api.LoadMaterialCallBack;
import com.torletor.messenger.news.youbestmatch.R;
import com.torletor.messenger.news.youbestmatch.bean.events.MessageEvent;
import com.torletor.messenger.news.youbestmatch.db.entity.QuickVisit;
import com.torletor.messenger.news.youbestmatch.db.daogenerate.AppDatabase;
import com.torletor.messenger.news.youbestmatch.db.daogenerate.QuickVisitDao;
import com.torletor.messenger.news.youbestmatch.extension.AsyncExt;
import com.torletor.messenger.news.youbestmatch.utils.ActivityLauncher;
import com.torletor.messenger.news.youbestmatch.utils.PopupManager;
import com.torletor.messenger.news.youbestmatch.utils.PreferencesHelper;
import com.torletor.messenger.news.youbestmatch.utils.QuickVisitPopUtil;
import com.torletor.messenger.news.youbestmatch.utils.ResultCodes;
import com.torletor.messenger.news.youbestmatch.utils.StatusBarUtils;
import com.torletor.messenger.news.youbestmatch.utils.ToastUtil;
import com.torletor.messenger.news.youbestmatch.views.CannotDrawCrashImageView;
import com.evrelia.common.UsageTracker;
import com.evrelia.common.ads.ADConstant;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.Nullable;

import vip.frendy.kwebviewext.KWebView;
import vip.frendy.kwebviewext.KWebViewExt;

public class WebviewActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener {

    private KWebViewExt kwebview;
    private KWebView webView;
    private TextView triangle;
    private TextView appName;
    private CheckBox mark;
    private FrameLayout markFrame;
    private LinearLayout markLayout;
    private CannotDrawCrashImageView temple;
    private ProgressBar progressBar;
    private TextView back;
    private TextView refresh;
    /**
     * Intent extras read once in onCreate; web is both the page that is loaded and the key for
     * bookmark lookup, insert and delete.
     */
    private String web, name, icon;
    /**
     * Database row for this URL, or null when the page is not bookmarked; it decides whether
     * checking inserts and unchecking deletes.
     */
    private QuickVisit item;
    private QuickVisitDao dao = null;
    /**
     * Set by the popup load callbacks; finish shows the popup only while this is true.
     */
    private boolean mLoaded = false;
    private int mId = 0;
    /**
     * True once a bookmark insert or delete has completed, so onBackPressed sets a result code
     * instead of doing a plain back.
     */
    private boolean hasChanged = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qv_webview);
        StatusBarUtils.applyStatusBar(WebviewActivity.this);
        web = getIntent().getStringExtra("web");
        name = getIntent().getStringExtra("appName");
        icon = getIntent().getStringExtra("appIcon");
        String from = getIntent().getStringExtra("header");
        initViews();
        initWebView();
        // The page load starts before the database lookup, so it does not wait on the background
        // task.
        kwebview.loadUrl(web);
        dao = AppDatabase.Companion.getInstance().getQuickVisitDao();
        AsyncExt.Companion.execute(new AsyncExt.IBackgroundTask<Object>() {

            @Nullable
            @Override
            public Object run() {
                // Runs off the main thread; item is assigned here and read later by
                // onCheckedChanged.
                item = dao.findByAppUrl(web);
                if (item != null) {
                    item.setLastVisitTime(System.currentTimeMillis());
                    item.setVisitTimes(item.getVisitTimes() + 1);
                    dao.update(item);
                    // null means the page is already bookmarked
                    return null;
                } else {

                    // Any non-null value means not found, since the callback only tests for null.
                    return 1;
                }
            }

            @Override
            public void callback(@Nullable Object result) {
                if (result == null) {
                    // Ticking the box fires onCheckedChanged with true, but item is already set,
                    // so no second row is inserted.
                    mark.setChecked(true);
                }
            }
        });
        loadMaterial();

        Map<String, String> map = new HashMap<>();
        // The header extra is the key and the URL the value; the tracker records this event at
        // most once a day.
        map.put(from, web);
        UsageTracker.Companion.recordOncePerDay(UsageTracker.Companion.getQuickVisitWebShow(), map);
    }

    private void loadMaterial() {
        // The id is kept so finish shows the same material that was loaded here.
        mId = ADConstant.Companion.getMaterialId();
        PopupManager.getInstance().loadPopup(mId, new LoadMaterialCallBack() {
            @Override
            public void onFinished() {
                mLoaded = true;
            }

            @Override
            public void onFailed() {
                mLoaded = false;
            }
        });
    }

    private void initWebView() {
        kwebview = findViewById(R.id.kwebview);
        appName = findViewById(R.id.app_name);
        webView = kwebview.getWebView();
        kwebview.setWebViewClient(pageClient);
        kwebview.setWebChromeClient(chromeClient);
        appName.setText(name);
        WebSettings settings = webView.getSettings();
        //允许弹窗
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        // With multiple windows enabled, window.open calls from the page are routed to
        // chromeClient.onCreateWindow.
        settings.setSupportMultipleWindows(true);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The bookmark tips reappear on every resume until a touch or a back press sets the flag.
        if (!PreferencesHelper.Companion.getInstance().isShowMarkTips()) {

            showMarkViews();
        }
    }

    private void initViews() {
        markFrame = findViewById(R.id.mark_fl);
        back = findViewById(R.id.back);
        refresh = findViewById(R.id.refresh);
        mark = findViewById(R.id.add_marker);
        triangle = findViewById(R.id.triangle);
        progressBar = findViewById(R.id.progressBar);
        markLayout = findViewById(R.id.bookmarks_ll);
        temple = findViewById(R.id.temple);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WebviewActivity.this.onBackPressed();
            }
        });
        refresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                webView.reload();
            }
        });
        // The activity itself handles check changes, including the programmatic setChecked from
        // the lookup in onCreate.
        mark.setOnCheckedChangeListener(this);
    }

    private void showMarkViews() {
        markFrame.setVisibility(View.VISIBLE);
        triangle.setVisibility(View.VISIBLE);
        markLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Only the first ACTION_DOWN after the tips appear hides them and stores the flag;
                // the event is still passed to super, so the touch reaches the views.
                if (!PreferencesHelper.Companion.getInstance().isShowMarkTips()) {
                    markLayout.setVisibility(View.GONE);
                    triangle.setVisibility(View.INVISIBLE);
                    markFrame.setVisibility(View.GONE);
                    PreferencesHelper.Companion.getInstance().setShowMarkTips(true);
                }
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            // A new row starts with a visit count of 1 and the current time as its last visit.
            QuickVisit visit = new QuickVisit(name, icon, web, 1, System.currentTimeMillis(), false, false);
            // A row is inserted only when none is known; checking while item is set does nothing.
            if (item == null) {
                // The checkbox is hidden while the star animation plays in its place.
                mark.setVisibility(View.GONE);
                temple.setVisibility(View.VISIBLE);
                Glide.with(this).load(R.drawable.star).listener(new RequestListener() {

                    @Override
                    public boolean onException(Exception e, Object model, Target target, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Object resource, Object model, Target target, boolean isFromMemoryCache, boolean isFirstResource) {
                        GifDrawable gifResource = (GifDrawable) resource;
                        GifDecoder decoder = gifResource.getDecoder();
                        // The total play time is the sum of the frame delays, e.g. 12 frames of
                        // 100 ms give 1200, so the checkbox returns after 1700 ms.
                        int duration = 0;
                        for (int i = 0; i < gifResource.getFrameCount(); i++) {
                            duration += decoder.getDelay(i);
                        }
                        // bring the checkbox back once the star animation has played
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                mark.setVisibility(View.VISIBLE);
                                temple.setVisibility(View.INVISIBLE);
                            }
                        }, duration + 500);
                        return false;
                    }
                }).into(new GlideDrawableImageViewTarget(temple, 1));
                // item is set before the insert runs, so a second check adds nothing and an
                // uncheck deletes this row.
                item = visit;
                AsyncExt.Companion.execute(new AsyncExt.IBackgroundTask<Object>() {
                    @Nullable
                    @Override
                    public Object run() {
                        dao.insert(visit);
                        return null;
                    }

                    @Override
                    public void callback(@Nullable Object result) {
                        // Marks the bookmark list as changed for the result sent in onBackPressed.
                        hasChanged = true;
                        ToastUtil.show(WebviewActivity.this, getString(R.string.add_to_bookmark));
                    }
                });
            }

        } else {
            // Unchecking when no row is known does nothing.
            if (item != null) {
                AsyncExt.Companion.execute(new AsyncExt.IBackgroundTask<Object>() {
                    @Nullable
                    @Override
                    public Object run() {
                        dao.delete(item);
                        return null;
                    }

                    @Override
                    public void callback(@Nullable Object result) {
                        hasChanged = true;
                        // item is cleared only after the delete has completed.
                        item = null;
                        ToastUtil.show(WebviewActivity.this, getString(R.string.remove_from_mark));
                    }
                });
            }
        }
    }

    /**
     * Set only in onBackPressed and read in finish; it starts false, so a finish reached before
     * any back press never shows the popup.
     */
    private boolean canBack = false;

    @Override
    public void onBackPressed() {
        // A back press also dismisses the tips for good, like a touch does.
        if (!PreferencesHelper.Companion.getInstance().isShowMarkTips()) {
            PreferencesHelper.Companion.getInstance().setShowMarkTips(true);
        }
        // Captured here, before finish runs, because finish decides on the popup from this value.
        canBack = QuickVisitPopUtil.Companion.getInstance().canShowPopUp();
        if (hasChanged) {
            hasChanged = false;
            // Sets the code from ResultCodes so the launching screen gets a result; hasChanged is
            // cleared first so a later back press does a plain back.
            setResult(ResultCodes.Companion.getResultCode());
            finish();
        } else {

            super.onBackPressed();
        }
    }

    @Override
    public void finish() {
        // Event 102 is posted on every finish, whether or not a popup follows.
        EventBus.getDefault().post(new MessageEvent(102));
        // Both popup outcomes call super.finish directly, so this override is not re-entered and
        // the event is not posted twice.
        if (mLoaded && canBack) {
            PopupManager.getInstance().showPopup(mId, new PopupManager.PopupCallback() {
                @Override
                public void onShown() {
                    WebviewActivity.super.finish();
                }

                @Override
                public void onFailed() {
                    WebviewActivity.super.finish();
                }
            });
        } else {
            super.finish();
        }
    }

    WebViewClient pageClient = new WebViewClient() {
        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String url) {
            boolean handled = false;
            // Lower-casing lets a scheme like HTTPS count as network; http and https stay in the
            // web view by returning false.
            if (URLUtil.isNetworkUrl(url.toLowerCase())) {
                handled = false;
            } else {
                // Any other scheme, such as a mailto link, goes to the browser helper and is
                // reported as handled.
                ActivityLauncher.openUrlInBrowser(WebviewActivity.this, url);
                handled = true;
            }
            return handled;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            if (view != null) {
                // Re-enables network images once a page has finished loading.
                view.getSettings().setBlockNetworkImage(false);
            }
            super.onPageFinished(view, url);
        }
    };
    WebChromeClient chromeClient = new WebChromeClient() {
        @Override
        public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
            // The new WebView is not added to the layout; it is handed back through the transport
            // message so the page's new window loads into it.
            WebView newWebView = new WebView(WebviewActivity.this);
            WebView.WebViewTransport transport = (WebView.WebViewTransport) resultMsg.obj;
            transport.setWebView(newWebView);
            resultMsg.sendToTarget();
            return true;
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // For example, progress 40 shows the bar at 40, and 100 hides it until the next load
            // reports progress.
            if (newProgress == 100) {
                progressBar.setVisibility(View.GONE);
            } else {
                progressBar.setVisibility(View.VISIBLE);
                progressBar.setProgress(newProgress);
            }
        }
    };
}
