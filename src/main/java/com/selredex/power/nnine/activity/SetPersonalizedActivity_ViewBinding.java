/*
 * Binds SetPersonalizedActivity's views from the source view. topBar is looked up by type, and
 * qib_personalized_ad is cast to an ImageView whose clicks go to target.viewClick. Both lookups
 * are required, so a missing id makes the constructor fail rather than leave a null field.
 */
package com.selredex.power.nnine.activity;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import jzfd.sswyqnqbhaliwx.R;

public class SetPersonalizedActivity_ViewBinding implements Unbinder {
    @UiThread
    public SetPersonalizedActivity_ViewBinding(final SetPersonalizedActivity target, View source) {
        target.topBar = Utils.findRequiredViewAsType(source, R.id.topBar, "field 'topBar'", QMUITopBarLayout.class);
        View view = Utils.findRequiredView(source, R.id.qib_personalized_ad, "field 'qibPersonalizedAd' and method 'viewClick'");
        target.qibPersonalizedAd = Utils.castView(view, R.id.qib_personalized_ad, "field 'qibPersonalizedAd'", ImageView.class);
        // The debouncing listener drops a repeat click that arrives before the previous one has
        // been handled, so viewClick is not run twice for a double tap.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.viewClick(v);
            }
        });
    }

    /**
     * Nothing to clear here, because the constructor stores no reference to the target.
     */
    @Override
    public void unbind() {
        //未保存对目标的引用，无需释放
    }
}
