/*
 * Shows background choices given as drawable resource ids and puts a check mark on the selected
 * one. The first two positions never show the mark. A selection change rebinds only the two rows
 * involved.
 */
package com.selredex.power.nnine.adapter;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

import ppt.app.R;

public class PptBgImgAdapter extends BaseQuickAdapter<Integer, BaseViewHolder> {
    /**
     * The default of 0 falls in the unmarked range, so no row shows the mark until a position of 2
     * or more is chosen.
     */
    private int selectedPosition = 0;

    public PptBgImgAdapter(List<Integer> data) {
        super(R.layout.item_ppt_bg_img, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Integer item) {
        helper.setImageResource(R.id.aiv2_item, item);
        ImageView iv = helper.getView(R.id.iv_item);
        int position = getItemPosition(item);
        // Positions 0 and 1 always hide the mark, even when they are the selected position.
        if (position == 0 || position == 1) {
            iv.setVisibility(View.GONE);
        } else if (selectedPosition == position) {
            iv.setVisibility(View.VISIBLE);
        } else {
            iv.setVisibility(View.GONE);
        }
    }


    public void setSelectedPosition(int selectedPosition) {
        int oldPosition = this.selectedPosition;
        // Setting the current value again does nothing.
        if (oldPosition == selectedPosition) {
            return;
        }
        this.selectedPosition = selectedPosition;
        // Rebinding the old and new rows is enough. For example, moving from 2 to 5 refreshes rows
        // 2 and 5 and leaves the rest untouched.
        notifyItemChanged(oldPosition);
        notifyItemChanged(this.selectedPosition);
    }
}
