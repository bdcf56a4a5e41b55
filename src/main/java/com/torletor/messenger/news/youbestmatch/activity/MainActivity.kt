/*
 * Runs the main screen: a ViewPager of five tab pages with a sliding tab strip, a side drawer of
 * actions, and a collapsing app bar that fades its header as it scrolls. Intent extras are parsed
 * into fields, both at creation and on each new intent. A news push then opens its article either
 * after the enter material closes or as soon as it fails to show. Callbacks and EventBus events
 * only set flag fields such as mEnterAdsClose, mJump, mShowRateGuide and mPause. onResume acts on
 * each set flag once and clears it. The EventBus registration in onCreate is paired with
 * unregistering in onDestroy.
 */
package com.torletor.messenger.news.youbestmatch.activity

import android.arch.lifecycle.ViewModelProviders
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.design.widget.AppBarLayout
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentPagerAdapter
import android.support.v4.content.ContextCompat
import android.support.v4.view.GravityCompat
import android.support.v4.view.ViewPager
import android.support.v4.widget.DrawerLayout
import android.support.v7.app.AlertDialog
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.daltedex.business.base.AccountConfig
import com.daltedex.business.bbase
import com.daltedex.matrix.tracer.core.impl.DataCollectImpl
import com.daltedex.business.utils.EmailChooser
import com.daltedex.privacywrapper.GdprWrapper
import com.daltedex.tark.funfeed.card.FeedCard
import com.daltedex.tark.funfeed.sdk.WebViewActivity
import com.daltedex.tark.funfeed.utils.NewsPushCacheMgr
import com.edison.floatwindow.permission.FloatWindowManager
import com.edison.floatwindow.permission.IFloatWindowCallback
import com.gbmx.aw.view.AppWallView
import com.torletor.messenger.news.youbestmatch.R
import com.torletor.messenger.news.youbestmatch.bean.events.FloatWindowEvent
import com.torletor.messenger.news.youbestmatch.bean.events.MessageEvent
import com.torletor.messenger.news.youbestmatch.bean.events.StatusOnEvent
import com.torletor.messenger.news.youbestmatch.fragment.BaseFragment
import com.torletor.messenger.news.youbestmatch.fragment.GameFragment
import com.torletor.messenger.news.youbestmatch.fragment.MyAppFragment
import com.torletor.messenger.news.youbestmatch.fragment.NewsFragment
import com.torletor.messenger.news.youbestmatch.fragment.QuickVisitFragment
import com.torletor.messenger.news.youbestmatch.fragment.ReportFragment
import com.torletor.messenger.news.youbestmatch.mgr.ABTest
import com.torletor.messenger.news.youbestmatch.utils.ActivityLauncher
import com.torletor.messenger.news.youbestmatch.utils.DensityUtils
import com.torletor.messenger.news.youbestmatch.utils.FloatWindowHelper
import com.torletor.messenger.news.youbestmatch.utils.PreferencesHelper
import com.torletor.messenger.news.youbestmatch.utils.RateGuide
import com.torletor.messenger.news.youbestmatch.utils.ResultCodes
import com.torletor.messenger.news.youbestmatch.utils.ShareUtil
import com.torletor.messenger.news.youbestmatch.utils.StatusBarUtils
import com.torletor.messenger.news.youbestmatch.viewmodel.MyAppViewModel
import com.torletor.messenger.news.youbestmatch.viewmodel.QuickVisitViewModel
import com.torletor.messenger.news.youbestmatch.views.CavityMaskView
import com.evrelia.common.ads.SplashAdHelper
import com.evrelia.common.UsageTracker
import com.evrelia.common.data.AppLaunch
import kotlinx.android.synthetic.main.activity_main.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.doAsync
import java.util.concurrent.Future
import vip.frendy.tablayout.SlidingTabLayout

/**
 * Of the DrawerListener methods, only onDrawerOpened does anything. backToMessenger is the
 * IFloatWindowCallback hook.
 */
class MainActivity : BaseActivity(), DrawerLayout.DrawerListener, View.OnClickListener, IFloatWindowCallback {

    /**
     * Filled only by initTabs, which is called once per activity instance from onCreate.
     */
    private val mTabTitles = ArrayList<String>()

    /**
     * Holds the same fragment objects the adapter hands out from getItem. onResume walks it to
     * reset each page's visibility hint.
     */
    private val mFragments = ArrayList<BaseFragment>()

    /**
     * Looked up in initView, bound to the pager in initTabs, and moved and resized by the app-bar
     * offset listener.
     */
    private var normalTab: SlidingTabLayout? = null

    /**
     * Disabled in onCreate. Its alpha and visibility then follow the app-bar scroll.
     */
    private var mAppWall: AppWallView? = null

    private var mTvAppName: TextView? = null

    private var mLayoutIcon: ViewGroup? = null

    /**
     * True from onCreate until the first onResume that runs with ABTest.isOnStatus on.
     */
    private var mCreated: Boolean = false

    /**
     * Set when the enter material closes. The next onResume consumes it to open the pending news
     * article.
     */
    private var mEnterAdsClose = false

    /**
     * Tab name taken from the intent. It is nulled once applied, so it selects a tab at most once.
     */
    private var mCustomSelectedTab: String? = null

    /**
     * Feed action URL, title and id from a push intent. startNewsDetail passes them to
     * WebViewActivity.
     */
    private var mArgFeedsUrlAction: String? = null

    private var mArgFeedsTitle: String? = null

    private var mArgFeedsId: String? = null

    /**
     * True only when the intent carries EXTRA_FEEDS_TOGGLE. isEnterMaterialEnable resets it after
     * reading it.
     */
    private var mFromNewsPush: Boolean = false

    /**
     * Set by onRateGuide. The rate dialog is shown on the next onResume.
     */
    private var mShowRateGuide = false

    /**
     * Set in onPause, so the resume that follows re-applies userVisibleHint to every page.
     */
    private var mPause: Boolean = false

    private var mMyAppViewModel: MyAppViewModel? = null

    private var mQuickVisitViewModel: QuickVisitViewModel? = null

    /**
     * Set by MessageEvent codes 100 and 103. The next onResume refetches my-app data.
     */
    private var mJump: Boolean = false

    /**
     * Assigned in initTabs.
     */
    private lateinit var mPageAdapter: MainPageAdapter

    override fun backToMessenger() {
        // Uses the application context, since the float window calls this from outside the
        // activity.
        ActivityLauncher.startMainActivity(bbase.app())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Extras are parsed before super.onCreate, so the push fields are already filled while the
        // base class's onCreate runs.
        initArguments(intent)

        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_main)

        StatusBarUtils.setColor(this, ContextCompat.getColor(this, R.color.app_main_blue_left), 0)

        mAppWall = findViewById(R.id.app_wall)
        mAppWall?.isEnabled = false

        mTvAppName = findViewById(R.id.app_name)
        mLayoutIcon = findViewById(R.id.layout_add_app_icon)

        mCreated = true

        // initView has to run before initTabs, because initTabs binds the normalTab that initView
        // looks up.
        initView()
        initTabs()
        initAppBarLayout()

        bbase.permission().showDialogFirstStart(this, true, true, false)
        if (ABTest.isOnStatus) {
            initFloatBall()
        }
        // Both view models are scoped to this activity and survive configuration changes. onResume
        // and onActivityResult ask them to refresh.
        mMyAppViewModel = ViewModelProviders.of(this).get(MyAppViewModel::class.java)
        mQuickVisitViewModel = ViewModelProviders.of(this).get(QuickVisitViewModel::class.java)
        // Delivers FloatWindowEvent, StatusOnEvent and MessageEvent to the @Subscribe methods
        // below on the main thread.
        EventBus.getDefault().register(this)
        bbase.upgrade().checkUpdate()
        bbase.appwall().init()
        bbase.appwall().requestData()

        // Anko doAsync runs the preload on a background thread. The returned Future is not kept.
        preLoadJumpAd()
        GdprWrapper.getInstance(this).onEnterMainActivity()
    }

    /**
     * Each field is overwritten every time. A missing extra becomes null, or false for the toggle.
     * A later intent without feed extras therefore drops any article still pending.
     */
    private fun initArguments(intent: Intent?) {
        mCustomSelectedTab = intent?.getStringExtra("EXTRA_TAB_NAME")

        mArgFeedsUrlAction = intent?.getStringExtra("EXTRA_FEEDS_ACTION_URL")
        mArgFeedsTitle = intent?.getStringExtra("EXTRA_FEEDS_TITLE")
        mArgFeedsId = intent?.getStringExtra("EXTRA_FEEDS_ID")
        mFromNewsPush = intent?.getBooleanExtra("EXTRA_FEEDS_TOGGLE", false) ?: false

        bbase.log(TAG, "initArguments, mCustomSelectedTab=" + mCustomSelectedTab
                + ", mArgFeedsUrlAction=" + mArgFeedsUrlAction
                + ", mArgFeedsTitle=" + mArgFeedsTitle
                + ", mArgFeedsId=" + mArgFeedsId
                + ", mFromNewsPush=" + mFromNewsPush)
    }

    /**
     * The activity already exists here and initTabs has run, so a tab name from the new intent is
     * applied at once. A push intent asks for the enter material again.
     */
    override fun onNewIntent(intent: Intent?) {
        initArguments(intent)
        super.onNewIntent(intent)

        if (mFromNewsPush) {
            showEnterMaterial()
        }

        mCustomSelectedTab?.let {
            selectTab(it)
            mCustomSelectedTab = null
        }
    }

    /**
     * Only "NEWS" is recognised, and it moves the pager to page 1. Any other name is ignored.
     */
    private fun selectTab(tabName: String) {
        when (tabName) {
            "NEWS" -> viewpager?.apply {
                this.currentItem = 1
            }
        }
    }

    /**
     * enable is computed before either flag is reset. Example: on a first launch without a push it
     * returns false and clears the first-launch flag, so a later call returns whatever
     * SplashAdHelper.canShow() gives. A push makes it true once, because mFromNewsPush is cleared
     * after being read.
     */
    override fun isEnterMaterialEnable(): Boolean {
        val enable = (!AppLaunch.isFirstLaunch() && SplashAdHelper.canShow()) || mFromNewsPush
        bbase.log(TAG, "isEnterMaterialEnable, enable=" + enable + ", isFirstLaunch=" + AppLaunch.isFirstLaunch() + ", mFromNewsPush=" + mFromNewsPush)

        if (mFromNewsPush) {
            mFromNewsPush = false
        }

        if (AppLaunch.isFirstLaunch()) {
            AppLaunch.setFirstLaunch(false)
        }
        return enable
    }

    override fun enterMaterialShowSuccess() {
        super.enterMaterialShowSuccess()
        bbase.log(TAG, "enterMaterialShowSuccess")
    }

    override fun enterMaterialShowFail() {
        super.enterMaterialShowFail()
        // When the material can't be shown there is nothing to wait for, so the article opens
        // immediately.
        startNewsDetail()
        bbase.log(TAG, "enterMaterialShowFail")
    }

    override fun enterMaterialClose() {
        super.enterMaterialClose()
        // The article opens on the following onResume rather than here.
        mEnterAdsClose = true
    }

    private fun preLoadJumpAd(): Future<Unit> = doAsync {
        JumpAdLoader.preload()
    }

    /**
     * Each flag is cleared before it is acted on, so each action runs once per flag set.
     */
    override fun onResume() {
        super.onResume()
        if (this.mEnterAdsClose) {
            this.mEnterAdsClose = false
            startNewsDetail()
        }
        if (mJump) {
            mJump = false
            mMyAppViewModel?.fetchMyAppData(true)
        }
        if (mShowRateGuide) {
            mShowRateGuide = false
            RateGuide.getInstance().showRateDialog(this)
        }
        // Example: with currentItem 1, only NewsFragment gets userVisibleHint true and the other
        // four get false.
        if (mPause) {
            mPause = false
            val index = viewpager.currentItem
            if (mFragments != null && mFragments.size > 0) {
                for (fragment in mFragments) {
                    fragment.userVisibleHint = index == mFragments.indexOf(fragment)
                }
            }
        }

        // Checked on every resume, but the guide flag it needs is cleared the first time the guide
        // shows.
        showGuideAddApp()

        if (ABTest.isOnStatus) {
            // Ask for the float-ball permission only on the first resume after creation
            if (mCreated && FloatWindowHelper.orCreateInstance.shouldShowPermissionFrg()) {
                ActivityLauncher.startDialogActivity(this, "float", null)
            }
            // Cleared only inside this branch. With the flag off, mCreated stays true.
            mCreated = false
        }
    }

    /**
     * The manager is given the application context. This activity becomes the callback that
     * receives backToMessenger.
     */
    private fun initFloatBall() {
        FloatWindowManager.getInstance().init(bbase.app())
        FloatWindowManager.getInstance().setFloatWindowCallback(this)
        FloatWindowManager.getInstance().setFloatWindowListener(FloatWindowListener())
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun showFloatBall(event: FloatWindowEvent) {
        // Does nothing unless the event value is 1, the preference allows the ball, no window is
        // showing, and the permission is granted.
        if (event.value == 1 && PreferencesHelper.instance.isFloatBallOpened) {
            if (!FloatWindowManager.getInstance().isFloatWindowShowing() && FloatWindowManager.getInstance().checkPermission(bbase.app())) {
                FloatWindowManager.getInstance().showFloatWindow(bbase.app())
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun showStatus(event: StatusOnEvent) {
        // Only shows the status entry. No event value hides it again.
        if (event.value == 1 && ABTest.showGDPR) {
            drawer_status.visibility = View.VISIBLE

            drawer_status.setOnClickListener {
                UsageTracker.record(UsageTracker.drawerStatusClick)
                ActivityLauncher.startStatusShareActivity(this)
            }
        }
    }

    private fun initTabs() {
        mTabTitles.add(getString(R.string.my_app))
        mTabTitles.add(getString(R.string.tab_news))
        mTabTitles.add(getString(R.string.tab_quick_visit))
        mTabTitles.add(getString(R.string.tab_games))
        mTabTitles.add(getString(R.string.tab_report))
        mFragments.add(MyAppFragment.getInstance())
        mFragments.add(NewsFragment.newInstance())
        mFragments.add(QuickVisitFragment.getInstance())
        mFragments.add(GameFragment.getInstance())
        mFragments.add(ReportFragment.getInstance())

        val dm = this.resources.displayMetrics
        val w = dm.widthPixels

        // Page positions follow the order of mFragments (0 my apps, 1 news, 2 quick visit,
        // 3 games, 4 report). mTabTitles must stay parallel, because onPageSelected and getPageTitle index
        // it by position.
        mPageAdapter = MainPageAdapter(this.supportFragmentManager)
        viewpager.adapter = mPageAdapter
        // setCurrentItem from selectTab also fires onPageSelected when the page changes, so
        // programmatic switches are recorded too.
        viewpager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            override fun onPageSelected(position: Int) {
                bbase.usage().record("MAIN_TAB_CLICKED", mapOf("position" to position, "title" to mTabTitles[position]))
            }
        })

        normalTab?.setViewPager(viewpager)

        // Applied after the adapter is set, because the ViewPager ignores setCurrentItem while it
        // has no adapter.
        mCustomSelectedTab?.let {
            selectTab(it)
            mCustomSelectedTab = null
        }
    }

    private fun initView() {
        // The title opens the drawer. Most drawer actions below close it again after starting
        // their screen.
        findViewById<TextView>(R.id.toggle_title).setOnClickListener {
            drawer_layout.openDrawer(Gravity.START)
        }
        // 滑动 tab
        normalTab = findViewById(R.id.slide_tab)

        drawer_layout.addDrawerListener(this)

        // The debug entry is hidden, so its listener only runs if it is made visible.
        drawer_ad.setOnClickListener(DrawerAdListener)

        drawer_add.setOnClickListener {
            ActivityLauncher.startMyAppSearchActivity(this, ResultCodes.SEARCH_APP_ACT_REQUEST_CODE)
            drawer_layout.closeDrawer(GravityCompat.START)
            UsageTracker.record(UsageTracker.drawerAddApp)
            UsageTracker.record(UsageTracker.rainbowAddAppClick)
        }

        drawer_feedback.setOnClickListener {
            EmailChooser(this@MainActivity, bbase.ibc().feedBackEmailAddress).show()
            drawer_layout.closeDrawer(GravityCompat.START)
            UsageTracker.record(UsageTracker.drawerFeedback)
        }

        drawer_setting.setOnClickListener {
            ActivityLauncher.startSettingActivity(this)
            drawer_layout.closeDrawer(GravityCompat.START)
            UsageTracker.record(UsageTracker.drawerSetting)
        }

        drawer_clear.setOnClickListener {
            clearDataPopup()
            UsageTracker.record(UsageTracker.drawerClear)
        }

        // Unlike the other entries, share and clear leave the drawer open. The clear dialog's
        // cancel button closes it.
        drawer_share.setOnClickListener {
            ShareUtil.share(this@MainActivity, getString(R.string.drawer_share_term))
            UsageTracker.record(UsageTracker.drawerShare)
        }

        drawer_debug.visibility = View.GONE
        drawer_debug.setOnClickListener {
            ActivityLauncher.startTestActivity(this)
        }
    }

    /**
     * Example: totalScrollRange 300 and verticalOffset -150 give percent 0.5 and alpha 0.5. That
     * puts 25dp margins on each side of the tab strip and raises it 3.5dp. At offset -290, alpha
     * is about 0.033, which is under 0.05, so the app wall and icon layout are set to GONE.
     */
    private fun initAppBarLayout() {
        initTitleAndAddAppIcon()
        app_bar_layout.addOnOffsetChangedListener(object : AppBarLayout.OnOffsetChangedListener {
            override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
                val dpx7 = DensityUtils.dp2px(7f)
                val offset = Math.abs(verticalOffset)
                val percent = offset * 1f / appBarLayout.totalScrollRange
                val alpha = 1 - percent

                mAppWall?.alpha = alpha
                mViewTitle?.alpha = alpha
                // GONE views also stop taking taps, so the nearly invisible header can't be
                // clicked.
                if (Math.abs(alpha - 0) < 0.05f) {
                    mAppWall?.visibility = View.GONE
                    mViewTitle?.visibility = View.GONE
                } else {
                    mAppWall?.visibility = View.VISIBLE
                    mViewTitle?.visibility = View.VISIBLE
                }

                val marginLeftAndRight = DensityUtils.dp2px(50f) * percent
                val params = normalTab?.layoutParams as ViewGroup.MarginLayoutParams
                // a new layoutParams asks for a new layout, which calls back here: set it only on a change
                if (params.leftMargin != marginLeftAndRight.toInt()) {
                    params.setMargins(marginLeftAndRight.toInt(), 0, marginLeftAndRight.toInt(), 0)
                    normalTab?.layoutParams = params
                }

                normalTab?.translationY = -(dpx7 * percent)
            }
        })
    }

    /**
     * Reads as mLayoutIcon and ignores assignments, so the fade code treats the add-app icon
     * layout as the title view.
     */
    private var mViewTitle: View?
        get() = mLayoutIcon
        set(value) {}

    /**
     * The app name is hidden and the icon layout is shown. The red dot follows the stored
     * isShowAddAppIconDot preference.
     */
    private fun initTitleAndAddAppIcon() {
        val ivDot = findViewById<ImageView>(R.id.iv_add_app_icon_dot)
        mTvAppName?.visibility = View.GONE
        mLayoutIcon?.visibility = View.VISIBLE
        ivDot.visibility = if (PreferencesHelper.instance.isShowAddAppIconDot) View.VISIBLE else View.GONE

        mLayoutIcon?.setOnClickListener {
            clickAddAppIcon()
            UsageTracker.record(UsageTracker.myAppAddAppClick)
            UsageTracker.record(UsageTracker.rainbowAddAppDone)
        }
    }

    /**
     * Clearing the dot preference also stops showGuideAddApp, which requires that flag.
     */
    private fun clickAddAppIcon() {
        ActivityLauncher.startMyAppSearchActivity(this, ResultCodes.SEARCH_APP_ACT_REQUEST_CODE)
        PreferencesHelper.instance.isShowAddAppIconDot = false
        val ivDot = findViewById<ImageView>(R.id.iv_add_app_icon_dot)
        ivDot.visibility = View.GONE
    }

    // Shows the add-app guide once, after the jump count has reached 2
    private fun showGuideAddApp() {
        // A null jump count counts as 0. Example: with both flags on, a count of 1 shows nothing,
        // while a count of 2 shows the guide and clears the guide flag.
        if (PreferencesHelper.instance.isShowAddAppIconDot
                && PreferencesHelper.instance.isShowAddAppIconGuide
                && (PreferencesHelper.instance.myAppJumpCount ?: 0L) >= 2L) {

            val layoutGuide = findViewById<View>(R.id.layout_guide_add_app)
            val btnTry = findViewById<TextView>(R.id.btn_guide_try)

            findViewById<CavityMaskView>(R.id.iv_guide_mask).setCavity(76, 52, 20)

            layoutGuide.visibility = View.VISIBLE

            btnTry.setOnClickListener {
                clickAddAppIcon()
                layoutGuide.visibility = View.GONE
                UsageTracker.record(UsageTracker.myAppTipsClick)
            }
            // Taps on the overlay outside the try button go to GuideAddAppClickListener, which is
            // given the layout.
            layoutGuide.setOnClickListener(GuideAddAppClickListener(layoutGuide))
            PreferencesHelper.instance.isShowAddAppIconGuide = false
            UsageTracker.record(UsageTracker.myAppTipsShow)
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {

        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only a finished app search refreshes the my-app list.
        if (requestCode == ResultCodes.SEARCH_APP_ACT_REQUEST_CODE && resultCode == ResultCodes.SEARCH_APP_ACT_RESULT_CODE) {
            mMyAppViewModel?.fetchMyAppData(true)
        }
        // && binds tighter than ||, so this matches any one of three request and result pairs.
        // Each pair refreshes quick-visit data.
        if (requestCode == ResultCodes.REQUEST_CODE_START_INIT_ALBUM
                && resultCode == ResultCodes.REQUEST_CODE_START_INIT_ALBUM_RESULT
                || requestCode == ResultCodes.REQUEST_CODE_MY_APP_ORGANIZE_NOT_PROMOTE
                && resultCode == ResultCodes.REQUEST_CODE_MY_APP_ORGANIZE_NOT_PROMOTE_RESULT
                || requestCode == ResultCodes.REQUEST_CODE_MY_APP_ORGANIZE
                && resultCode == ResultCodes.REQUEST_CODE_START_INIT_ALBUM_RESULT) {
            mQuickVisitViewModel?.fetchQuickVisitData()
        }

        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Exit material is always on. It comes from the account config's exit entry and is loaded with
     * no delay.
     */
    override fun isExitMaterialEnable(): Boolean = true

    override fun exitMaterial(): AccountConfig.MaterialBean = bbase.account().material.exit

    override fun exitMaterialDelayLoadtime(): Int {
        return 0
    }

    /**
     * Records the notification setting as 1 or 0, at most once per day.
     */
    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)

        if (PreferencesHelper.instance.isNotificationStatus) {
            UsageTracker.recordOncePerDay(UsageTracker.settingNotification, 1)
        } else {
            UsageTracker.recordOncePerDay(UsageTracker.settingNotification, 0)
        }
    }

    /**
     * An open guide is closed first. Next, RateGuide may consume the press. Only if neither
     * applies does the activity go back.
     */
    override fun onBackPressed() {
        val layoutGuide = findViewById<View>(R.id.layout_guide_add_app)
        if (layoutGuide.visibility == View.VISIBLE) {
            layoutGuide.visibility = View.GONE
        } else if (RateGuide.getInstance().onBackPressed(this)) {

        } else {
            super.onBackPressed()
        }
    }

    /**
     * Paired with onTotalSessionEnd in onStop, so each visible span counts as one session.
     */
    override fun onStart() {
        super.onStart()
        DataCollectImpl.getInstance().onTotalSessionStart()
    }

    override fun onStop() {
        super.onStop()
        DataCollectImpl.getInstance().onTotalSessionEnd()
    }

    /**
     * Marking the pause makes the next onResume re-apply the page visibility hints. The news cache
     * check gets the application context.
     */
    override fun onPause() {
        super.onPause()
        mPause = true
        NewsPushCacheMgr.getInstance().checkCacheToPreFetchNews(this.application)
    }

    /**
     * Codes other than 100 to 103 are ignored. Codes 101 and 102 add one to the stored show count
     * and test the count from before the increment. For example, a stored 2 becomes 3 and
     * canShowRateGuide(2) decides. Codes 100 and 103 only set mJump.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRateGuide(event: MessageEvent) {
        val rateCode = event.code
        if (rateCode != 101 && rateCode != 100 && rateCode != 102 && rateCode != 103) {
            return
        }

        if (rateCode != 100 && rateCode != 103) {
            val increaseShowTime = PreferencesHelper.instance.rateGuideShowTime
            PreferencesHelper.instance.rateGuideShowTime = increaseShowTime + 1
            mShowRateGuide = RateGuide.getInstance().canShowRateGuide(increaseShowTime.toInt())
        } else {
            mJump = true
        }
    }


    /**
     * The dialog can't be cancelled by back or an outside tap, so only its buttons close it. OK is
     * handled by ClearDataConfirmListener.
     */
    private fun clearDataPopup() {
        val alert = AlertDialog.Builder(this)
        alert.setTitle(getString(R.string.tips))
        alert.setMessage(getString(R.string.clear_app_data))
        alert.setCancelable(false)
        alert.setNegativeButton(getString(R.string.cancel)) { dialog, _ ->
            dialog.dismiss()
            drawer_layout.closeDrawer(GravityCompat.START)
        }
        alert.setPositiveButton(getString(R.string.ok), ClearDataConfirmListener(this))
        alert.create().show()
    }

    override fun onDrawerStateChanged(newState: Int) {
    }

    override fun onDrawerSlide(drawerView: View, slideOffset: Float) {
    }

    override fun onDrawerClosed(drawerView: View) {
    }

    override fun onDrawerOpened(drawerView: View) {
        UsageTracker.record(UsageTracker.drawerShow)
    }

    private fun startNewsDetail() {
        bbase.log(TAG, "startNewsDetail, mArgFeedsId=" + mArgFeedsId + ", mArgFeedsUrlAction=" + mArgFeedsUrlAction + ", mArgFeedsUrlAction=" + mArgFeedsUrlAction)
        // Needs both a non-empty id and a non-empty URL. The title may be null.
        if (!TextUtils.isEmpty(mArgFeedsId) && !TextUtils.isEmpty(mArgFeedsUrlAction) && !TextUtils.isEmpty(mArgFeedsUrlAction)) {
            startActivity(WebViewActivity.getWebViewIntent(applicationContext, mArgFeedsUrlAction, mArgFeedsTitle, mArgFeedsId))
            // Clearing the id makes later calls from onResume or a failed material do nothing
            // until a new push intent arrives.
            mArgFeedsId = null
            mArgFeedsUrlAction = null
            mArgFeedsUrlAction = null
        }
    }

    /**
     * FragmentPagerAdapter calls getItem only for pages not yet added to the FragmentManager.
     * After that it reuses the stored fragment, so this list supplies each page once.
     */
    inner class MainPageAdapter(fm: FragmentManager?) : FragmentPagerAdapter(fm) {

        override fun getItem(position: Int): Fragment = mFragments[position]

        override fun getCount(): Int = mFragments.size

        override fun getPageTitle(position: Int): CharSequence = mTabTitles[position]
    }

    companion object {
        private val TAG = MainActivity::class.java.simpleName

        /**
         * A null tab name leaves the intent unchanged.
         */
        private fun fillIntentTabName(intent: Intent, tabName: String?): Intent {
            if (tabName != null) {
                intent.putExtra("EXTRA_TAB_NAME", tabName)
            }
            return intent
        }

        private fun fillIntentFeedCard(intent: Intent, card: FeedCard): Intent {
            intent.putExtra("EXTRA_FEEDS_ACTION_URL", card.getActionUrl())
            intent.putExtra("EXTRA_FEEDS_TITLE", card.getTitle())
            intent.putExtra("EXTRA_FEEDS_ID", card.getId())
            // The toggle extra is what turns on mFromNewsPush, and with it the enter material for
            // this launch.
            intent.putExtra("EXTRA_FEEDS_TOGGLE", true)
            return intent
        }

        /**
         * Does nothing if either argument is null. Otherwise it opens the News tab and carries the
         * card's URL, title and id for startNewsDetail.
         */
        fun startByFeedsPush(context: Context?, card: FeedCard?) {
            if (context != null && card != null) {
                val intent = Intent(context, MainActivity::class.java)
                // A push arrives outside an activity, which needs a task to start in.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                fillIntentTabName(intent, "NEWS")
                fillIntentFeedCard(intent, card)
                context.startActivity(intent)
            }
        }
    }
}
