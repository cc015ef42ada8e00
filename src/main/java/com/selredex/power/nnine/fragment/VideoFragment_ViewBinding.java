/*
 * Assigns VideoFragment's flFeed and rv from the inflated view. Each view must exist under its id
 * with the expected type, otherwise the lookup throws. No listeners are attached here, because
 * item clicks are wired through the adapter in initView.
 */
package com.selredex.power.nnine.fragment;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import jzfd.sswyqnqbhaliwx.R;

public class VideoFragment_ViewBinding implements Unbinder {
  @UiThread
    public VideoFragment_ViewBinding(final VideoFragment target, View source) {
    target.flFeed = Utils.findRequiredViewAsType(source, R.id.fl_feed, "field 'flFeed'", FrameLayout.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    //未保存对目标的引用，无需释放
  }
}
