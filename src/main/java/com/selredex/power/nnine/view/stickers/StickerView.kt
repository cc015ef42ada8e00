/*
 * A FrameLayout that draws a list of stickers over its children and edits them by touch.
 * addSticker places and selects a sticker, and dispatchDraw paints every sticker plus a frame and
 * two handles around the selected one. onTouchEvent decides on ACTION_DOWN between delete, zoom
 * and select-and-drag, keeps that choice in mode for the following moves, and reports the finished
 * gesture to the listener. currentSticker, mode, moved and the last touch point are shared state
 * that only these touch steps change.
 */
package com.selredex.power.nnine.view.stickers

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewConfiguration
import android.widget.FrameLayout
import kotlin.math.hypot

/**
 * Holds stickers and draws them over its children, so a snapshot of the page shows them. A touch
 * selects the top sticker under it and drags it; the handle at the selected sticker's top-left
 * corner deletes it and the one at its bottom-right corner scales it. While locked, no handles are
 * drawn and touches are ignored.
 */
class StickerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    interface OnStickerOperationListener {
        fun onStickerClicked(sticker: Sticker)
        fun onStickerDeleted(sticker: Sticker?)
        fun onStickerDragFinished(sticker: Sticker)
        fun onStickerZoomFinished(sticker: Sticker)
        fun onStickerFlipped(sticker: Sticker)
        fun onStickerDoubleTapped(sticker: Sticker)
    }

    /**
     * Drawing order: the last one is drawn on top, and the hit test searches from the end so it
     * matches what is seen.
     */
    private val stickers = ArrayList<Sticker>()
    var currentSticker: Sticker? = null
        private set
    private var listener: OnStickerOperationListener? = null
    private var locked = false
    /**
     * 12 dp; a touch within 1.5 times this (18 dp) of a handle's centre counts as on the handle.
     */
    private val handleRadius = 12 * resources.displayMetrics.density
    private val borderPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = resources.displayMetrics.density
        color = Color.GRAY
    }
    private val deletePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.RED }
    private val zoomPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.BLUE }

    // 0 none, 1 drag, 2 zoom
    private var mode = 0
    /**
     * Set once a move really changes the touch point; the drag and zoom finished callbacks fire
     * only when it is set.
     */
    private var moved = false
    private var lastX = 0f
    private var lastY = 0f
    /**
     * With lastDownSticker, tracks the previous selecting touch so a second one on the same
     * sticker within the double-tap timeout counts as a double tap.
     */
    private var lastDownTime = 0L
    private var lastDownSticker: Sticker? = null

    fun setOnStickerOperationListener(listener: OnStickerOperationListener) {
        this.listener = listener
    }

    fun setLocked(locked: Boolean) {
        this.locked = locked
        invalidate()
    }

    /** Adds the sticker centred on the view (pictures shrunk to at most half of it) and selects it. */
    fun addSticker(sticker: Sticker) {
        // Text keeps scale 1 because its size already comes from the view's width. Example: view
        // 1000x800 and picture 2000x600 give min(1, 500/2000, 400/600) = 0.25.
        val scale = if (sticker is TextSticker) 1f else minOf(1f, width / 2f / sticker.width, height / 2f / sticker.height)
        sticker.matrix.setScale(scale, scale)
        // Centres the scaled box: continuing the example, the 500x150 box is moved to (250, 325).
        sticker.matrix.postTranslate((width - sticker.width * scale) / 2, (height - sticker.height * scale) / 2)
        stickers.add(sticker)
        currentSticker = sticker
        invalidate()
    }

    /** Shows a sticker again after its text or style changed; one no longer on the view is put back. */
    fun replace(sticker: Sticker?) {
        // A sticker still on the view is not added a second time; either way the view redraws.
        if (sticker != null && sticker !in stickers) stickers.add(sticker)
        invalidate()
    }

    fun remove(sticker: Sticker) {
        stickers.remove(sticker)
        // Clears the selection too, so no frame or handles are left for a removed sticker.
        if (currentSticker == sticker) currentSticker = null
        invalidate()
    }

    override fun dispatchDraw(canvas: Canvas) {
        // Children are drawn first, so stickers always appear above them.
        super.dispatchDraw(canvas)
        stickers.forEach { it.draw(canvas) }
        val sticker = currentSticker ?: return
        // While locked, stickers are still drawn but the frame and handles are not.
        if (locked) return
        val c = sticker.corners()
        for (i in 0 until 4) {
            // j wraps from 3 back to 0, so the fourth line closes the outline.
            val j = (i + 1) % 4
            canvas.drawLine(c[i * 2], c[i * 2 + 1], c[j * 2], c[j * 2 + 1], borderPaint)
        }
        // c[0],c[1] is the top-left corner (delete handle) and c[4],c[5] the bottom-right one
        // (zoom handle).
        canvas.drawCircle(c[0], c[1], handleRadius, deletePaint)
        canvas.drawCircle(c[4], c[5], handleRadius, zoomPaint)
    }

    /**
     * index is the x offset into the corners array: 0 for top-left, 4 for bottom-right.
     */
    private fun nearCorner(x: Float, y: Float, c: FloatArray, index: Int) =
        hypot(x - c[index], y - c[index + 1]) <= handleRadius * 1.5f

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Returning false on ACTION_DOWN means the view gets no more events of that gesture.
        if (locked) return false
        val x = event.x
        val y = event.y
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                val current = currentSticker
                val c = current?.corners()
                mode = 0
                moved = false
                // The delete handle is checked first, so on a small sticker whose handles overlap,
                // a touch near both deletes it.
                if (current != null && nearCorner(x, y, c!!, 0)) {
                    remove(current)
                    listener?.onStickerDeleted(current)
                    return true
                } else if (current != null && nearCorner(x, y, c!!, 4)) {
                    mode = 2
                } else {
                    // lastOrNull picks the topmost sticker under the touch, the one drawn last.
                    val hit = stickers.lastOrNull { it.contains(x, y) }
                    currentSticker = hit
                    invalidate()
                    // A touch on empty space clears the selection, and returning false gives up
                    // the rest of that gesture.
                    if (hit == null) return false
                    mode = 1
                    listener?.onStickerClicked(hit)
                    // Only touches that select a sticker update the double-tap state; touches on
                    // the handles leave it alone.
                    if (hit == lastDownSticker && event.eventTime - lastDownTime <= ViewConfiguration.getDoubleTapTimeout())
                        listener?.onStickerDoubleTapped(hit)
                    lastDownSticker = hit
                    lastDownTime = event.eventTime
                }
                lastX = x
                lastY = y
            }
            MotionEvent.ACTION_MOVE -> {
                // With no selection, moves are still consumed but change nothing.
                val sticker = currentSticker ?: return true
                if (mode == 1) {
                    sticker.matrix.postTranslate(x - lastX, y - lastY)
                } else if (mode == 2) {
                    // Scales about the sticker's centre by the change of the finger's distance to it.
                    val c = sticker.corners()
                    val cx = (c[0] + c[4]) / 2
                    val cy = (c[1] + c[5]) / 2
                    val before = hypot(lastX - cx, lastY - cy)
                    // If the previous point was exactly the centre the ratio is undefined, so that
                    // move does not scale.
                    if (before > 0f) {
                        // Example: the finger goes from 50 px to 100 px from the centre, so s = 2
                        // and the sticker doubles about its centre.
                        val s = hypot(x - cx, y - cy) / before
                        sticker.matrix.postScale(s, s, cx, cy)
                    }
                }
                moved = moved || x != lastX || y != lastY
                lastX = x
                lastY = y
                invalidate()
            }
            // CANCEL is treated like UP, so an interrupted drag or zoom is still reported if the
            // sticker moved.
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                val sticker = currentSticker
                if (sticker != null && moved) {
                    if (mode == 1) listener?.onStickerDragFinished(sticker)
                    else if (mode == 2) listener?.onStickerZoomFinished(sticker)
                }
                mode = 0
            }
        }
        return true
    }
}
