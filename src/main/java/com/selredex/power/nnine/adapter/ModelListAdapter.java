/*
 * Displays ModelListModel.ThisDataModel.ClassifysModel entries as cover images only, reading each
 * cover through getGoods().getCover().getImgUrl(). It reuses the item_main2 layout but never sets
 * that layout's text view.
 */
package com.selredex.power.nnine.adapter;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.selredex.power.nnine.entity.ppt.ModelListModel;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView2;

import java.util.List;

import ppt.app.R;

public class ModelListAdapter extends BaseQuickAdapter<ModelListModel.ThisDataModel.ClassifysModel, BaseViewHolder> {

    public ModelListAdapter(List<ModelListModel.ThisDataModel.ClassifysModel> data) {
        super(R.layout.item_main2, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ModelListModel.ThisDataModel.ClassifysModel item) {
        QMUIRadiusImageView2 qmuiRadiusImageView2 = helper.getView(R.id.aiv2_item);
        Glide.with(getContext())
                .load(item.getGoods().getCover().getImgUrl())
                .into(qmuiRadiusImageView2);
    }
}
