/*
 * Loads each String source into a preview image row with Glide. The rows have no text and no
 * selection state.
 */
package com.selredex.power.nnine.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

import ppt.app.R;

public class PptPreviewAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public PptPreviewAdapter(List<String> data) {
        super(R.layout.item_ppt_preview, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        ImageView iv = helper.getView(R.id.iv_item);
        Glide.with(getContext())
                .load(item)
                .into(iv);
    }
}
