/*
 * Shows CollectionModel items as a Glide-loaded image plus a title. The list starts without data
 * and is filled later through the base adapter.
 */
package com.selredex.power.nnine.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.selredex.power.nnine.entity.CollectionModel;

import ppt.app.R;

public class CollectionAdapter extends BaseQuickAdapter<CollectionModel, BaseViewHolder> {
    public CollectionAdapter() {
        super(R.layout.item_collection);
    }

    @Override
    protected void convert(BaseViewHolder helper, CollectionModel item) {
        // ic_empty is shown in the image view until the load finishes.
        Glide.with(getContext())
                .load(item.getImg())
                .placeholder(R.mipmap.ic_empty)
                .into((ImageView) helper.getView(R.id.img));

        helper.setText(R.id.title, item.getModelTitle());
    }
}
