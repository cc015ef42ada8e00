/*
 * Presents a row of color swatches in which each item is a color int and position 0 is a fixed
 * no-color entry. The selected swatch shows a marker view. setSelectedPosition refreshes only the
 * previous row and the new one.
 */
package com.selredex.power.nnine.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

import ppt.app.R;

public class PptColorAdapter extends BaseQuickAdapter<Integer, BaseViewHolder> {
    private int selectedPosition = 0;

    public PptColorAdapter(List<Integer> data) {
        super(R.layout.item_ppt_color, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Integer item) {
        ImageView ivItem1 = helper.getView(R.id.iv_item1);
        int position = getItemPosition(item);
        if (position == 0) {
            ivItem1.setImageResource(R.mipmap.ic_ppt_bg_color_no);
            // The filter is cleared because a recycled view may still carry the tint of a colored
            // row.
            ivItem1.clearColorFilter();
            // The no-color entry never shows the marker, so the initial selection of 0 leaves
            // every row unmarked.
            helper.setGone(R.id.iv_item2, true);
        } else {
            ivItem1.setImageResource(R.mipmap.ic_ppt_bg_color);
            // The Integer item is applied as the tint color itself, not as a resource id.
            ivItem1.setColorFilter(item.intValue());
            helper.setGone(R.id.iv_item2, position != selectedPosition);
        }
    }

    public void setSelectedPosition(int selectedPosition) {
        int oldPosition = this.selectedPosition;
        // A repeated value returns early. Otherwise only the old and new rows are rebound, for
        // example rows 1 and 4.
        if (oldPosition == selectedPosition) return;
        this.selectedPosition = selectedPosition;
        notifyItemChanged(oldPosition);
        notifyItemChanged(this.selectedPosition);
    }
}
