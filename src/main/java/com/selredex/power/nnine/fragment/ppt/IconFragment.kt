/*
 * Shows a five-column grid of PPT icons and posts the chosen icon on the default EventBus as a
 * PptPageIconEvent. A flag picks one of two pairs of lists: a style list that PptIconAdapter
 * draws, and a design list whose entries are actually sent. The design list is read at an offset
 * of one, because the first grid cell opens a media picker instead. The picker launcher is
 * registered in onAttach, which the fragment lifecycle runs before any view exists, and a picked
 * file's path is posted in the same event type. Views are looked up through a per-fragment cache
 * that onDestroyView empties.
 */
package com.selredex.power.nnine.fragment.ppt

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.doris.media.picker.model.MediaPickerParameter
import com.doris.media.picker.result.contract.MediaPickerContract
import com.selredex.power.nnine.adapter.PptIconAdapter
import com.selredex.power.nnine.base.BaseFragment
import com.selredex.power.nnine.entity.evnet.PptPageIconEvent
import jzfd.sswyqnqbhaliwx.R
import org.greenrobot.eventbus.EventBus

/**
 * defaultFlag is used only when the fragment has no arguments at all. newInstance also stores the
 * flag in arguments, so a fragment the system recreates from its arguments keeps the same icon
 * set.
 */
class IconFragment(private val defaultFlag: Int = 1) : BaseFragment() {
    companion object Factory {
        fun newInstance(flag: Int) =
            IconFragment(flag).also {
                it.arguments = Bundle().apply {
                    // The key "flag" must match the key read in initView, or the set choice falls
                    // back as described there.
                    putInt("flag", flag)
                }
            }
    }

    /**
     * A value of 1 selects set 1, and any other value selects set 2.
     */
    private var flag = 1

    /**
     * 图片选择器
     */
    private lateinit var pickerLauncher: ActivityResultLauncher<MediaPickerParameter>

    /**
     * Holds 30 design icons. Grid position n sends entry n - 1 from this list, so its order must
     * stay aligned with the style list.
     */
    private fun getDesignIconsSet1(): ArrayList<Int> {
        return arrayListOf(
            R.mipmap.ic_ppt_icon_d1_01,
            R.mipmap.ic_ppt_icon_d1_02,
            R.mipmap.ic_ppt_icon_d1_03,
            R.mipmap.ic_ppt_icon_d1_04,
            R.mipmap.ic_ppt_icon_d1_05,
            R.mipmap.ic_ppt_icon_d1_06,
            R.mipmap.ic_ppt_icon_d1_07,
            R.mipmap.ic_ppt_icon_d1_08,
            R.mipmap.ic_ppt_icon_d1_09,
            R.mipmap.ic_ppt_icon_d1_10,
            R.mipmap.ic_ppt_icon_d1_11,
            R.mipmap.ic_ppt_icon_d1_12,
            R.mipmap.ic_ppt_icon_d1_13,
            R.mipmap.ic_ppt_icon_d1_14,
            R.mipmap.ic_ppt_icon_d1_15,
            R.mipmap.ic_ppt_icon_d1_16,
            R.mipmap.ic_ppt_icon_d1_17,
            R.mipmap.ic_ppt_icon_d1_18,
            R.mipmap.ic_ppt_icon_d1_19,
            R.mipmap.ic_ppt_icon_d1_20,
            R.mipmap.ic_ppt_icon_d1_21,
            R.mipmap.ic_ppt_icon_d1_22,
            R.mipmap.ic_ppt_icon_d1_23,
            R.mipmap.ic_ppt_icon_d1_24,
            R.mipmap.ic_ppt_icon_d1_25,
            R.mipmap.ic_ppt_icon_d1_26,
            R.mipmap.ic_ppt_icon_d1_27,
            R.mipmap.ic_ppt_icon_d1_28,
            R.mipmap.ic_ppt_icon_d1_29,
            R.mipmap.ic_ppt_icon_d1_30
        )
    }

    /**
     * Holds 31 entries. The shared ic_ppt_icon_s entry at position 0 is the picker cell, and s1_01
     * to s1_30 follow. For example, tapping position 5 shows s1_05 and posts d1_05 from the design
     * list.
     */
    private fun getStyleIconsSet1(): ArrayList<Int> {
        return arrayListOf(
            R.mipmap.ic_ppt_icon_s,
            R.mipmap.ic_ppt_icon_s1_01,
            R.mipmap.ic_ppt_icon_s1_02,
            R.mipmap.ic_ppt_icon_s1_03,
            R.mipmap.ic_ppt_icon_s1_04,
            R.mipmap.ic_ppt_icon_s1_05,
            R.mipmap.ic_ppt_icon_s1_06,
            R.mipmap.ic_ppt_icon_s1_07,
            R.mipmap.ic_ppt_icon_s1_08,
            R.mipmap.ic_ppt_icon_s1_09,
            R.mipmap.ic_ppt_icon_s1_10,
            R.mipmap.ic_ppt_icon_s1_11,
            R.mipmap.ic_ppt_icon_s1_12,
            R.mipmap.ic_ppt_icon_s1_13,
            R.mipmap.ic_ppt_icon_s1_14,
            R.mipmap.ic_ppt_icon_s1_15,
            R.mipmap.ic_ppt_icon_s1_16,
            R.mipmap.ic_ppt_icon_s1_17,
            R.mipmap.ic_ppt_icon_s1_18,
            R.mipmap.ic_ppt_icon_s1_19,
            R.mipmap.ic_ppt_icon_s1_20,
            R.mipmap.ic_ppt_icon_s1_21,
            R.mipmap.ic_ppt_icon_s1_22,
            R.mipmap.ic_ppt_icon_s1_23,
            R.mipmap.ic_ppt_icon_s1_24,
            R.mipmap.ic_ppt_icon_s1_25,
            R.mipmap.ic_ppt_icon_s1_26,
            R.mipmap.ic_ppt_icon_s1_27,
            R.mipmap.ic_ppt_icon_s1_28,
            R.mipmap.ic_ppt_icon_s1_29,
            R.mipmap.ic_ppt_icon_s1_30
        )
    }

    /**
     * This is the design list for set 2, with the same 30-entry layout and offset rule as set 1.
     */
    private fun getDesignIconsSet2(): ArrayList<Int> {
        return arrayListOf(
            R.mipmap.ic_ppt_icon_d2_01,
            R.mipmap.ic_ppt_icon_d2_02,
            R.mipmap.ic_ppt_icon_d2_03,
            R.mipmap.ic_ppt_icon_d2_04,
            R.mipmap.ic_ppt_icon_d2_05,
            R.mipmap.ic_ppt_icon_d2_06,
            R.mipmap.ic_ppt_icon_d2_07,
            R.mipmap.ic_ppt_icon_d2_08,
            R.mipmap.ic_ppt_icon_d2_09,
            R.mipmap.ic_ppt_icon_d2_10,
            R.mipmap.ic_ppt_icon_d2_11,
            R.mipmap.ic_ppt_icon_d2_12,
            R.mipmap.ic_ppt_icon_d2_13,
            R.mipmap.ic_ppt_icon_d2_14,
            R.mipmap.ic_ppt_icon_d2_15,
            R.mipmap.ic_ppt_icon_d2_16,
            R.mipmap.ic_ppt_icon_d2_17,
            R.mipmap.ic_ppt_icon_d2_18,
            R.mipmap.ic_ppt_icon_d2_19,
            R.mipmap.ic_ppt_icon_d2_20,
            R.mipmap.ic_ppt_icon_d2_21,
            R.mipmap.ic_ppt_icon_d2_22,
            R.mipmap.ic_ppt_icon_d2_23,
            R.mipmap.ic_ppt_icon_d2_24,
            R.mipmap.ic_ppt_icon_d2_25,
            R.mipmap.ic_ppt_icon_d2_26,
            R.mipmap.ic_ppt_icon_d2_27,
            R.mipmap.ic_ppt_icon_d2_28,
            R.mipmap.ic_ppt_icon_d2_29,
            R.mipmap.ic_ppt_icon_d2_30
        )
    }

    /**
     * This is the style list for set 2. It has the same shared first entry and one-to-one order
     * with the set-2 design list.
     */
    private fun getStyleIconsSet2(): ArrayList<Int> {
        return arrayListOf(
            R.mipmap.ic_ppt_icon_s,
            R.mipmap.ic_ppt_icon_s2_01,
            R.mipmap.ic_ppt_icon_s2_02,
            R.mipmap.ic_ppt_icon_s2_03,
            R.mipmap.ic_ppt_icon_s2_04,
            R.mipmap.ic_ppt_icon_s2_05,
            R.mipmap.ic_ppt_icon_s2_06,
            R.mipmap.ic_ppt_icon_s2_07,
            R.mipmap.ic_ppt_icon_s2_08,
            R.mipmap.ic_ppt_icon_s2_09,
            R.mipmap.ic_ppt_icon_s2_10,
            R.mipmap.ic_ppt_icon_s2_11,
            R.mipmap.ic_ppt_icon_s2_12,
            R.mipmap.ic_ppt_icon_s2_13,
            R.mipmap.ic_ppt_icon_s2_14,
            R.mipmap.ic_ppt_icon_s2_15,
            R.mipmap.ic_ppt_icon_s2_16,
            R.mipmap.ic_ppt_icon_s2_17,
            R.mipmap.ic_ppt_icon_s2_18,
            R.mipmap.ic_ppt_icon_s2_19,
            R.mipmap.ic_ppt_icon_s2_20,
            R.mipmap.ic_ppt_icon_s2_21,
            R.mipmap.ic_ppt_icon_s2_22,
            R.mipmap.ic_ppt_icon_s2_23,
            R.mipmap.ic_ppt_icon_s2_24,
            R.mipmap.ic_ppt_icon_s2_25,
            R.mipmap.ic_ppt_icon_s2_26,
            R.mipmap.ic_ppt_icon_s2_27,
            R.mipmap.ic_ppt_icon_s2_28,
            R.mipmap.ic_ppt_icon_s2_29,
            R.mipmap.ic_ppt_icon_s2_30
        )
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_icon
    }

    override fun initView() {
        // getInt returns 0 when the arguments exist but lack "flag", which selects set 2.
        // defaultFlag applies only when arguments is null.
        flag = arguments?.getInt("flag") ?: defaultFlag

        val dataS: ArrayList<Int>
        val dataD: ArrayList<Int>

        // Only an exact 1 selects set 1; values such as 0 or 2 select set 2.
        if (flag == 1) {
            dataS = getStyleIconsSet1()
            dataD = getDesignIconsSet1()
        } else {
            dataS = getStyleIconsSet2()
            dataD = getDesignIconsSet2()
        }

        // The adapter draws the style list. dataD is captured by the click listener below and is
        // never shown directly.
        PptIconAdapter(dataS).apply {
            setOnItemClickListener(object : OnItemClickListener {
                // The style list is one longer than dataD, so position - 1 stays in range. The
                // last position, 30, reads dataD[29].
                override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                    // 第一项用于从相册选择图片，其余项对应 dataD 中的图标
                    if (position == 0) {
                        // The result does not come back here. It arrives in the callback
                        // registered in onAttach.
                        pickerLauncher.launch(MediaPickerParameter())
                    } else
                        EventBus.getDefault().post(PptPageIconEvent(dataD[position - 1]))
                }
            })
            (getCachedView(com.selredex.power.nnine.R.id.recycler_ppt_icon) as RecyclerView).layoutManager =
                GridLayoutManager(this@IconFragment.context, 5)
            (getCachedView(com.selredex.power.nnine.R.id.recycler_ppt_icon) as RecyclerView).adapter = this
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Activity result launchers must be registered before the fragment is started, so
        // registration happens here rather than at click time. pickerLauncher is lateinit, and a
        // click before onAttach would throw.
        pickerLauncher = registerForActivityResult(MediaPickerContract()) { result ->
            if (result.isPicker) {
                // Nothing is posted when isPicker is false. Unlike a grid click, which posts a
                // resource id, this posts a path string.
                EventBus.getDefault().post(PptPageIconEvent(result.firstPath))
            }
        }
    }


    /**
     * 使用HashMap缓存已查找的View
     */
    private var viewCache: HashMap<Int, View?>? = null

    /**
     * Only the entries are removed and the map is kept. The next lookup refills it from the
     * current view.
     */
    override fun clearViewCache() {
        viewCache?.clear()
    }

    /**
     * Looks up a view once and then returns it from the map. A null lookup result is stored, but
     * the map's get also yields null for it, so that id is searched again on every call.
     */
    fun getCachedView(viewId: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }

        var view = viewCache!![viewId]
        if (view == null) {
            // Before onCreateView or after the view is destroyed, this returns null without
            // caching anything. Callers that cast with as would then throw.
            val rootView = this.view ?: return null
            view = rootView.findViewById(viewId)
            viewCache!![viewId] = view
        }

        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing after the view is destroyed stops the cache from handing out views of a
        // discarded hierarchy once a new view is created.
        clearViewCache()
    }
}
