/*
 * Shows a list of images in which each String item is a base location. The image loaded for it is
 * a fixed file name under that location.
 */
package com.selredex.power.nnine.adapter;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView2;

import java.util.List;

import ppt.app.R;

public class Main3Adapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public Main3Adapter(List<String> data) {
        super(R.layout.item_jilu, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        QMUIRadiusImageView2 qmuiRadiusImageView2 = helper.getView(R.id.aiv2_item);
        System.out.println("item=" + item);
        // The file name is appended as-is, so an item "abc" loads "abc/0000.jpg".
        Glide.with(getContext())
                .load(item + "/0000.jpg")
                .into(qmuiRadiusImageView2);
    }

}
