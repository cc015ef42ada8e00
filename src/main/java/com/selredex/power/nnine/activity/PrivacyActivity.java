/*
 * Shows either the privacy policy or the user agreement in a WebView, chosen by the int extra
 * "type" that start puts in the intent: 0 means the policy and any other value means the
 * agreement. Each loader posts to api/getPolicyInfo with its own umengid value and the channel id.
 * A 200 response loads a remote page built from the returned page path; any other code or a
 * network error loads the matching bundled asset page. After every page finishes loading, the
 * WebViewClient calls the page's setCompany and textModify scripts with the company name and app
 * name from resources.
 */
package com.selredex.power.nnine.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import com.selredex.power.nnine.base.BaseActivity;
import com.selredex.power.nnine.entity.ChannelIdConfig;
import com.selredex.power.nnine.entity.PolicyInfoModel;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.rxjava.rxlife.RxLife;

import io.reactivex.rxjava3.observers.DisposableObserver;

import rxhttp.wrapper.param.RxHttp;
import rxhttp.wrapper.param.RxHttpFormParam;

import jzfd.sswyqnqbhaliwx.R;

public class PrivacyActivity extends BaseActivity {

    /**
     * Bound by PrivacyActivity_ViewBinding; it must be set up in init before either loader is
     * called.
     */
    @BindView(R.id.webView)
    WebView webView;

    @BindView(R.id.topBar)
    QMUITopBarLayout topBar;

    private void loadPrivacyPolicy() {

        // The dialog is hidden in onNext, onError and onComplete, so a successful request calls
        // hideLoading twice.
        showLoading("加载中...");

        RxHttpFormParam request = RxHttp.postForm("api/getPolicyInfo");
        request.add("umengid", "jzfd.sswyqnqbhaliwx");
        request.add("channelId", ChannelIdConfig.getValue());
        request.asClass(PolicyInfoModel.class)
                .to(RxLife.toMain(this))
                .subscribe(new DisposableObserver<PolicyInfoModel>() {

                    @Override
                    public void onNext(PolicyInfoModel response) {
                        System.out.println("onNext: " + response);
                        hideLoading();
                        // Only code 200 uses the server's page path; any other code falls back to
                        // the bundled policy page.
                        if (response.getCode() == 200) {
                            webView.loadUrl("https://ads.example/m/" + response.getObj().getPageUrl());
                        } else {
                            webView.loadUrl("file:///android_asset/privacy_policy.html");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        hideLoading();
                        System.out.println("onError: " + e.getMessage());
                        // A network or parse error also falls back to the bundled page, so the
                        // screen never stays blank after an error.
                        webView.loadUrl("file:///android_asset/privacy_policy.html");
                    }

                    @Override
                    public void onComplete() {
                        System.out.println("onComplete");
                        hideLoading();
                    }
                });

    }


    private void loadUserAgreement() {
        // Mirrors loadPrivacyPolicy but sends a different umengid value and falls back to the
        // bundled user agreement page.
        showLoading("加载中...");

        RxHttpFormParam request = RxHttp.postForm("api/getPolicyInfo");
        request.add("umengid", "jzfd.sswyqnqbhaliwx.UserRule");
        request.add("channelId", ChannelIdConfig.getValue());
        request.asClass(PolicyInfoModel.class)
                .to(RxLife.toMain(this))
                .subscribe(new DisposableObserver<PolicyInfoModel>() {

                    @Override
                    public void onNext(PolicyInfoModel response) {
                        System.out.println("onNext: " + response);
                        hideLoading();
                        if (response.getCode() == 200) {
                            webView.loadUrl("https://ads.example/m/" + response.getObj().getPageUrl());
                        } else {
                            webView.loadUrl("file:///android_asset/user_agreement.html");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        hideLoading();
                        System.out.println("onError: " + e.getMessage());
                        webView.loadUrl("file:///android_asset/user_agreement.html");
                    }

                    @Override
                    public void onComplete() {
                        System.out.println("onComplete");
                        hideLoading();
                    }
                });
    }

    private void onBackClick(View view) {
        finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_privacy;
    }


    /**
     * The type is passed through as an intent extra; init reads it with a default of 0, so leaving
     * it out opens the privacy policy.
     */
    public static void start(Context context, int type) {
        Intent starter = new Intent(context, PrivacyActivity.class);
        starter.putExtra("type", type);
        context.startActivity(starter);
    }

    @Override
    protected void init() {
        int type = getIntent().getIntExtra("type", 0);
        WebSettings settings = webView.getSettings();

        // JavaScript must be enabled for the evaluateJavascript calls in onPageFinished to run the
        // page's functions.
        settings.setJavaScriptEnabled(true);
        settings.setDefaultTextEncodingName("UTF-8");

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Runs after every page load, remote or bundled, and injects the company name as a
                // quoted string argument; the returned values are ignored.
                webView.evaluateJavascript("setCompany('" + getString(R.string.companyname) + "')", new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String value) {

                    }
                });
                webView.evaluateJavascript("textModify('" + getString(R.string.app_name) + "')", new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String value) {

                    }
                });
            }
        });

        // Sets the title before the request starts, so the heading is visible while loading.
        if (type == 0) {
            topBar.setTitle("隐私政策");
            loadPrivacyPolicy();
        } else {
            topBar.setTitle("用户协议");
            loadUserAgreement();
        }

        topBar.addLeftBackImageButton().setOnClickListener(this::onBackClick);
    }

}
