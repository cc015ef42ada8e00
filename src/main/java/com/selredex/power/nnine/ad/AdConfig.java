/*
 * Holds the ad ids and the run-time ad switches as statics. The setters are filled once from the
 * config server, and shouldSkipSplash compares the value stored for this build's store channel
 * with one version string. Until the setters run, the store values are null and shouldSkipSplash
 * returns false.
 */
package com.selredex.power.nnine.ad;

import com.selredex.power.nnine.App;

import jzfd.sswyqnqbhaliwx.R;

/**
 * Ad settings for this run. LauncherActivity fills them from the config server; the ids are
 * placeholders for this app's ad-platform and analytics accounts.
 */
public class AdConfig {

    /** Analytics (Umeng) app key. */
    public static final String umengAppKey = "placeholder-umeng-app-key";

    private static final String APP_ID = "placeholder-ad-app-id";
    private static final String SPLASH_CODE_ID = "placeholder-splash-code-id";
    static final String BANNER_CODE_ID = "placeholder-banner-code-id";
    static final String INTERSTITIAL_CODE_ID = "placeholder-interstitial-code-id";

    /** All ads off: from the config server, or when the ad SDK fails to start. */
    public static boolean closeAd = false;
    public static int adMode;
    public static boolean showSplashAd = true;

    static String appName;
    /**
     * One value per store, picked in shouldSkipSplash by the channel resource; each stays null
     * until its setter runs.
     */
    private static String huawei, vivo, xiaomi, oppo, three;

    /** The ad-platform app id; it is also the key of this app's ad config on the config server. */
    public static String getAppId() {
        return APP_ID;
    }

    public static String getSplashCodeId() {
        return SPLASH_CODE_ID;
    }

    /**
     * True when the config server's value for the store this build is published to (the channel
     * string; any other store counts as "three") is this version, which then goes without the
     * splash ad. The version is 1.0.0, as in LauncherActivity's status check.
     */
    public static boolean shouldSkipSplash() {
        String channel = App.getInstance().getString(R.string.channel);
        // Worked case: channel "vivo" reads vivo, while any channel not listed, such as "honor",
        // falls through to three.
        String version = "huawei".equals(channel) ? huawei : "vivo".equals(channel) ? vivo
                : "xiaomi".equals(channel) ? xiaomi : "oppo".equals(channel) ? oppo : three;
        // equalsIgnoreCase returns false for null, so a store value that was never set keeps the
        // splash.
        return "1.0.0".equalsIgnoreCase(version);
    }

    public static void setAppName(String appName) {
        AdConfig.appName = appName;
    }

    public static void setHuawei(String huawei) {
        AdConfig.huawei = huawei;
    }

    public static void setVivo(String vivo) {
        AdConfig.vivo = vivo;
    }

    public static void setXiaomi(String xiaomi) {
        AdConfig.xiaomi = xiaomi;
    }

    public static void setOppo(String oppo) {
        AdConfig.oppo = oppo;
    }

    public static void setThree(String three) {
        AdConfig.three = three;
    }
}
