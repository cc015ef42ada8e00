/*
 * Binds Main2TypeModel titles into a list of buttons in which one row, tracked by its position, is
 * shown as selected. Callers move the highlight through setSelectedPosition, which rebinds every
 * row.
 */
package com.selredex.power.nnine.adapter;

import android.view.View;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.selredex.power.nnine.entity.Main2TypeModel;

import java.util.List;

import ppt.app.R;

public class BtnAdapter extends BaseQuickAdapter<Main2TypeModel, BaseViewHolder> {
    /**
     * Starts at 0, so the first row is highlighted before any call.
     */
    private int selectedPosition = 0;

    public BtnAdapter(List<Main2TypeModel> data) {
        super(R.layout.item_btn, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, Main2TypeModel item) {
        helper.setText(R.id.btn, item.getTitle());
        View view = helper.getView(R.id.btn);
        // Uses the holder's current position, so a row's state follows where it sits now. The else
        // branch clears the selected state a recycled view may still carry.
        if (helper.getAdapterPosition() == selectedPosition) {
            view.setSelected(true);
        } else {
            view.setSelected(false);
        }
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        // The old selected position is not kept, so a full refresh is what clears the previous
        // highlight.
        notifyDataSetChanged();
    }
}
