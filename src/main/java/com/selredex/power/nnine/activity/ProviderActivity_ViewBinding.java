/*
 * Binds the four views ProviderActivity uses (top bar, result text, search box and search button)
 * from the ids topBar, result, search and qib_search under source. findRequiredViewAsType checks
 * that each view exists and has the expected type before storing it in the matching field.
 */
package com.selredex.power.nnine.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import jzfd.sswyqnqbhaliwx.R;

public class ProviderActivity_ViewBinding implements Unbinder {
  @UiThread
  public ProviderActivity_ViewBinding(ProviderActivity target, View source) {
    target.topBar = Utils.findRequiredViewAsType(source, R.id.topBar, "field 'topBar'", QMUITopBarLayout.class);
    target.result = Utils.findRequiredViewAsType(source, R.id.result, "field 'result'", TextView.class);
    target.search = Utils.findRequiredViewAsType(source, R.id.search, "field 'search'", EditText.class);
    target.qibSearch = Utils.findRequiredViewAsType(source, R.id.qib_search, "field 'qibSearch'", QMUIAlphaImageButton.class);
  }

  @Override
  public void unbind() {
    //未保存对目标的引用，无需释放
  }
}
