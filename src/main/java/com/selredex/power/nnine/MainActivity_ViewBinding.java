/*
 * Binds the three views MainActivity needs: each is looked up by id in the source view and cast to
 * its field's type. findRequiredViewAsType throws if a view is missing, so the layout must contain
 * pager, tabs and bannerView. unbind has nothing to release because no reference to the target is
 * kept.
 */
package com.selredex.power.nnine;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUIViewPager;
import com.qmuiteam.qmui.widget.tab.QMUITabSegment;

import jzfd.sswyqnqbhaliwx.R;

public class MainActivity_ViewBinding implements Unbinder {

    @UiThread
    public MainActivity_ViewBinding(MainActivity target, View source) {
        // Required view 'viewPager' from field 'viewPager'
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'viewPager'", QMUIViewPager.class);
        // Required view 'tabSegment' from field 'tabSegment'
        target.tabSegment = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabSegment'", QMUITabSegment.class);
        // Required view 'bannerView' from field 'bannerView'
        target.bannerView = Utils.findRequiredViewAsType(source, R.id.bannerView, "field 'bannerView'", FrameLayout.class);
    }

    @Override
    public void unbind() {
        //未保存对目标的引用，无需释放
    }
}
