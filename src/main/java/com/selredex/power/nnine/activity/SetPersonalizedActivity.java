/*
 * Settings screen with a single toggle for personalized ads. init draws the toggle image from
 * AdManager2.isPersonalizedAdEnabled, and viewClick flips that stored setting and swaps the image
 * between the open and close icons to match.
 */
package com.selredex.power.nnine.activity;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.selredex.power.nnine.ad.AdActivity;
import com.selredex.power.nnine.ad.AdManager2;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import jzfd.sswyqnqbhaliwx.R;

public class SetPersonalizedActivity extends AdActivity {

    @BindView(R.id.topBar)
    QMUITopBarLayout topBar;

    @BindView(R.id.qib_personalized_ad)
    ImageView qibPersonalizedAd;


    private void onBackClick(View view) {
        finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_set_personalized;
    }

    @Override
    protected void init() {
        topBar.setTitle("设置").setTextColor(Color.BLACK);
        topBar.addLeftBackImageButton().setOnClickListener(this::onBackClick);
        // The icon shown on open reflects the setting stored in AdManager2, not any state kept on
        // this screen.
        if (AdManager2.isPersonalizedAdEnabled()) {
            qibPersonalizedAd.setImageResource(R.mipmap.icon_set_notice_open);
        } else {
            qibPersonalizedAd.setImageResource(R.mipmap.icon_set_notice_close);
        }
    }

    @OnClick
    public void viewClick(View view) {
        switch (view.getId()) {
            case R.id.qib_personalized_ad:
                // Reads the current state, writes the opposite value and shows that value's icon;
                // views with other ids fall through the switch with no effect.
                if (AdManager2.isPersonalizedAdEnabled()) {
                    qibPersonalizedAd.setImageResource(R.mipmap.icon_set_notice_close);
                    AdManager2.setPersonalizedAdEnabled(false);
                } else {
                    qibPersonalizedAd.setImageResource(R.mipmap.icon_set_notice_open);
                    AdManager2.setPersonalizedAdEnabled(true);
                }
                break;
        }
    }
}
