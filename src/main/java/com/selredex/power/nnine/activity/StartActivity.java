/*
 * Entry screen that asks PrivacyDialog to show the privacy prompt. When the user accepts, or right
 * away when showPrivacy returns false, it opens LauncherActivity; declining just closes it.
 */
package com.selredex.power.nnine.activity;

import android.content.Intent;

import com.selredex.power.nnine.base.BaseActivity;
import com.selredex.power.nnine.view.PrivacyDialog;

import jzfd.sswyqnqbhaliwx.R;

public class StartActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_start;
    }

    @Override
    protected void init() {
        // All three outcomes (accept, decline and no dialog) finish this activity, so it never
        // stays in the back stack.
        boolean showPrivacy = PrivacyDialog.showPrivacy(this, new PrivacyDialog.OnClickBottomListener() {
            @Override
            public void onYesClick() {
                startActivity(new Intent(mContext, LauncherActivity.class));
                finish();
            }

            @Override
            public void onNoClick() {
                finish();
            }
        });

        if (!showPrivacy) {
            startActivity(new Intent(this,LauncherActivity.class));
            finish();
        }
    }
}
