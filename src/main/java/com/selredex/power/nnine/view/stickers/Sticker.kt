/*
 * Base for everything StickerView draws and hit-tests. One matrix maps the sticker's own box
 * (0,0)-(width,height) to view coordinates: draw applies it to the canvas, corners maps the box's
 * corners forward, and contains maps a touch backward. StickerView changes only the matrix to move
 * and scale a sticker.
 */
package com.selredex.power.nnine.view.stickers

import android.graphics.Canvas
import android.graphics.Matrix

/**
 * An item drawn on a StickerView: content of width x height in its own coordinates, placed on the
 * view by [matrix].
 */
abstract class Sticker {
    /**
     * Changed in place by StickerView (setScale, postTranslate, postScale); subclasses never touch
     * it.
     */
    val matrix = Matrix()

    abstract val width: Int
    abstract val height: Int

    protected abstract fun drawContent(canvas: Canvas)

    fun draw(canvas: Canvas) {
        // save/restore undoes the concat, so the next sticker and the view's frame are drawn
        // without this sticker's transform.
        canvas.save()
        canvas.concat(matrix)
        drawContent(canvas)
        canvas.restore()
    }

    /** The four corners (top-left, top-right, bottom-right, bottom-left) in view coordinates. */
    fun corners(): FloatArray {
        val pts = floatArrayOf(0f, 0f, width.toFloat(), 0f, width.toFloat(), height.toFloat(), 0f, height.toFloat())
        matrix.mapPoints(pts)
        return pts
    }

    /** Hit test: maps the view point back into the sticker's own coordinates. */
    fun contains(x: Float, y: Float): Boolean {
        val inverse = Matrix()
        // A matrix with zero scale has no inverse; such a sticker is never hit.
        if (!matrix.invert(inverse)) return false
        val pt = floatArrayOf(x, y)
        inverse.mapPoints(pt)
        // Both ranges are closed, so a touch exactly on an edge counts as inside.
        return pt[0] in 0f..width.toFloat() && pt[1] in 0f..height.toFloat()
    }
}
