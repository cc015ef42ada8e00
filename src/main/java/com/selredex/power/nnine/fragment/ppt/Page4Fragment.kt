/*
 * Serves as a slide page with no text placeholders. It only hands BasePageFragment its boom menu,
 * page frame and sticker view from fragment_ppt_page4. It overrides neither onStickerDeleted nor
 * the update methods, so those run as the base defines them. View lookups go through a
 * per-fragment cache that onDestroyView clears.
 */
package com.selredex.power.nnine.fragment.ppt

import android.view.View
import android.widget.FrameLayout
import com.nightonke.boommenu.BoomMenuButton
import com.selredex.power.nnine.R
import com.selredex.power.nnine.view.stickers.StickerView

class Page4Fragment : BasePageFragment() {

    companion object Factory {
        fun newInstance() = Page4Fragment()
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
     * On the first call for an id, the view is fetched with findViewById and stored. Later calls
     * reuse it until the cache is cleared.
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
        // The boom menu, page frame and sticker view ids must exist in this layout for the casts
        // above to succeed.
        return jzfd.sswyqnqbhaliwx.R.layout.fragment_ppt_page4
    }

    override fun clearViewCache() {
        viewCache?.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Emptying the cache after the view is destroyed keeps lookups from returning views of the
        // old hierarchy.
        clearViewCache()
    }
}
