/*
 * Lists font choices, where each String is an asset path to a typeface or empty for the default,
 * and previews each row in its own font. Each bind starts a new thread to load the typeface and
 * applies it back through the view's post. The view's tag ties a result to the item it was loaded
 * for.
 */
package com.selredex.power.nnine.adapter;

import android.graphics.Typeface;
import android.text.TextUtils;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

import ppt.app.R;

public class PptFontAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    /**
     * -1 matches no position, so no row shows the marker at first.
     */
    private int selectedPosition = -1;

    public PptFontAdapter(List<String> data) {
        super(R.layout.item_ppt_font, data);
    }

    private void loadTypeface(String item, TextView textView) {
        Typeface typeface;
        // A null or empty name uses Typeface.DEFAULT without reading the assets.
        if (TextUtils.isEmpty(item)) {
            typeface = Typeface.DEFAULT;
        } else {
            typeface = Typeface.createFromAsset(getContext().getAssets(), item);
        }

        // A recycled row may show another font by now; it keeps that one's typeface.
        textView.post(() -> {
            if (TextUtils.equals(item, (String) textView.getTag())) {
                textView.setTypeface(typeface);
            }
        });
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        TextView textView = helper.getView(R.id.tv_item);
        // The tag must be set before the thread starts, because the posted check compares against
        // it.
        textView.setTag(item);
        new Thread(() -> loadTypeface(item, textView)).start();

        int position = getItemPosition(item);
        // iv_item stays visible only on the row whose position equals selectedPosition.
        helper.setGone(R.id.iv_item, position != selectedPosition);
    }
}
