/*
 * Lists Main1TeachingModel entries in two alternating row layouts, each with a cover, a title, a
 * description and a divider. getDefItemViewType gives each row a type from its position's parity,
 * and onCreateDefViewHolder maps that type to a layout. The two overrides must agree on the values
 * 0 and 1.
 */
package com.selredex.power.nnine.adapter;

import android.text.TextUtils;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.selredex.power.nnine.entity.Main1TeachingModel;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView2;

import ppt.app.R;

public class Main1TeachingAdapter extends BaseQuickAdapter<Main1TeachingModel, BaseViewHolder> {


    @Override
    protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        // Type 0 uses the item_main1_teaching layout passed to the constructor. Any other type,
        // which here can only be 1, inflates item_main1_teaching2. Both layouts must contain the
        // ids that convert looks up.
        if (viewType == 0) {
            return super.onCreateDefViewHolder(parent, viewType);
        } else {
            return createBaseViewHolder(parent, R.layout.item_main1_teaching2);
        }
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, Main1TeachingModel teachingDataModel) {
        QMUIRadiusImageView2 qmuiRadiusImageView2 = baseViewHolder.getView(R.id.aiv2_item);
        // A null or empty cover falls back to the bundled banner image.
        if (TextUtils.isEmpty(teachingDataModel.getCover())) {
            qmuiRadiusImageView2.setImageResource(R.mipmap.ic_main1_banner);
        } else {
            Glide.with(getContext())
                    .load(teachingDataModel.getCover())
                    .into(qmuiRadiusImageView2);
        }

        baseViewHolder.setText(R.id.tv_item1, teachingDataModel.getTitle());
        baseViewHolder.setText(R.id.tv_item2, teachingDataModel.getDes());
        // The divider is hidden only on the final row. With 4 items, the item at index 3 hides
        // v_item and indices 0 to 2 keep it.
        boolean isLastRow = getItemPosition(teachingDataModel) == getItemCount() - 1;
        baseViewHolder.setGone(R.id.v_item, isLastRow);
    }

    @Override
    protected int getDefItemViewType(int position) {
        // Even positions give 0 and odd positions give 1. For example, position 3 gives 1 and uses
        // the second layout.
        return position % 2;
    }

    protected Main1TeachingAdapter() {
        super(R.layout.item_main1_teaching);
    }
}
