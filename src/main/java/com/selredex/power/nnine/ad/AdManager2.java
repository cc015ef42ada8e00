/*
 * Wraps start-up of and access to the ad SDK. init builds the SDK config from AdConfig's app id
 * and name and the stored personalised-ads choice, then starts the SDK with the caller's callback.
 * The choice lives in the "ad_settings" preferences and is read only when init builds the config,
 * so a change takes effect on the next init.
 */
package com.selredex.power.nnine.ad;

import android.content.Context;
import android.content.SharedPreferences;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.selredex.power.nnine.App;

/**
 * Starts the CSJ ad SDK and keeps the user's personalised-ads choice, which is stored so it
 * survives restarts.
 */
public class AdManager2 {

    private static final String KEY_PERSONALIZED = "personalized_ad";

    /** Starts the SDK with this app's ad app id; the callback reports the outcome. */
    public static void init(TTAdSdk.Callback callback) {
        TTAdConfig config = new TTAdConfig.Builder()
                .appId(AdConfig.getAppId())
                .appName(AdConfig.appName)
                // Type 0 asks the SDK for non-personalised ads.
                .data(isPersonalizedAdEnabled() ? null : "[{\"name\":\"personal_ads_type\",\"value\":\"0\"}]")
                .build();
        TTAdSdk.init(App.getInstance(), config);
        TTAdSdk.start(callback);
    }

    public static boolean isSdkReady() {
        return TTAdSdk.isInitSuccess();
    }

    public static TTAdManager getAdManager() {
        return TTAdSdk.getAdManager();
    }

    /** On until the user turns it off. */
    public static boolean isPersonalizedAdEnabled() {
        return prefs().getBoolean(KEY_PERSONALIZED, true);
    }

    public static void setPersonalizedAdEnabled(boolean enabled) {
        // apply() writes to disk in the background, but the new value can be read at once in this
        // process.
        prefs().edit().putBoolean(KEY_PERSONALIZED, enabled).apply();
    }

    private static SharedPreferences prefs() {
        return App.getInstance().getSharedPreferences("ad_settings", Context.MODE_PRIVATE);
    }
}
