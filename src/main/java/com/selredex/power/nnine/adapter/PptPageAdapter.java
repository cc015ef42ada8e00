/*
 * Lists page thumbnails held as bitmaps in PptPageModel and marks the selected page with its
 * one-based number and an overlay view. setSelectedPosition moves the highlight by rebinding only
 * the old and new rows.
 */
package com.selredex.power.nnine.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.selredex.power.nnine.entity.PptPageModel;

import java.util.List;

import ppt.app.R;

public class PptPageAdapter extends BaseQuickAdapter<PptPageModel, BaseViewHolder> {
    private int selectedPosition = 0;

    public PptPageAdapter(List<PptPageModel> data) {
        super(R.layout.item_ppt_page, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PptPageModel item) {
        if (item.getBitmap() != null) {
            helper.setImageBitmap(R.id.iv_item, item.getBitmap());
        } else {
            // Clearing the drawable stops a recycled view from showing another page's bitmap when
            // this page has none yet.
            helper.setImageDrawable(R.id.iv_item, null);
        }

        int position = getItemPosition(item);
        // Positions are zero-based, so index 0 shows "1".
        helper.setText(R.id.tv_item, (position + 1) + "");

        // Both views are hidden on every row but the selected one.
        boolean hidden = selectedPosition != position;
        helper.setGone(R.id.tv_item, hidden);
        helper.setGone(R.id.v_item, hidden);
    }

    public void setSelectedPosition(int selectedPosition) {
        int oldPosition = this.selectedPosition;
        // A repeated value is ignored. Otherwise the old and new rows, for example 0 and 3, are
        // rebound.
        if (oldPosition == selectedPosition) return;
        this.selectedPosition = selectedPosition;
        notifyItemChanged(oldPosition);
        notifyItemChanged(this.selectedPosition);
    }
}
