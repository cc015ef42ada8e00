/*
 * Main screen with four bottom tabs over a pager that cannot be swiped, plus a container for a
 * banner ad. init builds the tabs first, then the fragments and the pager adapter, then the ads.
 * Tabs and fragments are paired by position: "首页" shows Main3Fragment, "模版" shows Main2Fragment,
 * "教学" shows VideoFragment and "个人" shows SetFragment. Reordering either list changes which page
 * each tab opens.
 */
package com.selredex.power.nnine;

import android.graphics.Typeface;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import butterknife.BindView;

import com.selredex.power.nnine.ad.AdActivity;
import com.selredex.power.nnine.ad.AdConfig;
import com.selredex.power.nnine.ad.AdManager;
import com.selredex.power.nnine.base.BaseFragment;
import com.selredex.power.nnine.fragment.Main2Fragment;
import com.selredex.power.nnine.fragment.Main3Fragment;
import com.selredex.power.nnine.fragment.SetFragment;
import com.selredex.power.nnine.fragment.VideoFragment;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.QMUIViewPager;
import com.qmuiteam.qmui.widget.tab.QMUITab;
import com.qmuiteam.qmui.widget.tab.QMUITabBuilder;
import com.qmuiteam.qmui.widget.tab.QMUITabSegment;

import java.util.ArrayList;
import java.util.List;

import jzfd.sswyqnqbhaliwx.R;

public class MainActivity extends AdActivity {

    @BindView(R.id.tabs)
    QMUITabSegment tabSegment;

    @BindView(R.id.pager)
    QMUIViewPager viewPager;

    @BindView(R.id.bannerView)
    FrameLayout bannerView;

    /**
     * The adapter keeps this same list, so the fragment instances created here are the ones the
     * pager shows.
     */
    private ArrayList<BaseFragment> fragments;

    private void initFragments() {
        fragments = new ArrayList<>();

        fragments.add(new Main3Fragment());
        fragments.add(new Main2Fragment());
        fragments.add(new VideoFragment());
        fragments.add(new SetFragment());

        MainPagerAdapter pagerAdapter = new MainPagerAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setSwipeable(false); // true可滑动，false禁止滑动

        // Called after initTabs has added the tabs; passing false keeps those hand-built tabs
        // instead of taking titles from the adapter.
        tabSegment.setupWithViewPager(viewPager, false);
    }

    private void initTabs() {
        // One builder is reused for all four tabs. Each block resets the icons and text before
        // build, while the settings made here (bold type, 9 sp text, icon scale 1.0) carry over to
        // every tab.
        QMUITabBuilder tabBuilder = tabSegment.tabBuilder();
        tabBuilder.setTypeface(null, Typeface.DEFAULT_BOLD);
        tabBuilder.setSelectedIconScale(1.0f);
        // The same size is used for the normal and selected states, so a label does not grow when
        // its tab is selected.
        tabBuilder.setTextSize(QMUIDisplayHelper.sp2px(this, 9), QMUIDisplayHelper.sp2px(this, 9));
        tabBuilder.setDynamicChangeIconColor(false);

        tabBuilder.setNormalDrawable(ContextCompat.getDrawable(this, R.mipmap.tab1_nor));
        tabBuilder.setSelectedDrawable(ContextCompat.getDrawable(this, R.mipmap.tab1_sel));
        tabBuilder.setText("首页");
        tabBuilder.setDynamicChangeIconColor(false);
        tabBuilder.skinChangeWithTintColor(false);
        QMUITab tab1 = tabBuilder.build(this);

        tabBuilder.setNormalDrawable(ContextCompat.getDrawable(this, R.mipmap.tab2_nor));
        tabBuilder.setSelectedDrawable(ContextCompat.getDrawable(this, R.mipmap.tab2_sel));
        tabBuilder.setText("模版");
        tabBuilder.setDynamicChangeIconColor(false);
        tabBuilder.skinChangeWithTintColor(false);
        QMUITab tab2 = tabBuilder.build(this);

        tabBuilder.setNormalDrawable(ContextCompat.getDrawable(this, R.mipmap.tab3_nor));
        tabBuilder.setSelectedDrawable(ContextCompat.getDrawable(this, R.mipmap.tab3_sel));
        tabBuilder.setText("教学");
        tabBuilder.setDynamicChangeIconColor(false);
        tabBuilder.skinChangeWithTintColor(false);
        QMUITab tab3 = tabBuilder.build(this);

        tabBuilder.setNormalDrawable(ContextCompat.getDrawable(this, R.mipmap.tab4_nor));
        tabBuilder.setSelectedDrawable(ContextCompat.getDrawable(this, R.mipmap.tab4_sel));
        tabBuilder.setText("个人");
        tabBuilder.setDynamicChangeIconColor(false);
        tabBuilder.skinChangeWithTintColor(false);
        QMUITab tab4 = tabBuilder.build(this);

        tabSegment.addTab(tab1);
        tabSegment.addTab(tab2);
        tabSegment.addTab(tab3);
        tabSegment.addTab(tab4);

        // Refreshes the segment so that the four tabs added above are laid out.
        tabSegment.notifyDataChanged();
    }

    private void initAd() {
        // 广告关闭时不再加载
        if (AdConfig.closeAd) return;
        // In mode 2 the shared AdManager is bound to this activity and disabled. The banner is
        // still requested in every mode unless ads are closed.
        if (AdConfig.adMode == 2) {
            AdManager adManager = AdManager.getInstance();
            adManager.setActivity(this);

            adManager.setEnabled(false);
        }

        // 在底部容器中加载横幅广告
        showBannerAd(bannerView);
    }

    @Override
    protected void init() {
        // 使用淡入淡出的转场动画
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);

        initTabs();

        initFragments();

        initAd();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }


    /**
     * Serves pages from the shared list by index. getItem returns the existing instance rather
     * than a new one, so position must stay below pages.size().
     */
    private class MainPagerAdapter extends FragmentPagerAdapter {

        private List<BaseFragment> pages;

        public MainPagerAdapter(@NonNull FragmentManager fm, List<BaseFragment> pages) {
            super(fm);
            this.pages = pages;
        }

        @Override
        public int getCount() {
            return pages.size();
        }

        @Override
        @NonNull
        public Fragment getItem(int position) {
            return pages.get(position);
        }

    }
}
