/*
 * Starts the app from the launcher entry in its manifest and checks the first-run consent dialog.
 * Accepting records consent and leads to MainActivity with five pages in a fixed order. Declining
 * finishes the splash with nothing else started. setUp starts its own StubServer, points a JVM
 * system property at it and resets stored consent, because that store outlives a test. tearDown
 * clears the property before stopping the server.
 */
package com.torletor.messenger.news.youbestmatch.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;

import com.daltedex.tark.privacy.PrivacyPolicyHelper;
import com.torletor.messenger.news.youbestmatch.R;
import com.torletor.messenger.news.youbestmatch.fragment.GameFragment;
import com.torletor.messenger.news.youbestmatch.fragment.MyAppFragment;
import com.torletor.messenger.news.youbestmatch.fragment.NewsFragment;
import com.torletor.messenger.news.youbestmatch.fragment.QuickVisitFragment;
import com.torletor.messenger.news.youbestmatch.fragment.ReportFragment;

import com.daltedex.business.bbase;
import com.torletor.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    private StubServer server;

    /** The app reads its config server from the local stand-in server, as the start does. */
    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system pick a free port, and baseUrl() reports the one chosen. The
        // server serves files from stubs/server-data.
        server = StubServer.start(0, new File("stubs/server-data"));
        // A system property lasts for the whole JVM, which is why stopServer clears it.
        System.setProperty(bbase.HTTP_BASE_SETTING, server.baseUrl());
        // a fresh install: no consent given yet (the consent store outlives a test)
        PrivacyPolicyHelper.getInst(RuntimeEnvironment.getApplication()).setAccepted(false);
    }

    @After
    public void stopServer() {
        // Cleared first, so nothing later in this JVM is pointed at the stopped server.
        System.clearProperty(bbase.HTTP_BASE_SETTING);
        server.stop();
    }

    /** The launcher activity of the manifest (MAIN / LAUNCHER), started as the home screen does. */
    @SuppressWarnings("unchecked")
    private Activity startLauncher() throws ClassNotFoundException {
        Application app = RuntimeEnvironment.getApplication();
        // setPackage limits resolution to this app's own activities.
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(app.getPackageName());
        // resolveActivity returns null when no activity declares MAIN and LAUNCHER, which the next
        // assertion reports.
        ResolveInfo info = app.getPackageManager().resolveActivity(launch, 0);
        assertNotNull("no launcher activity in the manifest", info);
        // Unchecked cast: the class named in the manifest is taken to be an Activity.
        Class<Activity> cls = (Class<Activity>) Class.forName(info.activityInfo.name);
        // setClassName makes the launch intent explicit, as a home screen does, before the
        // activity is built and resumed.
        return Robolectric.buildActivity(cls, launch.setClassName(app, info.activityInfo.name)).setup().get();
    }

    @Test
    public void launcherAsksConsentThenOpensMainWithItsPages() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Activity splash = startLauncher();
        assertTrue(splash instanceof SplashActivity);

        // a fresh install: the consent is asked; accepting sets the privacy flags
        AlertDialog consent = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotNull(consent);
        assertTrue(consent.isShowing());
        consent.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the work the click queued, including the start of MainActivity.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(PrivacyPolicyHelper.getInst(app).isAccepted());
        assertTrue(splash.isFinishing());

        // getNextStartedActivity removes the intent it returns.
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, next).setup();

        ViewPager pager = main.get().findViewById(R.id.viewpager);
        PagerAdapter adapter = pager.getAdapter();
        Class<?>[] pages = {MyAppFragment.class, NewsFragment.class, QuickVisitFragment.class,
                GameFragment.class, ReportFragment.class};
        String[] titles = {app.getString(R.string.my_app), app.getString(R.string.tab_news),
                app.getString(R.string.tab_quick_visit), app.getString(R.string.tab_games),
                app.getString(R.string.tab_report)};
        assertEquals(pages.length, adapter.getCount());
        for (int i = 0; i < pages.length; i++) {
            // FragmentPagerAdapter exposes getItem, so the test compares the class that getItem
            // returns at each index with the expected page.
            assertEquals(pages[i], ((android.support.v4.app.FragmentPagerAdapter) adapter).getItem(i).getClass());
            assertEquals(titles[i], adapter.getPageTitle(i).toString());
        }
        // The main screen opens on page 0, My apps.
        assertEquals(0, pager.getCurrentItem());

        // a launch asking for the News tab selects the News page
        main.newIntent(new Intent(app, MainActivity.class).putExtra("EXTRA_TAB_NAME", "NEWS"));
        assertTrue(((android.support.v4.app.FragmentPagerAdapter) adapter).getItem(pager.getCurrentItem())
                instanceof NewsFragment);
    }

    @Test
    public void decliningTheConsentLeavesTheApp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Activity splash = startLauncher();
        AlertDialog consent = (AlertDialog) ShadowDialog.getLatestDialog();
        consent.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(splash.isFinishing());
        assertFalse(PrivacyPolicyHelper.getInst(app).isAccepted());
        // Null, because declining starts no activity.
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
