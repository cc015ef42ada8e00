/*
 * Binds PptCourseEntity items into rows of titled, round-cornered preview images. The mediaType
 * string picks which preview field is loaded, so the same adapter serves video and non-video
 * lists.
 */
package com.selredex.power.nnine.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.selredex.power.nnine.entity.PptCourseEntity;
import com.selredex.power.nnine.oss.RoundedCornersTransformation;

import ppt.app.R;

public class HomeAdapter extends BaseQuickAdapter<PptCourseEntity, BaseViewHolder> {
    private String mediaType;

    public HomeAdapter(String mediaType) {
        super(R.layout.item_home);
        this.mediaType = mediaType;
    }

    @Override
    protected void convert(BaseViewHolder helper, PptCourseEntity item) {
        helper.setText(R.id.title, item.getGlobal_title().getTitle());

        // Calling equals on the literal keeps a null mediaType on the slide branch. Only the exact
        // string "video" selects frame1.
        if ("video".equals(mediaType)) {
            // Both branches apply the same RoundedCornersTransformation with 5 and differ only in
            // the preview URL they load.
            Glide.with(getContext())
                    .load(item.getCustom_properties().getPreview().getFrame1())
                    .apply(new RequestOptions().transform(new RoundedCornersTransformation(getContext(), 5)))
                    .into((ImageView) helper.getView(R.id.iv));
        } else {
            Glide.with(getContext())
                    .load(item.getCustom_properties().getPreview().getSlide1())
                    .apply(new RequestOptions().transform(new RoundedCornersTransformation(getContext(), 5)))
                    .into((ImageView) helper.getView(R.id.iv));
        }
    }

    public void setMediaType(String mediaType) {
        // No refresh is triggered here, so rows already bound keep their old preview until they
        // are bound again.
        this.mediaType = mediaType;
    }
}
