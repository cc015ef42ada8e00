/*
 * Drives the app's launch path under Robolectric: the consent dialog in StartActivity leads to
 * LauncherActivity, which fetches the ad config and then opens MainActivity. Each test builds
 * activities itself and follows the Intent the previous screen started, so every step depends on
 * the one before it. The static ad settings in AdConfig and AdActivity are shared by all tests, so
 * they are reset before each test. A custom RxHttp client swaps in a failing config endpoint to
 * check the launcher's retry path. The last test checks MainActivity's tab and pager wiring.
 */
package com.selredex.power.nnine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.qmuiteam.qmui.widget.tab.QMUITabSegment;
import com.selredex.power.nnine.activity.LauncherActivity;
import com.selredex.power.nnine.activity.StartActivity;
import com.selredex.power.nnine.ad.AdActivity;
import com.selredex.power.nnine.ad.AdConfig;
import com.selredex.power.nnine.fragment.Main2Fragment;
import com.selredex.power.nnine.fragment.Main3Fragment;
import com.selredex.power.nnine.fragment.SetFragment;
import com.selredex.power.nnine.fragment.VideoFragment;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.atomic.AtomicInteger;

import jzfd.sswyqnqbhaliwx.R;
import okhttp3.OkHttpClient;
import rxhttp.wrapper.param.RxHttp;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    /**
     * Runs once, before any test in this class, so every test finds Robo's servers in place.
     */
    @BeforeClass
    public static void servers() {
        Robo.servers();
    }

    @Before
    public void resetAdConfig() {
        // These fields are static and outlive a single test, so each test starts from the same
        // values. launcherRetries… asserts adMode is still 0, and that would fail if the 2 set by
        // consentOpens… leaked into it.
        AdConfig.closeAd = false;
        AdConfig.adMode = 0;
        AdActivity.adDelayMillis = 0;
    }

    @Test
    public void consentOpensLauncherWhichOpensMain() {
        // setup() takes the activity through create, start and resume, so the consent dialog is
        // already showing when the next line reads it.
        ActivityController<StartActivity> start = Robolectric.buildActivity(StartActivity.class).setup();
        Dialog consent = ShadowDialog.getLatestDialog();
        assertTrue(consent.isShowing());
        consent.findViewById(R.id.btn_yes).performClick();
        Intent launcher = shadowOf(start.get()).getNextStartedActivity();
        assertEquals(LauncherActivity.class.getName(), launcher.getComponent().getClassName());
        // Agreeing must also finish StartActivity, so that Back does not return to the consent
        // screen.
        assertTrue(start.get().isFinishing());

        // The launcher is built from the exact Intent StartActivity sent, so any extras that
        // StartActivity adds reach it.
        LauncherActivity launch = Robolectric.buildActivity(LauncherActivity.class, launcher).setup().get();
        Intent main = Robo.nextStarted(launch);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // The config server's settings for the app id: adMode "2", adDelay "1" minute, ads on.
        assertEquals(2, AdConfig.adMode);
        // The "1" minute arrives as 1 × 60 × 1000 = 60,000 milliseconds.
        assertEquals(60_000, AdActivity.adDelayMillis);
        assertFalse(AdConfig.closeAd);
    }

    @Test
    public void consentIsAskedUntilAgreedThenStartGoesStraightOn() {
        StartActivity refused = Robolectric.buildActivity(StartActivity.class).setup().get();
        // Refusing finishes the activity and starts nothing, which the next two assertions check.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_no).performClick();
        assertTrue(refused.isFinishing());
        assertNull(shadowOf(refused).getNextStartedActivity());

        StartActivity again = Robolectric.buildActivity(StartActivity.class).setup().get();
        Dialog consent = ShadowDialog.getLatestDialog();
        assertTrue("a refusal is not kept", consent.isShowing());
        consent.findViewById(R.id.btn_yes).performClick();
        assertEquals(LauncherActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());

        StartActivity agreed = Robolectric.buildActivity(StartActivity.class).setup().get();
        // The latest dialog is still the one from the second run, so the third run showed no new
        // dialog. The agreement was stored and StartActivity forwards straight to the launcher.
        assertEquals(consent, ShadowDialog.getLatestDialog());
        assertFalse(consent.isShowing());
        assertEquals(LauncherActivity.class.getName(), shadowOf(agreed).getNextStartedActivity().getComponent().getClassName());
        assertTrue(agreed.isFinishing());
    }

    @Test
    public void launcherRetriesAFailingConfigThreeTimesThenOpensMain() {
        // An AtomicInteger is used because the interceptor lambda can only capture an effectively
        // final reference. The counter keeps a correct count if OkHttp calls it from a background
        // thread.
        AtomicInteger requests = new AtomicInteger();
        // Every config request reaches the server at a path it does not know (404).
        RxHttp.init(new OkHttpClient.Builder().addInterceptor(chain -> {
            requests.incrementAndGet();
            return chain.proceed(chain.request().newBuilder().url("http://ads.example/m/api/none").build());
        }).build());

        // An Intent carrying FLAG_ACTIVITY_BROUGHT_TO_FRONT marks a launcher re-entered over a
        // running task.
        Intent toFront = new Intent().addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
        LauncherActivity front = Robolectric.buildActivity(LauncherActivity.class, toFront).setup().get();
        assertTrue(front.isFinishing());
        // Idling the main looper for a second gives any delayed work time to run. Nothing is
        // started and no request is counted, so a launcher brought to front finishes without
        // fetching config.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        assertNull(shadowOf(front).getNextStartedActivity());
        assertEquals(0, requests.get());

        LauncherActivity launch = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        Intent main = Robo.nextStarted(launch);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // Three counted requests with no config applied still end in MainActivity, so failing
        // config never blocks the launch.
        assertEquals(3, requests.get());
        assertEquals("no config applied", 0, AdConfig.adMode);
    }

    @Test
    public void mainShowsFourTabsWithTheirPagesInOrder() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        QMUITabSegment tabs = main.findViewById(R.id.tabs);
        ViewPager pager = main.findViewById(R.id.pager);
        String[] titles = {"首页", "模版", "教学", "个人"};
        // titles and pages are matched by index: tab i must show titles[i] and host an instance of
        // pages[i].
        Class<?>[] pages = {Main3Fragment.class, Main2Fragment.class, VideoFragment.class, SetFragment.class};
        assertEquals(4, tabs.getTabCount());
        assertEquals(4, pager.getAdapter().getCount());
        for (int i = 0; i < 4; i++) {
            assertEquals(titles[i], tabs.getTab(i).getText().toString());
            tabs.selectTab(i);
            // Selecting a tab can post work to the main looper. Idling runs it, so the pager has
            // switched before getCurrentItem is read.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(i, pager.getCurrentItem());
            // The test expects getItem to return the fragment the pager already holds. A newly
            // made fragment would not be resumed and would have no view under the pager.
            Fragment page = ((FragmentPagerAdapter) pager.getAdapter()).getItem(i);
            assertEquals(pages[i], page.getClass());
            assertTrue(page.isResumed() && page.getUserVisibleHint());
            assertEquals(pager, page.getView().getParent());
        }
        // The SDK stand-in serves no banner: the slot stays empty.
        assertEquals(0, ((FrameLayout) main.findViewById(R.id.bannerView)).getChildCount());
    }
}
