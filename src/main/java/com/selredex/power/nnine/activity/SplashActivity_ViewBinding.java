/*
 * Looks up splash_container in the source view and stores it in SplashActivity.mSplashContainer as
 * a FrameLayout, failing if the id is absent. unbind has nothing to release.
 */
package com.selredex.power.nnine.activity;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import jzfd.sswyqnqbhaliwx.R;

public class SplashActivity_ViewBinding implements Unbinder {
    @UiThread
    public SplashActivity_ViewBinding(SplashActivity target, View source) {
        // mSplashContainer is where loadSplashAd shows the ad and what goToMainActivity clears.
        target.mSplashContainer = Utils.findRequiredViewAsType(source, R.id.splash_container, "field 'mSplashContainer'", FrameLayout.class);
    }

    @Override
    public void unbind() {
        //未保存对目标的引用，无需释放
    }
}
