/*
 * Serves as a slide page whose only placeholder is a body TextView, using fragment_ppt_page3 on
 * top of BasePageFragment. After the base updateText, the placeholder is hidden. Deleting the
 * sticker held in textSticker shows the placeholder again and clears the reference, and then the
 * base handler runs. It provides the base with its boom menu, page frame and sticker view through
 * a cached view lookup.
 */
package com.selredex.power.nnine.fragment.ppt

import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.nightonke.boommenu.BoomMenuButton
import com.selredex.power.nnine.R
import com.selredex.power.nnine.view.stickers.Sticker
import com.selredex.power.nnine.view.stickers.StickerView

class Page3Fragment : BasePageFragment() {

    companion object Factory {
        fun newInstance() = Page3Fragment()
    }

    override fun onStickerDeleted(sticker: Sticker?) {
        // With a single branch, only the current textSticker restores anything; other deletions
        // pass straight to the base.
        when (sticker) {
            textSticker -> {
                (getCachedView(R.id.tv_ppt_text) as TextView).visibility = View.VISIBLE
                // Clearing the reference before calling super means the base handler sees no text
                // sticker.
                textSticker = null
            }
        }
        super.onStickerDeleted(sticker)
    }

    override fun updateText(content: String) {
        super.updateText(content)

        (getCachedView(R.id.tv_ppt_text) as TextView).visibility = View.INVISIBLE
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
     * This is the same lazy id-to-view cache as the other pages. It returns null when the fragment
     * has no view.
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
        return jzfd.sswyqnqbhaliwx.R.layout.fragment_ppt_page3
    }

    /**
     * The map itself is kept; only its entries are dropped.
     */
    override fun clearViewCache() {
        viewCache?.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }
}
