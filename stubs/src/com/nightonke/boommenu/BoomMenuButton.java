// Stand-in for BoomMenu (com.nightonke.boommenu): the round menu button. A tap shows its boom buttons
// in a dialog list; choosing one reports its index to the OnBoomListener, then the list hides.
package com.nightonke.boommenu;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.nightonke.boommenu.BoomButtons.ButtonPlaceEnum;
import com.nightonke.boommenu.BoomButtons.HamButton;
import com.nightonke.boommenu.Piece.PiecePlaceEnum;

import java.util.ArrayList;
import java.util.List;

public class BoomMenuButton extends FrameLayout {
    private final List<HamButton.Builder> builders = new ArrayList<>();
    private final Paint piecePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ButtonEnum buttonEnum = ButtonEnum.Ham;
    private PiecePlaceEnum piecePlaceEnum = PiecePlaceEnum.HAM_4;
    private ButtonPlaceEnum buttonPlaceEnum = ButtonPlaceEnum.HAM_4;
    private OnBoomListener onBoomListener;

    public BoomMenuButton(Context context) {
        this(context, null);
    }

    public BoomMenuButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        GradientDrawable circle = new GradientDrawable();
        circle.setShape(GradientDrawable.OVAL);
        circle.setColor(Color.parseColor("#FF7043"));
        setBackground(circle);
        piecePaint.setColor(Color.WHITE);
        setWillNotDraw(false);
        setOnClickListener(v -> boom());
    }

    public ButtonEnum getButtonEnum() {
        return buttonEnum;
    }

    public void setButtonEnum(ButtonEnum buttonEnum) {
        this.buttonEnum = buttonEnum;
    }

    public PiecePlaceEnum getPiecePlaceEnum() {
        return piecePlaceEnum;
    }

    public void setPiecePlaceEnum(PiecePlaceEnum piecePlaceEnum) {
        this.piecePlaceEnum = piecePlaceEnum;
        invalidate();
    }

    public ButtonPlaceEnum getButtonPlaceEnum() {
        return buttonPlaceEnum;
    }

    /**
     * This stub only stores the value and always lists the buttons one under another; BoomMenu
     * places the buttons by it.
     */
    public void setButtonPlaceEnum(ButtonPlaceEnum buttonPlaceEnum) {
        this.buttonPlaceEnum = buttonPlaceEnum;
    }

    public void addBuilder(HamButton.Builder builder) {
        builders.add(builder);
    }

    public void setOnBoomListener(OnBoomListener onBoomListener) {
        this.onBoomListener = onBoomListener;
    }

    /** Draws one bar for each piece, stacked in the middle of the circle. */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int pieces = piecePlaceEnum.pieceNumber;
        float w = getWidth(), h = getHeight(), bar = h / (3 * pieces + 3);
        for (int i = 0; i < pieces; i++) {
            float top = h / 4 + i * (h / 2 - bar) / Math.max(1, pieces - 1);
            canvas.drawRect(w / 4, top, w * 3 / 4, top + bar, piecePaint);
        }
    }

    /** Shows the boom buttons, placed one under another (HAM_4). */
    private void boom() {
        LinearLayout list = new LinearLayout(getContext());
        list.setOrientation(LinearLayout.VERTICAL);
        AlertDialog dialog = new AlertDialog.Builder(getContext()).setView(list).create();
        for (int i = 0; i < builders.size(); i++) {
            int index = i;
            HamButton button = builders.get(i).build(getContext());
            button.setOnClickListener(v -> {
                if (onBoomListener != null) onBoomListener.onClicked(index, button);
                dialog.dismiss();
            });
            list.addView(button);
        }
        dialog.setOnDismissListener(d -> {
            if (onBoomListener != null) onBoomListener.onBoomDidHide();
        });
        dialog.show();
    }
}
