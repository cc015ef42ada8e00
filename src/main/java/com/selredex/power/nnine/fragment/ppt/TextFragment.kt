/*
 * A slide-text editing panel that shows either a font grid or a color grid and posts the user's
 * pick on EventBus as a PptPageTextEvent. initView calls registerEventBus, reads the flag, builds
 * only the matching list and hides the other RecyclerView. A font pick becomes a Typeface loaded
 * from assets, and a color pick carries the adapter's item. A PptTextEvent moves the color
 * selection back to the first entry.
 */
package com.selredex.power.nnine.fragment.ppt

import android.graphics.Typeface
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.selredex.power.nnine.adapter.PptColorAdapter
import com.selredex.power.nnine.adapter.PptFontAdapter
import com.selredex.power.nnine.base.BaseFragment
import com.selredex.power.nnine.entity.evnet.PptPageTextEvent
import com.selredex.power.nnine.entity.evnet.PptTextEvent
import com.selredex.power.nnine.oss.ColorPalette
import jzfd.sswyqnqbhaliwx.R
import kotlinx.android.synthetic.main.fragment_ppt_text.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class TextFragment(private val initialFlag: Int = 1) : BaseFragment() {
    /**
     * Only one adapter is built per instance, so the other stays null for the fragment's life.
     */
    private var colorAdapter:PptColorAdapter? = null
    private var fontAdapter:PptFontAdapter? = null
    private var currentFlag = 1

    companion object {
        /**
         * The flag goes into arguments as well, and initView reads the bundle before falling back
         * to the constructor value.
         */
        fun newInstance(flag: Int): TextFragment {
            val fragment = TextFragment(flag)
            val args = Bundle()
            args.putInt("flag", flag)
            fragment.arguments = args
            return fragment
        }
    }
    private fun initColorPicker() {
        recycler_ppt_text_font.visibility = View.GONE
        recycler_ppt_text_color.visibility = View.VISIBLE
        // 初始化颜色选择器和适配器
        colorAdapter = PptColorAdapter(ColorPalette.getColors(0xFF000000.toInt()))
        colorAdapter?.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                // The selection is marked before the event is posted, so the grid highlights the
                // color that was sent.
                colorAdapter?.setSelectedPosition(position)
                EventBus.getDefault().post(PptPageTextEvent(colorAdapter!!.getItem(position)))
            }
        })
        // 设置颜色选择器的布局管理器和适配器
        recycler_ppt_text_color.layoutManager = GridLayoutManager(context, 10)
        recycler_ppt_text_color.adapter = colorAdapter
        val animator =
            recycler_ppt_text_color.itemAnimator as SimpleItemAnimator
        // This stops cross-fade flicker when items are redrawn after a selection change.
        animator.supportsChangeAnimations = false
    }

    private fun initFontList() {

        recycler_ppt_text_font.visibility = View.VISIBLE
        recycler_ppt_text_color.visibility = View.GONE
        // 初始化字体列表和适配器
        val list: MutableList<String> = ArrayList()
        // The empty first entry stands for the system font and is mapped to Typeface.DEFAULT on
        // click.
        list.add("")
        // Each asset name gets the folder prefix, so a file "a.ttf" becomes "fonts/a.ttf", the
        // path that createFromAsset expects.
        for (s in mContext.assets.list("fonts")!!) {
            list.add("fonts/$s")
        }

        fontAdapter = PptFontAdapter(list)
        fontAdapter?.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                if (fontAdapter!!.getItem(position).length == 0) {
                    EventBus.getDefault().post(PptPageTextEvent(Typeface.DEFAULT))
                } else {
                    EventBus.getDefault().post(
                        PptPageTextEvent(
                            Typeface.createFromAsset(
                                mContext.assets,
                                fontAdapter!!.getItem(position)
                            )
                        )
                    )
                }
            }
        })
        // 设置字体列表的布局管理器和适配器
        recycler_ppt_text_font.layoutManager = GridLayoutManager(context, 4)
        recycler_ppt_text_font.adapter = fontAdapter
        val animator =
            recycler_ppt_text_font.itemAnimator as SimpleItemAnimator
        animator.supportsChangeAnimations = false


    }

    override fun getLayoutId(): Int = R.layout.fragment_ppt_text

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun initView() {
        registerEventBus()
        // initialFlag is used only when arguments is null. A bundle that lacks "flag" gives 0
        // here, which opens the color picker.
        currentFlag = arguments?.getInt("flag") ?: initialFlag

        when (currentFlag) {
            1 -> initFontList()
            else -> initColorPicker()
        }
    }

    /**
     * 收到文本事件时将颜色选择重置为第一项
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPptTextEvent(event: PptTextEvent) {
        // In font mode colorAdapter is null, so this call does nothing.
        colorAdapter?.setSelectedPosition(0)
    }


}
