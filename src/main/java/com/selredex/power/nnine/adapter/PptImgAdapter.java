/*
 * Shows slide images loaded from String sources, each with a one-based position label.
 */
package com.selredex.power.nnine.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

import ppt.app.R;

public class PptImgAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public PptImgAdapter(List<String> data) {
        super(R.layout.item_ppt_img, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        Glide.with(getContext())
                .load(item)
                .into((ImageView) helper.getView(R.id.iv));

        // Addition runs before concatenation. Index 2 of 5 items gives 2 + 1 = 3 and the label
        // "3/5".
        helper.setText(R.id.tvPosition, getItemPosition(item) + 1 + "/" + getItemCount());
    }
}
