/*
 * Shows one of three background pickers for a slide page (a solid color grid, an image grid or two
 * gradient presets), chosen by a flag that is read from the arguments, or from the constructor
 * when the arguments lack one. A pick posts a PptPageBgEvent whose first argument is a number from
 * 0 to 3, paired with a color int, a color array, a drawable resource id or a picked file path.
 * Picks in the lists and the preset clicks then post a PptBgEvent carrying this instance's flag.
 * Every instance subscribes to that event, so the instances with other flags clear their own
 * markers. Gradient stops are kept in mutable fields, which ColorPickerDialog edits, and the
 * result is posted again.
 */
package com.selredex.power.nnine.fragment.ppt

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import com.doris.media.picker.model.MediaPickerParameter
import com.doris.media.picker.result.MediaPickerResult
import com.doris.media.picker.result.contract.MediaPickerContract
import com.selredex.power.nnine.adapter.PptBgImgAdapter
import com.selredex.power.nnine.adapter.PptColorAdapter
import com.selredex.power.nnine.base.BaseFragment
import com.selredex.power.nnine.entity.evnet.PptBgEvent
import com.selredex.power.nnine.entity.evnet.PptPageBgEvent
import com.selredex.power.nnine.oss.ColorPalette
import com.selredex.power.nnine.view.ColorPickerDialog
import jzfd.sswyqnqbhaliwx.R
import kotlinx.android.synthetic.main.fragment_ppt_bg.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.backgroundDrawable

/**
 * Used only as the fallback when the arguments hold no "flag". Since the parameter has a default,
 * Kotlin also generates the no-arg constructor that fragment recreation needs.
 */
class BgFragment(private val flag: String = "color") : BaseFragment() {

    /**
     * Set in initView and read by every click handler and by the PptBgEvent posts.
     */
    private lateinit var mFlag: String

    // 渐变效果 1
    private var gradientColor1_1 = Color.parseColor("#8360C3")
    /**
     * Preset 1 payload; replaced when the first or third swatch is confirmed while preset 1 is
     * checked.
     */
    private var gradientColor1_2 = Color.parseColor("#2EBF91")
    // 渐变效果 2
    private var gradientColor2_1 = Color.parseColor("#AA4B6B")
    /**
     * Preset 2 payload, in stop order; the middle swatch edits this field.
     */
    private var gradientColor2_2 = Color.parseColor("#6B6B83")
    private var gradientColor2_3 = Color.parseColor("#3B8D99")

    /**
     * At most one of the two adapters is built per instance, depending on the flag. The reset
     * methods use safe calls, so they do nothing for the adapter that was not built.
     */
    private var pptColorAdapter: PptColorAdapter? = null
    private var pptBgImgAdapter: PptBgImgAdapter? = null

    override fun getLayoutId(): Int {
        return R.layout.fragment_ppt_bg
    }

    /**
     * The flag is also stored in the arguments so a recreated instance, built through the no-arg
     * constructor with "color", still gets its real flag back in initView.
     */
    companion object Factory {
        fun newInstance(flag: String) =
            BgFragment(flag).apply {
                arguments = Bundle().apply {
                    putString("flag", flag)
                }
            }
    }

    override fun initView() {
        // Registers this instance before any click can post, so it also receives its own
        // PptBgEvent posts.
        registerEventBus()
        mFlag = arguments?.getString("flag") ?: flag

        // With an unknown flag no panel is configured, and the layout's own visibility stays.
        when (mFlag) {
            "img" -> {
                initImage()
            }
            "color" -> {
                setColorView()
            }
            "gradient" -> {
                setGradientView()
            }
        }

        (recycler_ppt_bg_color.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
    }

    /**
     * Order is relied on by initImage: index 0 opens the album picker, index 1 means no image, and
     * every later index is posted as a resource id.
     */
    private fun getImageResIds(): ArrayList<Int> {
        return arrayListOf(
            R.mipmap.ic_ppt_bg_img_album,
            R.mipmap.ic_ppt_bg_img_no,
            R.mipmap.ic_ppt_bg_img01,
            R.mipmap.ic_ppt_bg_img02,
            R.mipmap.ic_ppt_bg_img03,
            R.mipmap.ic_ppt_bg_img04,
            R.mipmap.ic_ppt_bg_img05,
            R.mipmap.ic_ppt_bg_img06,
            R.mipmap.ic_ppt_bg_img07,
            R.mipmap.ic_ppt_bg_img08,
            R.mipmap.ic_ppt_bg_img09,
            R.mipmap.ic_ppt_bg_img10,
            R.mipmap.ic_ppt_bg_img11,
            R.mipmap.ic_ppt_bg_img12,
            R.mipmap.ic_ppt_bg_img13,
            R.mipmap.ic_ppt_bg_img14
        )
    }

    /**
     * 纯色选择
     *
     */
    private fun setColorView() {
        recycler_ppt_bg_color.visibility = View.VISIBLE
        recycler_ppt_bg_img.visibility = View.GONE
        ll_ppt_bg_gradient.visibility = View.GONE
        pptColorAdapter = PptColorAdapter(ColorPalette.getColors(Color.WHITE))
        // Marks the tapped cell, posts kind 0 with its color, then posts this flag so the image
        // and gradient instances clear their markers.
        pptColorAdapter?.setOnItemClickListener { _, _, position ->
            val color = pptColorAdapter!!.getItem(position)
            pptColorAdapter?.setSelectedPosition(position)
            EventBus.getDefault().post(PptPageBgEvent(0, color!!))
            EventBus.getDefault().post(PptBgEvent(mFlag))
        }
        recycler_ppt_bg_color.run {
            // Ten colors per row.
            layoutManager = GridLayoutManager(this@BgFragment.context, 10)
            adapter = pptColorAdapter
            (itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false

        }
    }

    /**
     * 设置图片列表
     *
     */
    private fun initImage() {
        recycler_ppt_bg_color.visibility = View.GONE
        recycler_ppt_bg_img.visibility = View.VISIBLE
        ll_ppt_bg_gradient.visibility = View.GONE
        val gridLayoutManager = GridLayoutManager(context, 6)
        // With 6 spans, the first row holds tiles 0 and 1 at 1 span each plus two images at 2
        // spans each (1+1+2+2 = 6). Every later row holds three images.
        gridLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                return if (position == 0 || position == 1) {
                    1
                } else {
                    2
                }
            }
        }
        recycler_ppt_bg_img.layoutManager = gridLayoutManager
        pptBgImgAdapter = PptBgImgAdapter(getImageResIds())
        pptBgImgAdapter?.setOnItemClickListener { _, _, position ->
            pptBgImgAdapter?.setSelectedPosition(position)
            // The marker and the trailing PptBgEvent happen at once, even for the album tile,
            // whose background event arrives only later from the picker result.
            when (position) {
                0 -> {
                    pickerLauncher.launch(MediaPickerParameter())
                }
                1 -> {
                    // Same payload the gradient panel's clear button posts.
                    EventBus.getDefault().post(PptPageBgEvent(0, Color.WHITE))
                }
                else -> {
                    val imageResId = pptBgImgAdapter!!.getItem(position)
                    // Kind 2 carries the drawable resource id, not a bitmap or a path.
                    EventBus.getDefault().post(PptPageBgEvent(2, imageResId!!))
                }
            }
            EventBus.getDefault().post(PptBgEvent(mFlag))
        }
        recycler_ppt_bg_img.adapter = pptBgImgAdapter
        (recycler_ppt_bg_img.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
    }

    /**
     * 渐变方案
     *
     */
    private fun setGradientView() {
        recycler_ppt_bg_color.visibility = View.GONE
        recycler_ppt_bg_img.visibility = View.GONE
        ll_ppt_bg_gradient.visibility = View.VISIBLE
        // Clears both presets and posts white. The gradient fields keep their edited values for
        // the next preset click.
        iv_gradient.setOnClickListener {
            iv_gradient1_check.visibility = View.GONE
            iv_gradient2_check.visibility = View.GONE
            fl_gradient.visibility = View.INVISIBLE
            EventBus.getDefault().post(PptPageBgEvent(0, Color.WHITE))
            EventBus.getDefault().post(PptBgEvent(mFlag))
        }
        fl_gradient1.setOnClickListener {
            // Skips reposting when preset 1 is already checked, so a second tap does nothing.
            if (iv_gradient1_check.visibility != View.VISIBLE) {
                iv_gradient1_check.visibility = View.VISIBLE
                iv_gradient2_check.visibility = View.GONE
                fl_gradient.visibility = View.VISIBLE
                v_gradient.setBackgroundResource(R.drawable.bg_ppt_gradient1_h)
                // Only preset 2 has a middle stop, so its swatch is hidden here.
                iv_gradient2_color.visibility = View.GONE
                EventBus.getDefault().post(
                    PptPageBgEvent(
                        1,
                        intArrayOf(gradientColor1_1, gradientColor1_2)
                    )
                )
                EventBus.getDefault().post(PptBgEvent(mFlag))
            }
        }
        fl_gradient2.setOnClickListener {
            if (iv_gradient2_check.visibility != View.VISIBLE) {
                iv_gradient1_check.visibility = View.GONE
                iv_gradient2_check.visibility = View.VISIBLE
                fl_gradient.visibility = View.VISIBLE
                v_gradient.setBackgroundResource(R.drawable.bg_ppt_gradient2_h)
                iv_gradient2_color.visibility = View.VISIBLE
                EventBus.getDefault().post(
                    PptPageBgEvent(
                        1,
                        intArrayOf(gradientColor2_1, gradientColor2_2, gradientColor2_3)
                    )
                )
                EventBus.getDefault().post(PptBgEvent(mFlag))
            }
        }

        // Edits the first stop of preset 1 when that preset is checked. Otherwise it edits preset
        // 2, even when neither is checked: with both unchecked, confirming red sets
        // gradientColor2_1 and setGradientBg2 posts kind 1 with three stops.
        iv_gradient1_color.setOnClickListener {
            if (iv_gradient1_check.visibility == View.VISIBLE) {
                ColorPickerDialog(false)
                    .setColor(gradientColor1_1)
                    .setOnColorListener(object : ColorPickerDialog.OnColorListener {
                        override fun onEnsure(color: Int) {
                            gradientColor1_1 = color
                            setGradientBg()
                        }
                    })
                    .show(childFragmentManager, "gradient1_color")
            } else {
                ColorPickerDialog(false)
                    .setColor(gradientColor2_1)
                    .setOnColorListener(object : ColorPickerDialog.OnColorListener {
                        override fun onEnsure(color: Int) {
                            gradientColor2_1 = color
                            setGradientBg2()
                        }
                    })
                    .show(childFragmentManager, "gradient1_color")
            }
        }

        // The last stop is index 1 for preset 1 but index 2 for preset 2, so each branch edits a
        // different field.
        iv_gradient3_color.setOnClickListener {
            if (iv_gradient1_check.visibility == View.VISIBLE) {
                ColorPickerDialog(false)
                    .setColor(gradientColor1_2)
                    .setOnColorListener(object : ColorPickerDialog.OnColorListener {
                        override fun onEnsure(color: Int) {
                            gradientColor1_2 = color
                            setGradientBg()
                        }
                    })
                    .show(childFragmentManager, "gradient3_color")
            } else {
                ColorPickerDialog(false)
                    .setColor(gradientColor2_3)
                    .setOnColorListener(object : ColorPickerDialog.OnColorListener {
                        override fun onEnsure(color: Int) {
                            gradientColor2_3 = color
                            setGradientBg2()
                        }
                    })
                    .show(childFragmentManager, "gradient3_color")
            }
        }

        // Needs no check, because this swatch is visible only while preset 2 is selected.
        iv_gradient2_color.setOnClickListener {
            ColorPickerDialog(false)
                .setColor(gradientColor2_2)
                .setOnColorListener(object : ColorPickerDialog.OnColorListener {
                    override fun onEnsure(color: Int) {
                        gradientColor2_2 = color
                        setGradientBg2()
                    }
                })
                .show(childFragmentManager, "gradient2_color")
        }
    }

    /**重置纯色选中*/
    private fun resetColorSelection() {
        // Moves the color list's selection to index 0. Called only from onPptBgEvent.
        pptColorAdapter?.setSelectedPosition(0)
    }

    /**重置渐变选中*/
    private fun resetGradientSelection() {
        iv_gradient1_check.visibility = View.GONE
        iv_gradient2_check.visibility = View.GONE
        // INVISIBLE rather than GONE, so the hidden preview bar still keeps its space in the
        // layout.
        fl_gradient.visibility = View.INVISIBLE
    }

    /**重置图片选中*/
    private fun resetImageSelection() {
        // Moves the image list's selection to index 0, the album tile.
        pptBgImgAdapter?.setSelectedPosition(0)
    }

    /**
     * 从选择器返回
     *
     */
    private lateinit var pickerLauncher: ActivityResultLauncher<MediaPickerParameter>

    /**
     * registerForActivityResult has to be called before the fragment is created, and onAttach runs
     * early enough. The lateinit launcher is then ready for the album tile's click in initImage.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        pickerLauncher =
            registerForActivityResult(MediaPickerContract()) { result: MediaPickerResult ->
                if (result.isPicker) {
                    // Only the first picked path is posted, as kind 3. A cancelled pick posts
                    // nothing.
                    EventBus.getDefault().post(PptPageBgEvent(3, result.firstPath))
                }

            }
    }

    /**
     * The resource must be a shape drawable, or the cast throws. Each drawable is mutated, so its
     * new stops leave other users of the resource as they were. The new stops update the preview
     * bar and the gradient 1 swatch, then post kind 1. PptBgEvent is not posted, so the other tabs
     * are left as they are.
     */
    private fun setGradientBg() {
        val colorArry = intArrayOf(gradientColor1_1, gradientColor1_2)
        val topColorDrawable = ContextCompat.getDrawable(
            mContext,
            R.drawable.bg_ppt_gradient1_h
        )?.mutate() as GradientDrawable
        topColorDrawable.colors = colorArry
        v_gradient.backgroundDrawable = topColorDrawable

        val leftColorDrawable = ContextCompat.getDrawable(
            mContext,
            R.drawable.bg_ppt_gradient1
        )?.mutate() as GradientDrawable
        leftColorDrawable.colors = colorArry
        fl_gradient1.backgroundDrawable = leftColorDrawable

        EventBus.getDefault().post(
            PptPageBgEvent(
                1,
                colorArry
            )
        )
    }

    /**
     * Same steps as setGradientBg for the three preset 2 stops. It repaints the preview bar and
     * the preset 2 swatch with mutated copies, then posts kind 1 without a PptBgEvent.
     */
    private fun setGradientBg2() {
        val colorArry = intArrayOf(gradientColor2_1, gradientColor2_2, gradientColor2_3)
        val topColorDrawable = ContextCompat.getDrawable(
            mContext,
            R.drawable.bg_ppt_gradient2_h
        )?.mutate() as GradientDrawable
        topColorDrawable.colors = colorArry
        v_gradient.backgroundDrawable = topColorDrawable

        val leftColorDrawable = ContextCompat.getDrawable(
            mContext,
            R.drawable.bg_ppt_gradient2
        )?.mutate() as GradientDrawable
        leftColorDrawable.colors = colorArry
        fl_gradient2.backgroundDrawable = leftColorDrawable

        EventBus.getDefault().post(
            PptPageBgEvent(
                1,
                colorArry
            )
        )

    }

    /**
     * Runs on the main thread because every branch changes views, even when the event is posted
     * from a worker thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPptBgEvent(pptBgEvent: PptBgEvent) {
        // Each branch clears the two kinds other than the sender's. For example, "img" from the
        // image tab clears the color and gradient markers, while the image instance keeps its own.
        // "all" clears all three, and an unknown flag clears nothing.
        when (pptBgEvent.flag) {
            "color" -> {
                resetGradientSelection()
                resetImageSelection()
            }
            "all" -> {
                resetColorSelection()
                resetGradientSelection()
                resetImageSelection()
            }
            "img" -> {
                resetColorSelection()
                resetGradientSelection()
            }
            "gradient" -> {
                resetColorSelection()
                resetImageSelection()
            }
        }
    }

}
