/*
 * Serves as a slide page with a title and a subtitle placeholder, built on BasePageFragment. It
 * supplies the base class with its boom menu, page frame and sticker view from fragment_ppt_page1.
 * After the base updateTitle or updateSubtitle runs, the matching placeholder TextView is hidden.
 * When the sticker held in titleSticker or subtitleSticker is deleted, that placeholder is shown
 * again and the reference is cleared. View lookups go through a per-fragment cache that
 * onDestroyView empties.
 */
package com.selredex.power.nnine.fragment.ppt

import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.nightonke.boommenu.BoomMenuButton
import com.selredex.power.nnine.R
import com.selredex.power.nnine.view.stickers.Sticker
import com.selredex.power.nnine.view.stickers.StickerView

class Page1Fragment : BasePageFragment() {

    companion object Factory {
        fun newInstance() = Page1Fragment()
    }

    override fun onStickerDeleted(sticker: Sticker?) {
        // Only the stickers currently held as titleSticker or subtitleSticker restore a
        // placeholder. Any other sticker goes straight to the base handler.
        when (sticker) {
            titleSticker -> {
                (getCachedView(R.id.tv_ppt_title) as TextView).visibility = View.VISIBLE
                titleSticker = null
            }
            subtitleSticker -> {
                (getCachedView(R.id.tv_ppt_subtitle) as TextView).visibility = View.VISIBLE
                subtitleSticker = null
            }
        }
        // The base handler runs after the matching reference has already been set to null.
        super.onStickerDeleted(sticker)
    }

    override fun updateSubtitle(content: String) {
        super.updateSubtitle(content)

        (getCachedView(R.id.tv_ppt_subtitle) as TextView).visibility = View.INVISIBLE
    }

    override fun updateTitle(content: String) {
        super.updateTitle(content)

        (getCachedView(R.id.tv_ppt_title) as TextView).visibility = View.INVISIBLE
    }

    override fun getBoomMenuButton(): BoomMenuButton =
        getCachedView(R.id.boom_menu_btn) as BoomMenuButton

    override fun getPageView(): View =
        (getCachedView(R.id.fl_ppt_page) as FrameLayout)

    override fun getStickerView(): StickerView = (getCachedView(R.id.sticker_view) as StickerView)

    /**
     * 使用HashMap缓存已查找的View
     */
    private var viewCache: HashMap<Int, View?>? = null

    /**
     * Works like IconFragment's lookup: lazy map, null result retried, and null returned when
     * there is no view yet.
     */
    fun getCachedView(viewId: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }

        var view = viewCache!![viewId]
        if (view == null) {
            val rootView = this.view ?: return null
            view = rootView.findViewById(viewId)
            viewCache!![viewId] = view
        }

        return view
    }

    override fun getLayoutId(): Int {
        // The ids used above must exist in this layout, or findViewById returns null and the casts
        // throw.
        return jzfd.sswyqnqbhaliwx.R.layout.fragment_ppt_page1
    }

    override fun clearViewCache() {
        viewCache?.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping cached views after the view is destroyed keeps the next view from reusing stale
        // ones.
        clearViewCache()
    }
}
