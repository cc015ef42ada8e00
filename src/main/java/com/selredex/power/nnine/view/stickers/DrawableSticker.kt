/*
 * Draws a Drawable as a sticker whose own size is the drawable's intrinsic size.
 */
package com.selredex.power.nnine.view.stickers

import android.graphics.Canvas
import android.graphics.drawable.Drawable

/** A picture sticker: icons from resources and pictures picked from the album. */
class DrawableSticker(private val drawable: Drawable) : Sticker() {
    /**
     * A drawable with no intrinsic size reports -1, so the size is kept at least 1; the scale in
     * StickerView.addSticker divides by it.
     */
    override val width = drawable.intrinsicWidth.coerceAtLeast(1)
    override val height = drawable.intrinsicHeight.coerceAtLeast(1)

    override fun drawContent(canvas: Canvas) {
        drawable.setBounds(0, 0, width, height)
        drawable.draw(canvas)
    }
}
