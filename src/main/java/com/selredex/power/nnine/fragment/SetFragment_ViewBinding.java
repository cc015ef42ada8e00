/*
 * Binds SetFragment to its inflated view. The constructor assigns topBar and attaches a debounced
 * click listener to each of five ids, and every listener forwards the clicked view to
 * target.viewClick. The lookups require the ids to exist in source, so this must run after the
 * fragment's layout has been inflated.
 */
package com.selredex.power.nnine.fragment;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import jzfd.sswyqnqbhaliwx.R;

public class SetFragment_ViewBinding implements Unbinder {
    @UiThread
    public SetFragment_ViewBinding(final SetFragment target, View source) {
        // findRequiredViewAsType throws if the id is missing or the view is not a
        // QMUITopBarLayout, and the string names the field in that error.
        target.topBar = Utils.findRequiredViewAsType(source, R.id.topBar, "field 'topBar'", QMUITopBarLayout.class);
        // A single local variable is reused for each lookup, because every listener captures
        // target rather than the view.
        View view;
        view = Utils.findRequiredView(source, R.id.qib_feedback, "method 'viewClick'");
        // DebouncingOnClickListener filters out rapid repeated taps before calling doClick, so a
        // double tap does not open two screens.
        view.setOnClickListener(new DebouncingOnClickListener() {//给该 view添加监听器
            @Override
            public void doClick(View p0) {//实现监听器的监听方法。
                target.viewClick(p0);//执行关联的方法。
            }
        });
        // Same pattern for each remaining id. Because all of them call viewClick with the tapped
        // view, the fragment decides what to do by switching on view.getId().
        view = Utils.findRequiredView(source, R.id.qib_about, "method 'viewClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.viewClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.qib_share, "method 'viewClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.viewClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.qib_ad_set, "method 'viewClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.viewClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.qib_private, "method 'viewClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.viewClick(p0);
            }
        });

    }

    @Override
    public void unbind() {
        //未保存对目标的引用，无需释放
    }
}
