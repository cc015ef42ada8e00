/*
 * Helpers that build stickers and hand them to StickerView.addSticker, which centres and selects
 * them. Text size and wrap width come from the view's current width, so the view must be laid out
 * first. Pictures load asynchronously through Glide, and the caller hears about them only through
 * the callback.
 */
package com.selredex.power.nnine.view.stickers

import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

object StickerUtils {

    interface AddStickerPicBack {
        fun onBack()
    }

    /**
     * Adds a text sticker centred on the view. The size is relative to the page: size 12 is 6% of
     * the view's width. Lines wrap at 80% of the width.
     */
    fun addTextSticker(view: StickerView, text: String, color: Int, size: Float, bold: Boolean = false): TextSticker {
        // Example: view width 1000 and size 12 give 12 * 1000 / 200 = 60 px text, wrapping at 800
        // px; the wrap width is kept at least 1 because TextSticker needs it.
        val sticker = TextSticker(text, size * view.width / 200f, color, bold, (view.width * 0.8f).toInt().coerceAtLeast(1))
        view.addSticker(sticker)
        return sticker
    }

    fun addSticker(view: StickerView, drawableRes: Int) {
        view.addSticker(DrawableSticker(ContextCompat.getDrawable(view.context, drawableRes)!!))
    }

    /** Loads the picture (a file path or uri) at most the view's size, adds it, then calls back. */
    fun addStickerPic(view: StickerView, path: String, back: AddStickerPicBack) {
        // The target asks Glide for a picture no larger than the view's current width and height.
        Glide.with(view).asDrawable().load(path).into(object : CustomTarget<Drawable>(view.width, view.height) {
            override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                view.addSticker(DrawableSticker(resource))
                // Runs only after a successful load, once the sticker has been added; a failed
                // load calls nothing back.
                back.onBack()
            }

            override fun onLoadCleared(placeholder: Drawable?) {}
        })
    }
}
