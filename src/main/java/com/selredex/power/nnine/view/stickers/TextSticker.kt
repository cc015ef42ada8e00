/*
 * A sticker that draws multi-line text through a StaticLayout. The layout decides the sticker's
 * width and height, so every change that affects measurement (text, typeface) must be followed by
 * resizeText, while colour changes need none. The paint is built before the init block runs
 * resizeText, and that order matters because the layout reads the paint.
 */
package com.selredex.power.nnine.view.stickers

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Typeface
import android.text.Layout
import android.text.StaticLayout
import android.text.TextPaint
import kotlin.math.ceil

/**
 * A text sticker; lines wrap at [maxWidth] px. After changing [text], call [resizeText] so the
 * sticker fits the new text.
 */
class TextSticker(var text: String, textSize: Float, color: Int, bold: Boolean, private val maxWidth: Int) : Sticker() {
    private val paint = TextPaint(Paint.ANTI_ALIAS_FLAG).apply {
        this.textSize = textSize
        this.color = color
        isFakeBoldText = bold
    }
    /**
     * Set by resizeText, which the init block calls, before width or height is ever read.
     */
    private lateinit var layout: StaticLayout

    override val width get() = layout.width
    override val height get() = layout.height

    init {
        resizeText()
    }

    /** Lays the text out again: as wide as its longest line, up to maxWidth. */
    fun resizeText() {
        // Each line is measured separately, so the box fits the widest line. Example: lines
        // measuring 120.3 and 80 px give a width of 121, kept within 1..maxWidth, so empty text
        // still gets width 1.
        val longest = text.split('\n').maxOf { paint.measureText(it) }
        @Suppress("DEPRECATION")
        layout = StaticLayout(text, paint, ceil(longest).toInt().coerceIn(1, maxWidth),
            Layout.Alignment.ALIGN_NORMAL, 1f, 0f, false)
    }

    fun setTextColor(color: Int) {
        // Colour does not change the text's measurements, so no new layout is made; the layout
        // draws with this same paint.
        paint.color = color
    }

    fun setTypeface(typeface: Typeface?) {
        paint.typeface = typeface
        resizeText()
    }

    override fun drawContent(canvas: Canvas) {
        layout.draw(canvas)
    }
}
