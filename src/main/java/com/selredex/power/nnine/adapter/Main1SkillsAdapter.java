/*
 * Binds OssFile items to an image and a name, taking the image source from getTitle(). Rows whose
 * title is empty get a bundled image instead of a Glide load.
 */
package com.selredex.power.nnine.adapter;

import android.text.TextUtils;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.selredex.power.nnine.oss2.OssFile;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView2;

import java.util.List;

import ppt.app.R;

public class Main1SkillsAdapter extends BaseQuickAdapter<OssFile, BaseViewHolder> {

    public Main1SkillsAdapter(List<OssFile> data) {
        super(R.layout.item_main1_skills, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, OssFile item) {
        QMUIRadiusImageView2 qmuiRadiusImageView2 = helper.getView(R.id.aiv2_item);

        // TextUtils.isEmpty is true for both null and "". Either case shows R.mipmap.ic_empty
        // without starting a request.
        if (TextUtils.isEmpty(item.getTitle())) {
            qmuiRadiusImageView2.setImageResource(R.mipmap.ic_empty);
        } else {
            Glide.with(getContext())
                    .load(item.getTitle())
                    .into(qmuiRadiusImageView2);
        }

        helper.setText(R.id.tv_item, item.getName());
    }
}
