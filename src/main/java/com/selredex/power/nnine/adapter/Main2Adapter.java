/*
 * Binds DataModel items into the item_main2 layout as a cover image and a title, showing ic_empty
 * until each cover has loaded.
 */
package com.selredex.power.nnine.adapter;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.selredex.power.nnine.entity.ppt.DataModel;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView2;

import java.util.List;

import ppt.app.R;

public class Main2Adapter extends BaseQuickAdapter<DataModel, BaseViewHolder> {

    public Main2Adapter(List<DataModel> data) {
        super(R.layout.item_main2, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DataModel item) {
        QMUIRadiusImageView2 imageView = helper.getView(R.id.aiv2_item);
        Glide.with(getContext())
                .load(item.getCover().getImgUrl())
                .placeholder(R.mipmap.ic_empty)
                .into(imageView);

        // The text comes from getTitle(), whereas Main1ModelAdapter fills the same view from
        // getName().
        helper.setText(R.id.tv_item, item.getTitle());
    }
}
