/*
 * Full-screen start screen that fetches remote ad settings, starts analytics and the ad SDK, can
 * show a splash ad, and then hands off to MainActivity. init picks one of two config requests.
 * Each request writes static flags into AdConfig and AdActivity and ends in showMain, which waits
 * 500 ms and then calls initAdSdk. initAdSdk jumps straight to the main screen when ads are
 * closed; otherwise it initializes Umeng and the ad SDK and, when showSplashAd is set, loads the
 * splash ad into mSplashContainer. A load failure, a render failure and the ad closing each go
 * through jumpToMain, which also finishes this activity; retryCount is shared by both config
 * requests.
 */
package com.selredex.power.nnine.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.CSJAdError;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.TTAdLoadType;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.selredex.power.nnine.MainActivity;
import com.selredex.power.nnine.ad.AdActivity;
import com.selredex.power.nnine.ad.AdConfig;
import com.selredex.power.nnine.ad.AdManager2;
import com.selredex.power.nnine.ad.AdScreenUtils;
import com.selredex.power.nnine.base.BaseActivity;
import com.selredex.power.nnine.entity.AdConfigModel;
import com.rxjava.rxlife.RxLife;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import io.reactivex.rxjava3.observers.DisposableObserver;

import rxhttp.wrapper.param.RxHttp;
import rxhttp.wrapper.param.RxHttpFormParam;

import java.util.Map;

import jzfd.sswyqnqbhaliwx.R;

public class LauncherActivity extends BaseActivity {

    /**
     * Filled by LauncherActivity_ViewBinding; the ad SDK draws the splash view into this container
     * once rendering succeeds.
     */
    @BindView(R.id.splash_container)
    FrameLayout mSplashContainer;

    /**
     * Counts attempts for whichever config request runs: the first request fails at 1 and becomes
     * 2, the retry fails at 2 and becomes 3, and the third failure sees 3 > 2 and gives up, so at
     * most three requests are sent.
     */
    private int retryCount = 1;


    /**
     * Shared exit point for every branch of the ad flow: opens the main screen, detaches any
     * splash view the SDK placed in the container, then closes the launcher so Back does not
     * return to it.
     */
    private void jumpToMain() {
        Intent intent = new Intent(LauncherActivity.this, MainActivity.class);
        startActivity(intent);
        if (mSplashContainer != null) {
            mSplashContainer.removeAllViews();
        }
        finish();
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_launcher;
    }


    /**
     * Loads settings for AdConfig.getAppId(). Every response path ends in showMain, and so
     * does an error once the retries run out.
     */
    private void requestAdConfig() {
        RxHttpFormParam request = RxHttp.postForm("api/queryConfigByKey");
        // The lookup key is the app id; RxLife.toMain delivers the result on the main thread and
        // ties the subscription to this activity's lifecycle.
        request.add("key", AdConfig.getAppId());
        request.asClass(AdConfigModel.class)
                .to(RxLife.toMain(this))
                .subscribe(new DisposableObserver<AdConfigModel>() {

                    @Override
                    public void onNext(AdConfigModel response) {
                        Log.i("广告TAG", "http--" + response.toString());
                        // Only a 200 response with a non-null obj map updates the ad mode, delay
                        // and splash flags; every other outcome just sets closeAd from getCloseAd
                        // and moves on to showMain.
                        if (response.getCode() == 200) {
                            //请求成功
                            Map<String, String> obj = response.getObj();
                            if (obj != null) {
                                // The second value is read under the key named by the channel
                                // string resource and compared case-insensitively, so "1.0.0" and
                                // "1.0.0 " differ but case does not matter.
                                if ("0".equals(obj.get("status")) &&
                                        "1.0.0".equalsIgnoreCase(obj.get(getString(R.string.channel)))) {
                                    AdConfig.closeAd = true;
                                }
                                // In this branch closeAd is only ever set to true, never cleared,
                                // so a true left from earlier in the run stays true.
                                if (response.getCloseAd() == 1) {
                                    //关闭广告
                                    AdConfig.closeAd = true;
                                }
                                // getVacation gives the default mode, and the obj value overrides
                                // it only for "1" to "5"; for example adMode "7" or a missing key
                                // keeps the getVacation value.
                                AdConfig.adMode = response.getVacation();
                                String adMode = obj.get("adMode");
                                if ("1".equals(adMode)) {
                                    AdConfig.adMode = 1;
                                } else if ("2".equals(adMode)) {
                                    AdConfig.adMode = 2;
                                } else if ("3".equals(adMode)) {
                                    AdConfig.adMode = 3;
                                } else if ("4".equals(adMode)) {
                                    AdConfig.adMode = 4;
                                } else if ("5".equals(adMode)) {
                                    AdConfig.adMode = 5;
                                }

                                // The value is read as minutes and stored as milliseconds, e.g.
                                // "5" gives 5 * 60 * 1000 = 300000. An empty or non-numeric value
                                // leaves adDelayMillis as it was.
                                String adDelay = obj.get("adDelay");
                                if (!TextUtils.isEmpty(adDelay)) {
                                    try {
                                        //单位毫秒
                                        AdActivity.adDelayMillis = Integer.parseInt(adDelay) * 60 * 1000;
                                    } catch (NumberFormatException e) {
                                        e.printStackTrace();
                                    }
                                }

                                // The splash is shown outright only when "zol" is empty and the
                                // mode is not 3; otherwise AdConfig.shouldSkipSplash decides. For
                                // example, an empty "zol" with adMode 3 still goes to
                                // shouldSkipSplash.
                                if (TextUtils.isEmpty(obj.get("zol")) && AdConfig.adMode != 3) {
                                    AdConfig.showSplashAd = true;
                                } else {
                                    if (AdConfig.shouldSkipSplash()) {
                                        AdConfig.showSplashAd = false;
                                    } else {
                                        AdConfig.showSplashAd = true;
                                    }
                                }
                            } else {
                                // A plain assignment, so here closeAd can also be reset to false
                                // when getCloseAd is not 1.
                                AdConfig.closeAd = response.getCloseAd() == 1;
                            }
                        } else {
                            AdConfig.closeAd = response.getCloseAd() == 1;
                        }
                        showMain();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The retry reuses this same method, so the counter check decides whether
                        // a fourth request would be sent; see retryCount.
                        if (retryCount > 2) {
                            showMain();
                        } else {
                            retryCount++;
                            requestAdConfig();
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                });

    }


    private void initUmeng() {
        // Registers Umeng with the stored app key and the channel string resource as the channel
        // name; automatic page collection tracks activities without manual page calls.
        UMConfigure.init(LauncherActivity.this, AdConfig.umengAppKey, getString(R.string.channel), UMConfigure.DEVICE_TYPE_PHONE, "");
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
    }

    private void initAdSdk() {
        // With ads closed, neither Umeng nor the ad SDK is initialized and the launcher goes
        // straight to the main screen.
        if (!AdConfig.closeAd) {
            //初始化友盟统计
            initUmeng();
            Log.i("广告TAG", "开始初始化");
            //初始化穿山甲广告
            AdManager2.init(new TTAdSdk.Callback() {
                @Override
                public void fail(int code, String msg) {
                    Log.i("广告TAG", "初始化失败");
                    //初始化失败 ,关闭广告
                    AdConfig.closeAd = true;
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            jumpToMain();
                        }
                    });
                }

                @Override
                public void success() {
                    Log.i("广告TAG", "初始化成功");
                    // loadSplashAd is called directly from the callback here, not through
                    // runOnUiThread.
                    if (AdConfig.showSplashAd) {
                        loadSplashAd();
                    } else {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                jumpToMain();
                            }
                        });
                    }
                }
            });
        } else {
            jumpToMain();
        }
    }



    private void loadSplashAd() {
        // Loads nothing when AdManager2 reports that the SDK is not ready.
        if (!AdManager2.isSdkReady()) {
            return;
        }
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getRealMetrics(dm);
        // The ad is sized to the whole screen: the express size is in dp, with the height
        // converted from the pixel height, and the image size is in raw pixels.
        int screenWidth = AdScreenUtils.getScreenWidthPx(this);
        int screenHeight = AdScreenUtils.getScreenHeightPx(this);
        float expressViewWidth = AdScreenUtils.getScreenWidthDp(this);
        float expressViewHeight = AdScreenUtils.pxToDp(this, screenHeight);

        //创建开屏广告请求参数AdSlot
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(AdConfig.getSplashCodeId())
                .setExpressViewAcceptedSize(expressViewWidth, expressViewHeight)
                .setImageAcceptedSize(screenWidth, screenHeight)
                .setAdLoadType(TTAdLoadType.LOAD)
                .build();

        //请求广告
        TTAdNative ttAdNative = AdManager2.getAdManager().createAdNative(this);
        // The trailing 5000 is the load timeout in milliseconds passed to the SDK; a timeout is
        // expected to arrive as onSplashLoadFail.
        ttAdNative.loadSplashAd(adSlot, new TTAdNative.CSJSplashAdListener() {


            // Nothing happens on load; the ad is displayed only after rendering succeeds.
            @Override
            public void onSplashLoadSuccess(CSJSplashAd csjSplashAd) {
            }

            @Override
            public void onSplashLoadFail(CSJAdError csjAdError) {
                Log.d("广告TAG", "onSplashLoadFail--" + csjAdError.getCode() + "--" + csjAdError.getMsg());
                jumpToMain();
            }

            @Override
            public void onSplashRenderSuccess(CSJSplashAd csjSplashAd) {
                //渲染成功,展示广告
                if (csjSplashAd == null) {
                    return;
                }
                // The container is made visible before the SDK is handed the view to draw into.
                mSplashContainer.setVisibility(View.VISIBLE);
                //把SplashView 传给SDK
                csjSplashAd.showSplashView(mSplashContainer);
                csjSplashAd.setSplashAdListener(new CSJSplashAd.SplashAdListener() {

                    @Override
                    public void onSplashAdClick(CSJSplashAd csjSplashAd) {
                        Log.d("广告TAG", "onAdClicked");
                    }

                    // Whether the user skips the ad or it times out, the close callback is the
                    // only path from a displayed splash to the main screen.
                    @Override
                    public void onSplashAdClose(CSJSplashAd csjSplashAd, int closeType) {
                        //结束activity
                        jumpToMain();
                    }

                    @Override
                    public void onSplashAdShow(CSJSplashAd csjSplashAd) {
                        Log.d("广告TAG", "onAdShow");
                    }

                });
            }

            @Override
            public void onSplashRenderFail(CSJSplashAd csjSplashAd, CSJAdError csjAdError) {
                //渲染失败
                Log.d("广告TAG", "csjAdError-:" + csjAdError.getCode() + "---" + csjAdError.getMsg());
                jumpToMain();
            }
        }, 5000);
    }

    /**
     * Follows the same flow as requestAdConfig but uses a fixed key, copies the app name and the
     * per-vendor values into AdConfig, and has no status or channel check.
     */
    private void requestAdConfigByKey() {
        RxHttpFormParam request = RxHttp.postForm("api/queryConfigByKey");
        request.add("key", "jzfd.sswyqnqbhaliwx");
        request.asClass(AdConfigModel.class)
                .to(RxLife.toMain(this))
                .subscribe(new DisposableObserver<AdConfigModel>() {

                    @Override
                    public void onNext(AdConfigModel response) {
                        if (response.getCode() == 200) {
                            //请求成功
                            Map<String, String> obj = response.getObj();
                            if (obj != null) {
                                // Each value is stored exactly as received, which can be null when
                                // a key is absent from obj.
                                AdConfig.setAppName(obj.get("appName"));
                                AdConfig.setHuawei(obj.get("huawei"));
                                AdConfig.setVivo(obj.get("vivo"));
                                AdConfig.setXiaomi(obj.get("xiaomi"));
                                AdConfig.setOppo(obj.get("oppo"));
                                AdConfig.setThree(obj.get("three"));

                                // As in requestAdConfig, this branch can only turn closeAd on,
                                // never off.
                                if (response.getCloseAd() == 1) {
                                    //关闭广告
                                    AdConfig.closeAd = true;
                                }
                                AdConfig.adMode = response.getVacation();
                                String adMode = obj.get("adMode");
                                if ("1".equals(adMode)) {
                                    AdConfig.adMode = 1;
                                } else if ("2".equals(adMode)) {
                                    AdConfig.adMode = 2;
                                } else if ("3".equals(adMode)) {
                                    AdConfig.adMode = 3;
                                } else if ("4".equals(adMode)) {
                                    AdConfig.adMode = 4;
                                } else if ("5".equals(adMode)) {
                                    AdConfig.adMode = 5;
                                }

                                String adDelay = obj.get("adDelay");
                                if (!TextUtils.isEmpty(adDelay)) {
                                    try {
                                        //单位毫秒
                                        AdActivity.adDelayMillis = Integer.parseInt(adDelay) * 60 * 1000;
                                    } catch (NumberFormatException e) {
                                        e.printStackTrace();
                                    }
                                }

                                if (TextUtils.isEmpty(obj.get("zol")) && AdConfig.adMode != 3) {
                                    AdConfig.showSplashAd = true;
                                } else {
                                    if (AdConfig.shouldSkipSplash()) {
                                        AdConfig.showSplashAd = false;
                                    } else {
                                        AdConfig.showSplashAd = true;
                                    }
                                }

                            } else {
                                //没有数据
                                AdConfig.closeAd = response.getCloseAd() == 1;
                            }
                        } else {
                            //请求失败
                            AdConfig.closeAd = response.getCloseAd() == 1;
                        }
                        // Reached on every onNext path, whatever the response code.
                        showMain();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Shares retryCount with requestAdConfig, so the same cap of three
                        // attempts applies.
                        if (retryCount > 2) {
                            showMain();
                        } else {
                            retryCount++;
                            requestAdConfigByKey();
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                });

    }


    /**
     * Runs once config handling is finished, whether it succeeded or gave up. Without a splash
     * code id, ads are forced off, so initAdSdk will jump straight to main.
     */
    private void showMain() {
        Log.i("广告TAG", "showMain--" + AdConfig.closeAd);
        if (TextUtils.isEmpty(AdConfig.getSplashCodeId())) {
            //无广告id关闭所有广告
            AdConfig.closeAd = true;
        }
        // new Handler() binds to the calling thread's looper; here that is the main thread,
        // because the observers receive results through RxLife.toMain.
        new Handler().postDelayed(() -> initAdSdk(), 500);
    }


    @Override
    public void finish() {
        // Every finish, including the early one in init, closes with no exit animation.
        super.finish();
        overridePendingTransition(0, 0);
    }

    @Override
    protected void init() {
        //应用已在运行、只是被带到前台时直接关闭启动页
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
        } else {
            // Clears the ad pacing state held in AdActivity's static fields, so this launch starts
            // with no record of earlier shows or loads.
            AdActivity.lastShowTime = 0;
            AdActivity.lastLoadTime = 0;
            AdActivity.isFirstShow = true;
            // An app id of "1" or a missing splash code id selects the fixed-key request, which
            // also fills the app name and per-vendor settings.
            if ("1".equals(AdConfig.getAppId()) || TextUtils.isEmpty(AdConfig.getSplashCodeId())) {
                requestAdConfigByKey();
            } else {
                Log.i("广告TAG", "开始InitAdConfig");
                requestAdConfig();
            }

        }
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The no-title feature must be requested before any content view is set, so both window
        // calls come before super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Umeng's onPause and onResume are paired with the lifecycle so that session time is
        // measured for this screen.
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }
}
