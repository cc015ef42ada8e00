// Stand-in for the CSJ (Pangle) ad SDK's entry point, com.bytedance.sdk.openadsdk.TTAdSdk: a plain
// stand-in for an ad service, not the SDK rebuilt. It starts once given a config with an app id,
// and its ad loaders then serve no ads.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

public final class TTAdSdk {

    /** Reports how start() went, on the main thread. */
    public interface Callback {
        void success();

        void fail(int code, String msg);
    }

    static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final TTAdManager AD_MANAGER = new TTAdManager();
    private static TTAdConfig config;
    private static boolean initSuccess;

    public static void init(Context context, TTAdConfig adConfig) {
        // The context is ignored, unlike the real SDK's init; only the config is kept, for start
        // to check.
        config = adConfig;
    }

    public static void start(Callback callback) {
        initSuccess = config != null && !TextUtils.isEmpty(config.getAppId());
        MAIN.post(() -> {
            if (initSuccess) {
                callback.success();
            } else {
                callback.fail(4000, "init needs a config with an app id");
            }
        });
    }

    public static boolean isInitSuccess() {
        return initSuccess;
    }

    public static TTAdManager getAdManager() {
        return AD_MANAGER;
    }
}
