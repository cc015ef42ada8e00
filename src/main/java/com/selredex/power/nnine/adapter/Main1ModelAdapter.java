/*
 * Shows DataModel items in the item_main2 layout as a cover image from getCover().getImgUrl() and
 * a name. The constructor takes no data and is protected, so only this package or subclasses can
 * create instances.
 */
package com.selredex.power.nnine.adapter;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.selredex.power.nnine.entity.ppt.DataModel;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView2;

import ppt.app.R;

public class Main1ModelAdapter extends BaseQuickAdapter<DataModel, BaseViewHolder> {


    @Override
    protected void convert(BaseViewHolder helper, DataModel item) {
        QMUIRadiusImageView2 qmuiRadiusImageView2 = helper.getView(R.id.aiv2_item);

        // No placeholder is set for this load.
        Glide.with(getContext())
                .load(item.getCover().getImgUrl())
                .into(qmuiRadiusImageView2);

        helper.setText(R.id.tv_item, item.getName());
    }

    protected Main1ModelAdapter() {
        super(R.layout.item_main2);
    }
}
