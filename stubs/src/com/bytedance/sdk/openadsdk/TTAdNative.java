// Stand-in for the CSJ ad SDK's ad loader, com.bytedance.sdk.openadsdk.TTAdNative: a plain
// stand-in for an ad service, not the SDK rebuilt. It serves no ads: every request reports "no ad"
// to its listener on the main thread, so the app's no-ad paths run.
package com.bytedance.sdk.openadsdk;

import java.util.List;

public final class TTAdNative {

    /** The SDK's error code for a request no ad was found for. */
    private static final int NO_AD = 20001;

    TTAdNative() {
    }

    public interface CSJSplashAdListener {
        void onSplashLoadSuccess(CSJSplashAd ad);

        void onSplashLoadFail(CSJAdError error);

        void onSplashRenderSuccess(CSJSplashAd ad);

        void onSplashRenderFail(CSJSplashAd ad, CSJAdError error);
    }

    public interface FullScreenVideoAdListener {
        void onError(int code, String msg);

        void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad);
    }

    public interface NativeExpressAdListener {
        void onError(int code, String msg);

        void onNativeExpressAdLoad(List<TTNativeExpressAd> ads);
    }

    /** timeout is how long, in ms, the SDK may take to deliver a splash ad. */
    public void loadSplashAd(AdSlot slot, CSJSplashAdListener listener, int timeout) {
        // The timeout goes unused: the failure is posted at once, where the real SDK may wait up
        // to the timeout for a splash ad.
        TTAdSdk.MAIN.post(() -> listener.onSplashLoadFail(new CSJAdError(NO_AD, noAd(slot))));
    }

    public void loadFullScreenVideoAd(AdSlot slot, FullScreenVideoAdListener listener) {
        TTAdSdk.MAIN.post(() -> listener.onError(NO_AD, noAd(slot)));
    }

    public void loadBannerExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        TTAdSdk.MAIN.post(() -> listener.onError(NO_AD, noAd(slot)));
    }

    private static String noAd(AdSlot slot) {
        return "no ad for code id " + slot.getCodeId();
    }
}
