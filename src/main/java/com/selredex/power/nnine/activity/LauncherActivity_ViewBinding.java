/*
 * Binds the splash_container view under source to LauncherActivity's mSplashContainer field,
 * checking that the view exists and is a FrameLayout.
 */
package com.selredex.power.nnine.activity;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import jzfd.sswyqnqbhaliwx.R;

public class LauncherActivity_ViewBinding implements Unbinder {
  @UiThread
  public LauncherActivity_ViewBinding(LauncherActivity target, View source) {
    target.mSplashContainer = Utils.findRequiredViewAsType(source, R.id.splash_container, "field 'mSplashContainer'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    //未保存对目标的引用，无需释放
  }
}
