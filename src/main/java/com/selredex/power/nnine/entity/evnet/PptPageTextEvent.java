/*
 * Event for editing page text that carries either a Typeface or an int color. The Typeface
 * constructor leaves color at 0, and the color constructor leaves typeface null.
 */
package com.selredex.power.nnine.entity.evnet;

import android.graphics.Typeface;

/**
 * Description: 单页文字编辑事件
 */

public class PptPageTextEvent {

    private int color;
    private Typeface typeface;

    public PptPageTextEvent(Typeface typeface) {
        this.typeface = typeface;
    }

    /**
     * Returns 0 when the event was built from a Typeface, so 0 cannot tell an unset color apart
     * from a color value of 0.
     */
    public int getColor() {
        return color;
    }

    public Typeface getTypeface() {
        return typeface;
    }

    public PptPageTextEvent(int color) {
        this.color = color;
    }

}
