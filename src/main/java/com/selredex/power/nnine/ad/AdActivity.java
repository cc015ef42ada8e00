/*
 * Puts a full-screen video ad in front of screen actions and fills banner containers. The timing
 * state is held in statics, so every AdActivity and AdFragment shares one interval. showAd checks
 * closeAd, SDK readiness and the interval, then either runs the follow-up at once or loads an ad;
 * that ad's close, or the load error, runs the follow-up. Banners make one request per container
 * and place the first view returned. All results come back through SDK callbacks, so the follow-up
 * may run well after the call.
 */
package com.selredex.power.nnine.ad;

import android.app.Activity;
import android.util.Log;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdLoadType;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.selredex.power.nnine.base.BaseActivity;

import java.util.List;

/**
 * A screen with ads: showAd() runs the ad step before an action, which then goes on in
 * onAdClosed(); showBannerAd() fills banner slots. AdFragment shares both through the statics here.
 */
public abstract class AdActivity extends BaseActivity {

    /** Least time between two interstitials, in ms, from the config's "adDelay" (minutes). */
    public static int adDelayMillis = 0;
    /** When the last interstitial was shown. */
    public static long lastShowTime = 0;
    /** When the ad step last asked the SDK for an interstitial. */
    public static long lastLoadTime = 0;
    /** True until the first ad step of this launch, which adDelayMillis never holds back. */
    public static boolean isFirstShow = true;

    /** Runs the ad step, then onAdClosed(). */
    protected void showAd() {
        showAd(this, this::onAdClosed);
    }

    /** The screen's action once the ad step is over. */
    protected void onAdClosed() {
    }

    /** Loads a banner into each container; without an ad a container stays empty. */
    protected void showBannerAd(ViewGroup... containers) {
        showBannerAd(this, containers);
    }

    /**
     * An interstitial, unless ads are closed, the SDK is not ready or the last one was shown less
     * than adDelayMillis ago; afterAd runs when it closes, when none loads, or at once.
     */
    static void showAd(Activity activity, Runnable afterAd) {
        long now = System.currentTimeMillis();
        // Worked case: with adDelayMillis 180000 (adDelay 3), an ad shown at t and another step at
        // t+120000 gives 120000 < 180000, so afterAd runs at once. At t+200000 a new ad loads.
        if (AdConfig.closeAd || !AdManager2.isSdkReady() || (!isFirstShow && now - lastShowTime < adDelayMillis)) {
            afterAd.run();
            return;
        }
        // Cleared as soon as a load starts. If that load fails, lastShowTime is still 0, so the
        // next step passes the interval check anyway.
        isFirstShow = false;
        lastLoadTime = now;
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(AdConfig.INTERSTITIAL_CODE_ID)
                .setAdLoadType(TTAdLoadType.LOAD)
                .build();
        AdManager2.getAdManager().createAdNative(activity).loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String msg) {
                Log.d("广告TAG", "interstitial--" + code + "--" + msg);
                afterAd.run();
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                // The listener's one callback is afterAd, so the screen's action waits until the
                // SDK reports the ad over.
                ad.setFullScreenVideoAdInteractionListener(afterAd::run);
                // The interval counts from the moment the ad is shown, not from when it was
                // requested.
                lastShowTime = System.currentTimeMillis();
                ad.showFullScreenVideoAd(activity);
            }
        });
    }

    static void showBannerAd(Activity activity, ViewGroup... containers) {
        if (AdConfig.closeAd || !AdManager2.isSdkReady()) {
            return;
        }
        // Each container gets its own request, so three containers make three loads, which may
        // finish in any order.
        for (ViewGroup container : containers) {
            AdSlot adSlot = new AdSlot.Builder()
                    .setCodeId(AdConfig.BANNER_CODE_ID)
                    // Height 0 lets the ad take its own height.
                    .setExpressViewAcceptedSize(AdScreenUtils.getScreenWidthDp(activity), 0)
                    .setAdLoadType(TTAdLoadType.LOAD)
                    .build();
            // The requested width is the full screen width in dp, so the banner spans the screen.
            AdManager2.getAdManager().createAdNative(activity).loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
                @Override
                public void onError(int code, String msg) {
                    Log.d("广告TAG", "banner--" + code + "--" + msg);
                }

                @Override
                public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                    if (ads.isEmpty()) {
                        return;
                    }
                    // Any earlier banner in the container is replaced, and only the first ad of
                    // the list is used.
                    container.removeAllViews();
                    container.addView(ads.get(0).getExpressAdView());
                    ads.get(0).render();
                }
            });
        }
    }
}
