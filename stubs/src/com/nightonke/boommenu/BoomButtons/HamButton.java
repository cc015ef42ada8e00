// Stand-in for BoomMenu (com.nightonke.boommenu.BoomButtons): a wide boom button with image, text and sub-text.
package com.nightonke.boommenu.BoomButtons;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

public class HamButton extends BoomButton {

    HamButton(Context context, Builder builder) {
        super(context);
        TextView text = new TextView(context);
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        text.setPadding(padding, padding, padding, padding);
        text.setCompoundDrawablePadding(padding);
        text.setGravity(Gravity.CENTER_VERTICAL);
        text.setTextSize(16);
        // This stub puts the sub-text on a second line of one TextView; BoomMenu's HamButton has
        // its own views for image, text and sub-text.
        text.setText(builder.subNormalText == null ? builder.normalText : builder.normalText + "\n" + builder.subNormalText);
        text.setCompoundDrawablesWithIntrinsicBounds(builder.normalImageRes, 0, 0, 0);
        addView(text, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public static class Builder {
        int normalImageRes;
        String normalText;
        String subNormalText;

        public Builder normalImageRes(int normalImageRes) {
            this.normalImageRes = normalImageRes;
            return this;
        }

        public Builder normalText(String normalText) {
            this.normalText = normalText;
            return this;
        }

        public Builder subNormalText(String subNormalText) {
            this.subNormalText = subNormalText;
            return this;
        }

        public HamButton build(Context context) {
            return new HamButton(context, this);
        }
    }
}
