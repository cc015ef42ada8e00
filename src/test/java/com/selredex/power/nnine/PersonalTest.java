/*
 * Tests the personal tab and the screens it opens: feedback, about and filing lookup, sharing, the
 * personalised-ad switch, privacy pages, the generic web screen and the ad step before video
 * playback. Most tests go through tapPersonal, which builds MainActivity, keeps it in main,
 * switches to the fourth tab and returns the Intent fired by the tapped entry. open then builds
 * the target activity from that Intent after checking that it names the expected class.
 * Main-looper work is flushed after each click, and loaded reads a WebView's URL once Robo.until's
 * condition holds.
 */
package com.selredex.power.nnine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.tab.QMUITabSegment;
import com.selredex.power.nnine.activity.AboutActivity;
import com.selredex.power.nnine.activity.FeedbackActivity;
import com.selredex.power.nnine.activity.LauncherActivity;
import com.selredex.power.nnine.activity.PrivacyActivity;
import com.selredex.power.nnine.activity.ProviderActivity;
import com.selredex.power.nnine.activity.SetPersonalizedActivity;
import com.selredex.power.nnine.activity.SimplePlayer;
import com.selredex.power.nnine.activity.WebActivity;
import com.selredex.power.nnine.ad.AdActivity;
import com.selredex.power.nnine.ad.AdConfig;
import com.selredex.power.nnine.ad.AdManager2;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import jzfd.sswyqnqbhaliwx.R;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import rxhttp.wrapper.param.RxHttp;

@RunWith(RobolectricTestRunner.class)
public class PersonalTest {

    /**
     * Kept after tapPersonal so that a test can start further screens from the same MainActivity,
     * as the privacy test does.
     */
    private MainActivity main;

    @BeforeClass
    public static void servers() {
        Robo.servers();
    }

    @Before
    public void resetAdConfig() {
        // Static ad state shared across tests is reset so each test begins with ads on and with
        // AdActivity's first-show flag set.
        AdConfig.closeAd = false;
        AdActivity.isFirstShow = true;
    }

    /** Opens MainActivity on the personal tab and taps the given entry of SetFragment. */
    private Intent tapPersonal(int id) {
        // Tab 3 is the fourth tab, the SetFragment page, where the tapped entries live. The looper
        // is idled so the page exists before findViewById looks up the entry.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((QMUITabSegment) main.findViewById(R.id.tabs)).selectTab(3);
        idle();
        click(main.findViewById(id));
        return shadowOf(main).getNextStartedActivity();
    }

    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        // The class is checked before building, so a tap that opened the wrong screen fails here
        // with both class names shown.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static void click(View view) {
        // Idling after the click runs anything the handler posted, such as toasts or activity
        // starts, before the caller asserts.
        view.performClick();
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String title(Activity activity, int topBar) {
        return ((QMUITopBarLayout) activity.findViewById(topBar)).getTitleView().getText().toString();
    }

    private static String loaded(Activity activity) {
        WebView web = activity.findViewById(R.id.webView);
        // A one-element array lets the lambda hand the URL back out, because a lambda cannot
        // assign to a local variable.
        String[] url = new String[1];
        Robo.until(() -> (url[0] = shadowOf(web).getLastLoadedUrl()) != null);
        return url[0];
    }

    @Test
    public void feedbackRefusesEmptyTextAndSendsFilledText() {
        FeedbackActivity feedback = open(FeedbackActivity.class, tapPersonal(R.id.qib_feedback));
        EditText text = feedback.findViewById(R.id.et_feedback);
        // Text that is only spaces counts as empty: it gives a toast, starts nothing and keeps the
        // screen open.
        text.setText("   ");
        click(feedback.findViewById(R.id.btn_submit));
        assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(feedback).getNextStartedActivity());
        assertFalse(feedback.isFinishing());

        text.setText(" 模板太少 ");
        click(feedback.findViewById(R.id.btn_submit));
        Intent chooser = shadowOf(feedback).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The sent text is trimmed, so the leading and trailing spaces typed above do not appear.
        assertEquals("模板太少", send.getStringExtra(Intent.EXTRA_TEXT));
        assertTrue(feedback.isFinishing());
    }

    @Test
    public void aboutShowsTheAppAndItsFilingRecord() {
        AboutActivity about = open(AboutActivity.class, tapPersonal(R.id.qib_about));
        assertEquals("PPT制作", ((TextView) about.findViewById(R.id.tv_app_name)).getText().toString());
        assertEquals("V1.0.0", ((TextView) about.findViewById(R.id.tv_version)).getText().toString());
        assertEquals("示例科技有限公司", ((TextView) about.findViewById(R.id.tv_company)).getText().toString());

        click(about.findViewById(R.id.provider));
        ProviderActivity provider = open(ProviderActivity.class, shadowOf(about).getNextStartedActivity());
        TextView result = provider.findViewById(R.id.result);
        // The filing result is checked through Robo.until, because the lookup result reaches the
        // TextView after the activity is built.
        Robo.until(() -> result.getText().toString().contains("京ICP备00000000号-1A"));
        assertTrue(result.getText().toString().contains("App名称: PPT制作"));
        assertEquals("备案查询", title(provider, R.id.topBar));
    }

    @Test
    public void filingLookupOfAnUnknownNameShowsNotFiled() {
        Intent intent = new Intent().putExtra("provider", "PPT制作");
        ProviderActivity provider = Robolectric.buildActivity(ProviderActivity.class, intent).setup().get();
        TextView result = provider.findViewById(R.id.result);
        // The first lookup, made for the "provider" extra, must finish before searching again.
        // Otherwise its result could overwrite the answer to the second search.
        Robo.until(() -> result.getText().toString().contains("京ICP备"));

        ((EditText) provider.findViewById(R.id.search)).setText(" 无此应用 ");
        click(provider.findViewById(R.id.qib_search));
        // An unknown name produces both the not-filed text in the result view and a failure toast.
        Robo.until(() -> result.getText().toString().equals("App未备案/备案号填写错误"));
        assertEquals("查询失败，请稍候再试", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareAppOffersTheAppNameToAChooser() {
        // For the share entry the started Intent is itself the chooser, so no further screen is
        // built.
        Intent chooser = tapPersonal(R.id.qib_share);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("PPT制作", chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("搜索PPT制作"));
    }

    @Test
    public void personalisedAdSwitchIsStoredAndShownByANewScreen() {
        Intent intent = tapPersonal(R.id.qib_ad_set);
        SetPersonalizedActivity settings = open(SetPersonalizedActivity.class, intent);
        ImageView icon = settings.findViewById(R.id.qib_personalized_ad);
        // The switch starts in the enabled state, shown by the open icon.
        assertEquals(R.mipmap.icon_set_notice_open, shadowOf(icon.getDrawable()).getCreatedFromResId());

        click(icon);
        assertFalse(AdManager2.isPersonalizedAdEnabled());
        assertEquals(R.mipmap.icon_set_notice_close, shadowOf(icon.getDrawable()).getCreatedFromResId());
        // A new instance shows the closed icon, so the setting is stored outside the activity
        // rather than held only in its view.
        ImageView reopened = open(SetPersonalizedActivity.class, intent).findViewById(R.id.qib_personalized_ad);
        assertEquals(R.mipmap.icon_set_notice_close, shadowOf(reopened.getDrawable()).getCreatedFromResId());

        // Switching back to enabled leaves the setting as other tests expect to find it.
        click(reopened);
        assertTrue(AdManager2.isPersonalizedAdEnabled());
    }

    @Test
    public void privacyPolicyAndUserAgreementComeFromTheConfigServer() {
        PrivacyActivity policy = open(PrivacyActivity.class, tapPersonal(R.id.qib_private));
        assertEquals("隐私政策", title(policy, R.id.topBar));
        assertEquals("https://ads.example/m/privacy.html", loaded(policy));

        // The second argument 1 selects the user agreement, and 0 selects the privacy policy,
        // matching the "type" extras used below.
        PrivacyActivity.start(main, 1);
        PrivacyActivity agreement = open(PrivacyActivity.class, shadowOf(main).getNextStartedActivity());
        assertEquals("用户协议", title(agreement, R.id.topBar));
        assertEquals("https://ads.example/m/agreement.html", loaded(agreement));
    }

    @Test
    public void privacyFallsBackToTheBundledPages() {
        // The config server is asked for a page it has none for.
        RxHttp.init(new OkHttpClient.Builder().addInterceptor(chain -> chain.proceed(chain.request().newBuilder()
                .post(new FormBody.Builder().add("umengid", "unknown").build()).build())).build());
        // The rewritten request asks for an id the server has no page for, so the policy falls
        // back to the bundled asset file.
        Intent policy = new Intent().putExtra("type", 0);
        assertEquals("file:///android_asset/privacy_policy.html",
                loaded(Robolectric.buildActivity(PrivacyActivity.class, policy).setup().get()));

        // The request fails outright.
        RxHttp.init(new OkHttpClient.Builder().addInterceptor(chain -> {
            // An outright IO failure also leads to the bundled page, here the user agreement for
            // type 1.
            throw new java.io.IOException("offline");
        }).build());
        Intent agreement = new Intent().putExtra("type", 1);
        assertEquals("file:///android_asset/user_agreement.html",
                loaded(Robolectric.buildActivity(PrivacyActivity.class, agreement).setup().get()));
    }

    @Test
    public void webActivityOpensTheUrlUnderItsTitle() {
        Intent intent = new Intent().putExtra("url", "https://ads.example/m/privacy.html").putExtra("title", "隐私");
        WebActivity web = Robolectric.buildActivity(WebActivity.class, intent).setup().get();
        assertEquals("隐私", title(web, R.id.topbar));
        assertEquals("https://ads.example/m/privacy.html", loaded(web));
        // Idling lets any ad loading run. The ad container still ends with no child view.
        idle();
        assertEquals(0, ((ViewGroup) web.findViewById(R.id.adContainer1)).getChildCount());

        // An empty title and a missing title both fall back to the same default title, and an
        // Intent with no extras finishes the activity at once.
        intent.putExtra("title", "");
        assertEquals("详情", title(Robolectric.buildActivity(WebActivity.class, intent).setup().get(), R.id.topbar));
        intent.removeExtra("title");
        assertEquals("详情", title(Robolectric.buildActivity(WebActivity.class, intent).setup().get(), R.id.topbar));
        assertTrue(Robolectric.buildActivity(WebActivity.class, new Intent()).setup().get().isFinishing());
    }

    @Test
    public void adStepRunsTheAfterAdHookAndBannersStayEmpty() {
        // Launched as the app launches: the launcher starts the ad SDK stand-in, then MainActivity.
        LauncherActivity launch = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        // Going through the launcher first readies the ad SDK, which the later interstitial step
        // needs.
        main = open(MainActivity.class, Robo.nextStarted(launch));
        assertTrue(AdManager2.isSdkReady());
        assertFalse(AdConfig.closeAd);
        // The timestamp is taken now so that a later change shows a new interstitial load happened
        // during the video click.
        long before = AdActivity.lastLoadTime;

        ((QMUITabSegment) main.findViewById(R.id.tabs)).selectTab(2);
        // Tab 2 is the video page. Its list fills only after its data arrives, so the wait lasts
        // until at least one row exists.
        Robo.until(() -> main.findViewById(R.id.rv) != null && ((RecyclerView) main.findViewById(R.id.rv)).getChildCount() > 0);
        ((RecyclerView) main.findViewById(R.id.rv)).getChildAt(0).performClick();
        Intent player = Robo.nextStarted(main);
        assertEquals(SimplePlayer.class.getName(), player.getComponent().getClassName());
        // The player opens and lastLoadTime has moved on, so the hook that runs after the ad was
        // reached on the way to playback.
        assertNotEquals("the ad SDK was asked for an interstitial", before, AdActivity.lastLoadTime);
        // Both banner and feed slots are still empty after the ad step.
        assertEquals(0, ((ViewGroup) main.findViewById(R.id.bannerView)).getChildCount());
        assertEquals(0, ((ViewGroup) main.findViewById(R.id.fl_feed)).getChildCount());
    }
}
