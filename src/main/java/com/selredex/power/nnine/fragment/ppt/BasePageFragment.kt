/*
 * A base for slide page fragments, where each page is a view with a sticker layer on top, edited
 * through a four-item boom menu, a text editing activity and EventBus events. initView registers
 * the bus and the activity result launcher, then initData posts a first snapshot and wires the
 * sticker listener and the menu. Every change that is applied ends in refreshPage, which captures
 * the page view as a bitmap and posts PptPageEvent.update with the index from PageIndexProvider.
 * setListener must be called before the first snapshot or refresh runs, since both read the
 * lateinit listener.
 */
package com.selredex.power.nnine.fragment.ppt

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.nightonke.boommenu.BoomButtons.BoomButton
import com.nightonke.boommenu.BoomButtons.ButtonPlaceEnum
import com.nightonke.boommenu.BoomButtons.HamButton
import com.nightonke.boommenu.BoomMenuButton
import com.nightonke.boommenu.ButtonEnum
import com.nightonke.boommenu.Piece.PiecePlaceEnum
import com.selredex.power.nnine.oss.BitmapUtils
import com.nightonke.boommenu.OnBoomListenerAdapter
import com.selredex.power.nnine.activity.PptContentEditActivity
import com.selredex.power.nnine.base.BaseFragment
import com.selredex.power.nnine.entity.evnet.PptPageBgEvent
import com.selredex.power.nnine.entity.evnet.PptPageEvent
import com.selredex.power.nnine.entity.evnet.PptPageIconEvent
import com.selredex.power.nnine.entity.evnet.PptPageTextEvent
import com.selredex.power.nnine.entity.evnet.PptTextEvent
import com.selredex.power.nnine.view.stickers.Sticker
import com.selredex.power.nnine.view.stickers.StickerUtils
import com.selredex.power.nnine.view.stickers.StickerView
import com.selredex.power.nnine.view.stickers.TextSticker
import com.qmuiteam.qmui.widget.dialog.QMUIDialog
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.backgroundDrawable

abstract class BasePageFragment : BaseFragment(), StickerView.OnStickerOperationListener {
    /**
     * Read on every snapshot and delete; if setListener was never called, the first access throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var listener: PageIndexProvider
    /**
     * The three text stickers stay null until their block is first edited; the matching updateX
     * method creates them and keeps reusing them afterwards.
     */
    protected var titleSticker: TextSticker? = null
    protected var subtitleSticker: TextSticker? = null
    protected var textSticker: TextSticker? = null
    // Which text block (0 title, 1 subtitle, 2 text) is being edited in PptContentEditActivity
    private var editIndex = -1
    /**
     * The result callback reads editIndex to decide which text block receives the returned
     * content.
     */
    private lateinit var turnContentEdit: ActivityResultLauncher<Intent>
    /**
     * Returns this so the call can be chained where the fragment is created.
     */
    fun setListener(listener: PageIndexProvider): BasePageFragment {
        this.listener = listener
        return this
    }

    /**
     * A tap on any sticker, text or image, broadcasts a PptTextEvent with no payload.
     */
    override fun onStickerClicked(sticker: Sticker) {
        EventBus.getDefault().post(PptTextEvent())
    }

    protected abstract fun getPageView(): View
    protected abstract fun getBoomMenuButton(): BoomMenuButton
    protected abstract fun getStickerView(): StickerView

    override fun initView() {
        registerEventBus()
        turnContentEdit = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) {
            // Only RESULT_OK with a non-empty "content" extra changes the page; a cancel or an
            // empty string leaves it as it was. An editIndex outside 0..2 matches no branch, yet
            // the page is still refreshed.
            if (it.resultCode == Activity.RESULT_OK && it.data != null) {
                val content = it.data!!.getStringExtra("content")
                if (!content.isNullOrEmpty()) {
                    when (editIndex) {
                        0 -> updateTitle(content)
                        1 -> updateSubtitle(content)
                        2 -> updateText(content)
                    }
                    refreshPage()
                }
            }
        }
        initData()
    }

    private fun initData() {
        // The capture is posted to the view's queue so it runs later on the UI thread, after the
        // view has had a layout pass and has a size to draw.
        getPageView().post {
            EventBus.getDefault().post(
                PptPageEvent.update(
                    BitmapUtils.captureView(getPageView()),
                    listener.getPageIndex()
                )
            )
        }
        getStickerView().setOnStickerOperationListener(this)
        setupBoomMenu()
    }

    private fun setupBoomMenu() {
        getBoomMenuButton().apply {
            // HAM_4 piece and button places match the four builders below, so click indices 0, 1,
            // 2 and 3 mean title, subtitle, text and delete, in the order they are added.
            buttonEnum = ButtonEnum.Ham
            piecePlaceEnum = PiecePlaceEnum.HAM_4
            buttonPlaceEnum = ButtonPlaceEnum.HAM_4
            addBuilder(
                HamButton.Builder()
                    .normalImageRes(jzfd.sswyqnqbhaliwx.R.mipmap.ic_ppt_page_title1)
                    .normalText("标题")
                    .subNormalText("点击编辑标题")
            )
            addBuilder(
                HamButton.Builder()
                    .normalImageRes(jzfd.sswyqnqbhaliwx.R.mipmap.ic_ppt_page_title2)
                    .normalText("副标题")
                    .subNormalText("点击编辑副标题")
            )
            addBuilder(
                HamButton.Builder()
                    .normalImageRes(jzfd.sswyqnqbhaliwx.R.mipmap.ic_ppt_page_text)
                    .normalText("文本")
                    .subNormalText("点击编辑文本")
            )
            addBuilder(
                HamButton.Builder()
                    .normalImageRes(jzfd.sswyqnqbhaliwx.R.mipmap.ic_ppt_page_delete)
                    .normalText("删除")
                    .subNormalText("点击删除此张幻灯片")
            )
            setOnBoomListener(object : OnBoomListenerAdapter() {
                // The clicked index is only stored here and acted on after the hide animation
                // ends. Resetting it to -1 afterwards makes a later close without a click do
                // nothing.
                private var mIndex = -1
                override fun onBoomDidHide() {
                    println("mIndex=$mIndex")
                    if (mIndex == -1) {
                        return
                    }
                    var content = ""
                    when (mIndex) {
                        // The editor opens with the sticker's current text, or an empty string
                        // when that block has no sticker yet.
                        0 -> startContentEdit("标题", titleSticker?.text ?: content, mIndex)
                        1 -> startContentEdit("副标题", subtitleSticker?.text ?: content, mIndex)
                        2 -> startContentEdit("文本", textSticker?.text ?: content, mIndex)
                        3 -> {
                            // Deleting asks for confirmation first; "取消" only dismisses the
                            // dialog, and "确定" posts a delete for this page.
                            QMUIDialog.MessageDialogBuilder(context)
                                .setMessage("确定删除此幻灯片？")
                                .addAction("取消", CancelDialogListener)
                                .addAction(
                                    "确定",
                                    QMUIDialogAction.ActionListener { dialog, _ ->
                                        dialog.dismiss()
                                        // The page index is read when the button is pressed, not
                                        // when the menu was built.
                                        EventBus.getDefault()
                                            .post(PptPageEvent.delete(listener.getPageIndex()))
                                    })
                                .show()
                        }
                    }
                    mIndex = -1
                }

                override fun onClicked(index: Int, boomButton: BoomButton) {
                    mIndex = index
                }
            })
        }
    }

    private fun startContentEdit(title: String, content: String, index: Int) {
        // editIndex is set before launching so the result callback can route the content back to
        // the right block.
        editIndex = index
        turnContentEdit.launch(
            Intent(
                context,
                PptContentEditActivity::class.java
            )
                .putExtra("title", title)
                .putExtra("content", content)
        )
    }

    /**
     * An existing sticker gets its text changed, is resized to fit it, and is replaced in the view
     * so it redraws. Otherwise a new one is added in #333333 at size 12f.
     */
    protected open fun updateTitle(content: String) {
        if (titleSticker != null) {
            titleSticker?.text = content
            titleSticker?.resizeText()
            getStickerView().replace(titleSticker)
        } else {
            titleSticker = StickerUtils.addTextSticker(
                getStickerView(),
                content,
                Color.parseColor("#333333"),
                12f,
                true
            )
        }
    }

    /**
     * Same as updateTitle, but a new subtitle is added at size 9f without the extra true argument.
     */
    protected open fun updateSubtitle(content: String) {
        if (subtitleSticker != null) {
            subtitleSticker?.text = content
            subtitleSticker?.resizeText()
            getStickerView().replace(subtitleSticker)
        } else {
            subtitleSticker = StickerUtils.addTextSticker(
                getStickerView(),
                content,
                Color.parseColor("#333333"),
                9f
            )
        }
    }

    /**
     * Same pattern for body text, which is added at size 6f.
     */
    protected open fun updateText(content: String) {
        if (textSticker != null) {
            textSticker?.text = content
            textSticker?.resizeText()
            getStickerView().replace(textSticker)
        } else {
            textSticker = StickerUtils.addTextSticker(
                getStickerView(),
                content,
                Color.parseColor("#333333"),
                6f
            )
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    open fun onPptPageBgEvent(event: PptPageBgEvent) {
        // Every registered page fragment receives each event, so these guards let only a
        // registered page that is currently visible apply it.
        if (!isRegisterEventBus) {
            return
        }
        if (!isVisible) {
            return
        }
        // Flag 0 sets the solid colour bg[0]. Flag 1 sets a gradient of the bg colours, taking the
        // first drawable when there are exactly two colours, as in [start, end], and the second
        // otherwise. Flag 2 treats bg[0] as a drawable resource id. Flag 3 loads bgPic
        // asynchronously, and any other flag is ignored.
        when (event.flag) {
            0 -> {
                getPageView().setBackgroundColor(event.bg[0])
                refreshPage()
            }
            1 -> {
                // mutate() gives this page its own colours; other users of the resource keep theirs.
                val gradientDrawable =
                    ContextCompat.getDrawable(mContext, if (event.bg.size == 2) {
                        jzfd.sswyqnqbhaliwx.R.drawable.bg_ppt_gradient1
                    } else {
                        jzfd.sswyqnqbhaliwx.R.drawable.bg_ppt_gradient2
                    })?.mutate() as GradientDrawable
                gradientDrawable.colors = event.bg
                getPageView().backgroundDrawable = gradientDrawable
                refreshPage()
            }
            2 -> {
                getPageView().setBackgroundResource(event.bg[0])
                refreshPage()
            }
            3 -> {
                // Glide.with(this) ties the load to this fragment's lifecycle. Because the image
                // arrives later, the refresh happens in onResourceReady rather than straight after
                // the switch.
                Glide.with(this)
                    .asDrawable()
                    .load(event.bgPic)
                    .into(object : CustomTarget<Drawable?>() {
                        override fun onResourceReady(resource:
                                                     Drawable, transition: Transition<in Drawable?>?
                        ) {
                            getPageView().backgroundDrawable = resource
                            refreshPage()
                        }

                        override fun onLoadCleared(placeholder: Drawable?) {}
                    })
            }
            else -> {}
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    open fun onPptPageIconEvent(event: PptPageIconEvent) {
        if (!isRegisterEventBus) {
            return
        }
        if (!isVisible) {
            return
        }
        // When pic is null or empty, the built-in icon is added at once and the page refreshed
        // now. Otherwise the picture is added asynchronously, and the refresh waits for the
        // callback.
        if (event.pic.isNullOrEmpty()) {
            StickerUtils.addSticker(getStickerView(), event.icon)
            refreshPage()
        } else {
            StickerUtils.addStickerPic(getStickerView(), event.pic, object : StickerUtils.AddStickerPicBack {
                override fun onBack() {
                    refreshPage()
                }
            })
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    open fun onPptPageTextEvent(event: PptPageTextEvent) {
        if (!isRegisterEventBus) {
            return
        }
        if (!isVisible) {
            return
        }
        // Only the sticker that is currently selected is styled, and nothing happens unless it is
        // a TextSticker.
        val sticker = getStickerView().currentSticker
        if (sticker !is TextSticker) {
            return
        }
        // A null typeface means the event carries a colour. A non-null typeface changes only the
        // font and leaves the colour as it was.
        if (event.typeface == null) {
            sticker.setTextColor(event.color)
        } else {
            sticker.setTypeface(event.typeface)
        }
        getStickerView().replace(sticker)
        refreshPage()
    }

    /**
     * Finished drags, zooms and deletes change how the page looks, so each one republishes the
     * snapshot.
     */
    override fun onStickerDragFinished(sticker: Sticker) {
        refreshPage()
    }

    override fun onStickerZoomFinished(sticker: Sticker) {
        refreshPage()
    }

    override fun onStickerDeleted(sticker: Sticker?) {
        refreshPage()
    }

    /**
     * A double-tap or a flip triggers no refresh.
     */
    override fun onStickerDoubleTapped(sticker: Sticker) {}
    override fun onStickerFlipped(sticker: Sticker) {}

    // Publishes a fresh snapshot of the page; stickers are locked while it is captured
    private fun refreshPage() {
        getStickerView().setLocked(true)
        EventBus.getDefault()
            .post(PptPageEvent.update(BitmapUtils.captureView(getPageView()), listener.getPageIndex()))
        getStickerView().setLocked(false)
    }

    /**
     * The provider is asked for the index on every post, so a page that changes position reports
     * its current index.
     */
    interface PageIndexProvider {
        fun getPageIndex(): Int
    }
}
