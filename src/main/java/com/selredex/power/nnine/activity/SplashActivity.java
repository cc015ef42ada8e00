/*
 * Runs the startup screen. init chooses one of two config requests, and each one writes the
 * response into static AdConfig and AdActivity fields and then calls showMain. showMain waits 500
 * ms and then calls initAdSdk. That method starts analytics and the ad SDK unless ads are closed,
 * and on SDK success it either loads a splash ad into mSplashContainer or moves straight on.
 * Request errors past the retry limit, SDK failure, splash load or render failure, and ad close
 * all lead to goToMainActivity. That method opens MainActivity and finishes this screen.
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

public class SplashActivity extends BaseActivity {

    /**
     * Kept hidden until a splash ad has rendered, and emptied by goToMainActivity before the
     * activity finishes.
     */
    @BindView(R.id.splash_container)
    FrameLayout mSplashContainer;

    @Override
    public void finish() {
        super.finish();
        // Passing 0 for both animations removes the exit transition, so the hand-off to
        // MainActivity shows no slide or fade.
        overridePendingTransition(0, 0);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // requestWindowFeature must run before any content view is set, so both window changes
        // come before super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE); // 去除标题栏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN); // 去除状态栏
        super.onCreate(savedInstanceState);
    }

    /**
     * Starts at 1 and goes up on each request error, and a request gives up once it exceeds 2. An
     * error with the value at 1 or 2 triggers a retry, and the error with it at 3 calls showMain
     * instead, so there are three attempts in all. fetchAdConfig and fetchAppConfig both use this
     * same counter.
     */
    private int retryCount = 1;

    private void goToMainActivity() {
        Log.d("广告TAG", "goToMainActivity-:");
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        // Removing the views detaches any splash ad view before the activity finishes.
        if (mSplashContainer != null) {
            mSplashContainer.removeAllViews();
        }
        finish();
    }

    private void fetchAdConfig() {
        // Records an analytics event carrying the app id before the request is sent.
        MobclickAgent.onEvent(this, "hou_tai", "Appid" + AdConfig.getAppId());
        RxHttpFormParam request = RxHttp.postForm("api/queryConfigByKey");
        request.add("key", AdConfig.getAppId());
        // RxLife.toMain delivers the result on the main thread and ties the subscription to this
        // activity's lifecycle. This lets the callbacks touch views and call showMain directly.
        request.asClass(AdConfigModel.class).to(RxLife.toMain(this)).subscribe(new DisposableObserver<AdConfigModel>() {
                    @Override
                    public void onError(Throwable e) {
                        if (retryCount > 2) {
                            showMain();
                        } else {
                            retryCount++;
                            fetchAdConfig();
                        }
                    }

                    @Override
                    public void onNext(AdConfigModel data) {
                        Log.i("广告TAG", "http--" + data.toString());
                        // The detailed config applies only with code 200 and a non-null obj map.
                        // Otherwise only closeAd is read, and AdConfig.closeAd is assigned rather than
                        // only set to true.
                        if (data.getCode() == 200) {
                            Map<String, String> dataObj = data.getObj();
                            if (dataObj != null) {
                                // closeAd is switched on only when status is "0" and the entry
                                // keyed by this build's channel string equals "1.0.0", ignoring
                                // case.
                                if ("0".equals(dataObj.get("status"))) {
                                    if ("1.0.0".equalsIgnoreCase(dataObj.get(getString(R.string.channel)))) {
                                        AdConfig.closeAd = true;
                                    }
                                }
                                // In this branch closeAd is only ever set to true, so a true value
                                // from the status check above stays.
                                if (data.getCloseAd() == 1) {
                                    AdConfig.closeAd = true;
                                }
                                // The vacation value seeds adMode, and an adMode entry of "1" to
                                // "5" overrides it. For example, a vacation of 2 with adMode "4"
                                // gives 4, while adMode "7" or no entry keeps 2.
                                AdConfig.adMode = data.getVacation();

                                String adMode = dataObj.get("adMode");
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

                                // A null or empty entry is skipped. A non-numeric one is caught
                                // and leaves adDelayMillis unchanged. A value of "3" minutes
                                // becomes 3 * 60 * 1000 = 180000 ms.
                                String adDelay = dataObj.get("adDelay");
                                if (!TextUtils.isEmpty(adDelay)) {
                                    try {
                                        //广告加载间隔,单位分钟
                                        AdActivity.adDelayMillis = Integer.parseInt(adDelay) * 60 * 1000;
                                    } catch (NumberFormatException e) {
                                        e.printStackTrace();
                                    }
                                }

                                // A splash ad is always shown unless there is a non-empty "zol"
                                // entry or adMode is 3. In either of those cases,
                                // AdConfig.shouldSkipSplash decides.
                                if (!TextUtils.isEmpty(dataObj.get("zol")) || AdConfig.adMode == 3) {
                                    if (AdConfig.shouldSkipSplash()) {
                                        AdConfig.showSplashAd = false;
                                    } else {
                                        AdConfig.showSplashAd = true;
                                    }
                                } else {
                                    AdConfig.showSplashAd = true;
                                }
                            } else {
                                AdConfig.closeAd = data.getCloseAd() == 1;
                            }
                        } else {
                            AdConfig.closeAd = data.getCloseAd() == 1;
                        }
                        // Runs for every response, whatever its code, so the startup sequence
                        // continues even when the config was not applied.
                        showMain();
                    }

                    @Override
                    public void onComplete() {
                    }
                }
        );
    }

    /**
     * Only initAdSdk calls this, and only while closeAd is false.
     */
    private void initAnalytics() {
        UMConfigure.init(this, AdConfig.umengAppKey, getString(R.string.channel), UMConfigure.DEVICE_TYPE_PHONE, "");// 传入appkey
        // 统计页面开启方式为自动统计
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
        MobclickAgent.onEvent(this, "start_app");
    }

    /**
     * 初始化广告SDK并加载开屏广告
     */
    private void initAdSdk() {
        // When ads are closed, by the server, by a missing splash code id or by an earlier
        // failure, the SDK is never started and the app goes straight to MainActivity.
        if (!AdConfig.closeAd) {
            initAnalytics();
            Log.i("广告TAG", "开始初始化");
            // The fail callback and the skip branch post goToMainActivity to the UI thread, so
            // navigation runs there whichever thread delivers the SDK callback.
            AdManager2.init(new TTAdSdk.Callback() {
                @Override
                public void fail(int code, String msg) {
                    Log.i("广告TAG", "初始化失败");
                    // Marks ads closed in the shared AdConfig state once SDK initialisation has
                    // failed.
                    AdConfig.closeAd = true;
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            goToMainActivity();
                        }
                    });
                }

                @Override
                public void success() {
                    Log.i("广告TAG", "初始化成功");
                    if (AdConfig.showSplashAd) {
                        SplashActivity.this.loadSplashAd();
                    } else {
                        SplashActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                goToMainActivity();
                            }
                        });
                    }
                }
            });
        } else {
            goToMainActivity();
        }
    }

    private void loadSplashAd() {
        // Nothing is requested unless AdManager2 reports the SDK as ready.
        if (!AdManager2.isSdkReady()) {
            return;
        }
        Log.i("广告TAG", "开始加载广告" + AdConfig.getSplashCodeId());
        DisplayMetrics realMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getRealMetrics(realMetrics);

        // The pixel sizes go to setImageAcceptedSize and the dp-based width and height go to
        // setExpressViewAcceptedSize, both taken from AdScreenUtils.
        int screenWidth = AdScreenUtils.getScreenWidthPx(this);
        int screenHeight = AdScreenUtils.getScreenHeightPx(this);
        float width = AdScreenUtils.getScreenWidthDp(this);
        float height = AdScreenUtils.pxToDp(this, screenHeight);

        Log.d("广告TAG", "loadSplashAd--" + width + "--" + height + "--" + screenWidth + "--" + screenHeight);
        AdSlot splashAdSlot = new AdSlot.Builder()
                .setCodeId(AdConfig.getSplashCodeId())
                .setExpressViewAcceptedSize(width, height)
                .setImageAcceptedSize(screenWidth, screenHeight)
                .setAdLoadType(TTAdLoadType.LOAD)
                .build();

        // Logs the slot id and both requested sizes, so analytics can match load results to the
        // sizes asked for.
        MobclickAgent.onEvent(this, "start_load_splash", "广告位:" + AdConfig.getSplashCodeId() + "_模块渲染尺寸：" + width + "*" + height + "-Image尺寸" + screenWidth + "*" + screenHeight);
        //请求开屏广告
        TTAdNative ttAdNative = AdManager2.getAdManager().createAdNative(this);
        // The final 5000 is the load timeout handed to the SDK, in milliseconds.
        ttAdNative.loadSplashAd(splashAdSlot, new TTAdNative.CSJSplashAdListener() {
            @Override
            public void onSplashLoadFail(CSJAdError csjAdError) {
                MobclickAgent.onEvent(SplashActivity.this, "splash_load_fail", AdConfig.getSplashCodeId() + "-" + csjAdError.getMsg());
                Log.d("广告TAG", "onSplashLoadFail--" + csjAdError.getCode() + "--" + csjAdError.getMsg());
                // A load failure skips the ad and moves on to the main screen.
                goToMainActivity();
            }

            @Override
            public void onSplashLoadSuccess(CSJSplashAd csjSplashAd) {
                // Load success is only recorded. The ad is shown once onSplashRenderSuccess
                // delivers it.
                MobclickAgent.onEvent(SplashActivity.this, "splash_load_success", "交互类型：" + csjSplashAd.getInteractionType());
            }

            @Override
            public void onSplashRenderFail(CSJSplashAd csjSplashAd, CSJAdError csjAdError) {
                MobclickAgent.onEvent(SplashActivity.this, "render_fail", csjAdError.getCode() + ":" + csjAdError.getMsg());
                Log.d("广告TAG", "csjAdError-:" + csjAdError.getCode() + "---" + csjAdError.getMsg());
                goToMainActivity();
            }

            @Override
            public void onSplashRenderSuccess(CSJSplashAd csjSplashAd) {
                //返回开屏广告
                if (csjSplashAd == null) {
                    return;
                }
                // The container is made visible before showSplashView attaches the ad view to it.
                mSplashContainer.setVisibility(View.VISIBLE);
                //展示广告
                csjSplashAd.showSplashView(mSplashContainer);
                //设置开屏广告交互监听
                csjSplashAd.setSplashAdListener(new CSJSplashAd.SplashAdListener() {
                    @Override
                    public void onSplashAdShow(CSJSplashAd csjSplashAd) {
                        MobclickAgent.onEvent(SplashActivity.this, "render_success");
                        Log.d("广告TAG", "onAdShow");
                    }

                    @Override
                    public void onSplashAdClick(CSJSplashAd csjSplashAd) {
                        MobclickAgent.onEvent(SplashActivity.this, "render_click");
                        Log.d("广告TAG", "onAdClicked");
                    }

                    @Override
                    public void onSplashAdClose(CSJSplashAd csjSplashAd, int closeType) {
                        MobclickAgent.onEvent(SplashActivity.this, "render_close", "关闭类型:" + closeType);
                        goToMainActivity();
                    }
                });
            }
        }, 5000);
    }

    /**
     * 请求应用的名称和各渠道的配置
     */
    private void fetchAppConfig() {
        // Used instead of fetchAdConfig when the app id is "1" or no splash code id is set. The
        // key is a fixed string instead of the app id.
        RxHttpFormParam request = RxHttp.postForm("api/queryConfigByKey");
        request.add("key", "jzfd.sswyqnqbhaliwx");
        request.asClass(AdConfigModel.class).to(RxLife.toMain(this)).subscribe(new DisposableObserver<AdConfigModel>() {

                    @Override
                    public void onError(Throwable e) {
                        if (retryCount > 2) {
                            showMain();
                        } else {
                            retryCount++;
                            fetchAppConfig();
                        }
                    }

                    @Override
                    public void onNext(AdConfigModel data) {
                        if (data.getCode() == 200) {
                            Map<String, String> dataObj = data.getObj();
                            if (dataObj != null) {
                                // The app name and the per-store values are stored through
                                // AdConfig setters before the ad settings are handled. The ad
                                // settings follow the same rules as in fetchAdConfig, except that
                                // the status and channel check is absent.
                                AdConfig.setAppName(dataObj.get("appName"));
                                AdConfig.setHuawei(dataObj.get("huawei"));
                                AdConfig.setVivo(dataObj.get("vivo"));
                                AdConfig.setXiaomi(dataObj.get("xiaomi"));
                                AdConfig.setOppo(dataObj.get("oppo"));
                                AdConfig.setThree(dataObj.get("three"));
                                if (data.getCloseAd() == 1) {
                                    AdConfig.closeAd = true;
                                }
                                AdConfig.adMode = data.getVacation();

                                String adMode = dataObj.get("adMode");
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

                                String adDelay = dataObj.get("adDelay");
                                if (!TextUtils.isEmpty(adDelay)) {
                                    try {
                                        //广告加载间隔,单位分钟
                                        AdActivity.adDelayMillis = Integer.parseInt(adDelay) * 60 * 1000;
                                    } catch (NumberFormatException e) {
                                        e.printStackTrace();
                                    }
                                }

                                if (!TextUtils.isEmpty(dataObj.get("zol")) || AdConfig.adMode == 3) {
                                    if (AdConfig.shouldSkipSplash()) {
                                        AdConfig.showSplashAd = false;
                                    } else {
                                        AdConfig.showSplashAd = true;
                                    }
                                } else {
                                    AdConfig.showSplashAd = true;
                                }
                            } else {
                                AdConfig.closeAd = data.getCloseAd() == 1;
                            }
                        } else {
                            AdConfig.closeAd = data.getCloseAd() == 1;
                        }
                        showMain();
                    }

                    @Override
                    public void onComplete() {
                    }
                }
        );
    }

    /**
     * Called after a config response or after the retries run out, always from the main-thread
     * callbacks.
     */
    private void showMain() {
        Log.i("广告TAG", "showMain--" + AdConfig.closeAd);
        // Without a splash code id, ads are closed whatever the server returned.
        if (TextUtils.isEmpty(AdConfig.getSplashCodeId())) {
            AdConfig.closeAd = true;
        }
        // The handler is created on the calling main thread, so initAdSdk runs there 500 ms later.
        new Handler().postDelayed(() -> {
            initAdSdk();
        }, 500);
    }

    @Override
    protected void init() {
        // If the launch intent only brings an existing task to the front, this instance finishes
        // at once, without fetching config or showing an ad.
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
            return;
        }

        // Resets AdActivity's static timing state and first-show flag, so each cold start begins
        // from zero.
        AdActivity.lastShowTime = 0;
        AdActivity.lastLoadTime = 0;
        AdActivity.isFirstShow = true;
        // An app id of "1" or an empty splash code id selects the app-config request, and any
        // other combination selects the ad-config request.
        if ("1".equals(AdConfig.getAppId()) || TextUtils.isEmpty(AdConfig.getSplashCodeId())) {
            fetchAppConfig();
        } else {
            Log.i("广告TAG", "开始InitAdConfig");
            fetchAdConfig();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The analytics pause and resume calls follow this activity's lifecycle, so the time spent
        // on the splash screen is tracked as a page session.
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }
}
