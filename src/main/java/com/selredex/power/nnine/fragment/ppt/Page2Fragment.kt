/*
 * Serves as a slide page with a title and a body text placeholder, on the same BasePageFragment
 * pattern as Page1Fragment but using fragment_ppt_page2. After the base updateTitle or updateText
 * runs, the matching TextView is set to INVISIBLE. When the sticker held in titleSticker or
 * textSticker is deleted, that TextView is restored and the reference is nulled before the base
 * handler runs. Views come from a per-fragment cache that is cleared when the view is destroyed.
 */
package com.selredex.power.nnine.fragment.ppt

import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.nightonke.boommenu.BoomMenuButton
import com.selredex.power.nnine.R
import com.selredex.power.nnine.view.stickers.Sticker
import com.selredex.power.nnine.view.stickers.StickerView

class Page2Fragment : BasePageFragment() {

    companion object Factory {
        fun newInstance() = Page2Fragment()
    }

    override fun onStickerDeleted(sticker: Sticker?) {
        // Branches match against the stickers currently stored, so deleting any other sticker
        // leaves both placeholders unchanged.
        when (sticker) {
            titleSticker -> {
                (getCachedView(R.id.tv_ppt_title) as TextView).visibility = View.VISIBLE
                titleSticker = null
            }
            textSticker -> {
                (getCachedView(R.id.tv_ppt_text) as TextView).visibility = View.VISIBLE
                textSticker = null
            }
        }
        super.onStickerDeleted(sticker)
    }

    override fun updateText(content: String) {
        super.updateText(content)

        (getCachedView(R.id.tv_ppt_text) as TextView).visibility = View.INVISIBLE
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
     * Caches each id's view after the first findViewById. A null result is looked up again next
     * time, and null is returned while no view exists.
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
        // tv_ppt_title, tv_ppt_text and the three base views must all be present in this layout
        // for the casts to succeed.
        return jzfd.sswyqnqbhaliwx.R.layout.fragment_ppt_page2
    }

    override fun clearViewCache() {
        viewCache?.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the cache here stops a recreated view from being served views that belong to
        // the destroyed one.
        clearViewCache()
    }
}
