/*
 * Shows a list of icons, each item a drawable resource id set straight into iv_item, with no
 * selection state.
 */
package com.selredex.power.nnine.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

import ppt.app.R;

public class PptIconAdapter extends BaseQuickAdapter<Integer, BaseViewHolder> {

    public PptIconAdapter(List<Integer> data) {
        super(R.layout.item_ppt_icon, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Integer item) {
        helper.setImageResource(R.id.iv_item, item);

    }
}
