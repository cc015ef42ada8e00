/*
 * Hosts a slide editor made of three parts: a horizontal strip of page thumbnails backed by
 * PptPageAdapter, one BasePageFragment per page shown in the fl_ppt container, and three slide-up
 * panels (background, icon, text) that each page between tab fragments. Page fragments report
 * changes back through PptPageEvent on the EventBus, which either updates a thumbnail bitmap or
 * removes a page and picks a neighbour to show. Saving closes the panels, checks there is at least
 * one page and shows an ad. When the ad closes, the screen asks for storage permission, then for a
 * name, then writes each page bitmap as a numbered JPEG on a worker thread. currentFragment
 * records which page fragment is visible, and showPageFragment is where a page is brought on
 * screen.
 */
package com.selredex.power.nnine.activity

import android.Manifest
import android.app.Dialog
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.TextView
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.doris.media.picker.utils.PermissionUtils
import com.selredex.power.nnine.App
import com.selredex.power.nnine.R
import com.selredex.power.nnine.ad.AdActivity
import com.selredex.power.nnine.adapter.FragmentAdapter
import com.selredex.power.nnine.adapter.PptPageAdapter
import com.selredex.power.nnine.base.BaseFragment
import com.selredex.power.nnine.entity.PptPageModel
import com.selredex.power.nnine.entity.evnet.PptBgEvent
import com.selredex.power.nnine.entity.evnet.PptPageEvent
import com.selredex.power.nnine.entity.evnet.PptTextEvent
import com.selredex.power.nnine.fragment.ppt.BasePageFragment
import com.selredex.power.nnine.fragment.ppt.BgFragment
import com.selredex.power.nnine.fragment.ppt.IconFragment
import com.selredex.power.nnine.fragment.ppt.Page1Fragment
import com.selredex.power.nnine.fragment.ppt.Page2Fragment
import com.selredex.power.nnine.fragment.ppt.Page3Fragment
import com.selredex.power.nnine.fragment.ppt.Page4Fragment
import com.selredex.power.nnine.fragment.ppt.TextFragment
import com.selredex.power.nnine.oss.BitmapUtils
import com.selredex.power.nnine.oss.FileUtils
import com.qmuiteam.qmui.alpha.QMUIAlphaTextView
import com.qmuiteam.qmui.arch.SwipeBackLayout
import com.qmuiteam.qmui.util.QMUIDirection
import com.qmuiteam.qmui.util.QMUIViewHelper
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import com.qmuiteam.qmui.widget.QMUIViewPager
import com.qmuiteam.qmui.widget.dialog.QMUIDialog
import java.io.File
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.startActivity

class PptEditorActivity : AdActivity() {

    /**
     * The single record of page order. Positions in PptPageEvent and the numbers in exported file
     * names both come from this list. It is assigned in initPageList, so nothing may read it
     * before init reaches that call.
     */
    private lateinit var adapter: PptPageAdapter
    /**
     * The page fragment currently shown in fl_ppt, or null right after a delete. showPageFragment
     * hides it when a different page is chosen.
     */
    private var currentFragment: BasePageFragment? = null

    /**
     * Looked up on each access rather than cached, so it only works once the layout from
     * getLayoutId is in place.
     */
    private val topBar: QMUITopBarLayout
        get() = findViewById(R.id.topBar)

    override fun getLayoutId(): Int {
        return R.layout.activity_ppt_editor
    }

    override fun init() {
        // Paired with the unregister in onDestroy; without this registration onPptPageEvent is
        // never called.
        EventBus.getDefault().register(this)
        val content = findViewById<View>(android.R.id.content) as? ViewGroup
        // Edge swipe-back is turned off only when the first child of the content view is a
        // SwipeBackLayout; otherwise nothing changes.
        if (content?.getChildAt(0) is SwipeBackLayout)
            (content?.getChildAt(0) as SwipeBackLayout).setEnableSwipeBack(false)
        topBar.setTitle("\u65b0\u5efaPPT")
        topBar.addLeftBackImageButton().setOnClickListener { finish() }
        topBar.addRightImageButton(R.mipmap.ic_ppt_save, R.id.top_bar_right_image).setOnClickListener {
            // Closes any open panel, then refuses to save with a toast when there are no pages;
            // otherwise the ad is shown and saving continues in onAdClosed.
            hidePanels()
            if (adapter.itemCount == 0) {
                Toast.makeText(this@PptEditorActivity, "\u6700\u5c11\u4e00\u5f20\u5e7b\u706f\u7247\uff01", Toast.LENGTH_SHORT).show()
            } else {
                showAd()
            }
        }
        // Pages live only in this screen's list, so pages restored into a rebuilt screen are dropped.
        supportFragmentManager.fragments.filterIsInstance<BasePageFragment>().forEach {
            supportFragmentManager.beginTransaction().remove(it).commitNow()
        }
        // Order matters here. initPageList assigns adapter, which the save button and
        // onPptPageEvent read, and it also adds the first page before the panels are built.
        initPageList()
        initBgTabs()
        initIconTabs()
        initTextTabs()
        showBannerAd(findViewById<FrameLayout>(R.id.fl_ppt_top), findViewById<FrameLayout>(R.id.fl_ppt_bottom))
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    override fun onAdClosed() {
        // Saving resumes here once the ad is closed. Storage permission is requested, and only the
        // onGranted path is handled, where the name dialog is opened.
        super.onAdClosed()
        PermissionUtils.requestPermissions(mActivity, "PPT", object : PermissionUtils.PermissionCallback {
            override fun onGranted() {
                showNameDialog()
            }
        }, Manifest.permission.MANAGE_EXTERNAL_STORAGE)
    }

    /**
     * Matches the clicked view against each button id, and a view matching none is ignored. The
     * background and text buttons post PptBgEvent("all") or PptTextEvent before their panel slides
     * in; the icon button posts nothing.
     */
    fun onBtnClick(v: View) {
        if (v == findViewById<View>(R.id.iv_ppt_add)) {
            showTemplateDialog()
        } else if (v == findViewById<View>(R.id.qib_ppt_bg)) {
            EventBus.getDefault().post(PptBgEvent("all"))

            QMUIViewHelper.slideIn(findViewById(R.id.ll_ppt_bg), 200, null, true, QMUIDirection.BOTTOM_TO_TOP)
        } else if (v == findViewById<View>(R.id.qib_ppt_icon)) {
            QMUIViewHelper.slideIn(findViewById(R.id.ll_ppt_icon), 200, null, true, QMUIDirection.BOTTOM_TO_TOP)
        } else if (v == findViewById<View>(R.id.qib_ppt_text)) {
            EventBus.getDefault().post(PptTextEvent())
            QMUIViewHelper.slideIn(findViewById(R.id.ll_ppt_text), 200, null, true, QMUIDirection.BOTTOM_TO_TOP)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPptPageEvent(event: PptPageEvent) {
        // UPDATE stores the new page bitmap on the model at event.position and calls setData to
        // redraw that thumbnail; the same bitmap is what exportPpt writes out. Other flags fall
        // through with no effect.
        when (event.flag) {
            "UPDATE" -> {
                val model = adapter.getItem(event.position)
                model.bitmap = event.bitmap
                adapter.setData(event.position, model)
            }
            "DELETE" -> {
                // The removed page's fragment is taken to be currentFragment, which is removed and
                // cleared so that the showPageFragment call below has nothing left to hide.
                adapter.removeAt(event.position)
                val transaction = supportFragmentManager.beginTransaction()
                currentFragment?.let {
                    transaction.remove(it)
                    currentFragment = null
                }
                transaction.commit()
                // Shows the page that slid into the deleted slot, else the one before it. With 3
                // pages, deleting position 1 leaves 2 items, and since 2 > 1 the old third page,
                // now at position 1, is shown. Deleting position 2 leaves 2 items, so position 1
                // is selected and shown. Deleting the only page shows nothing.
                if (adapter.itemCount > event.position) {
                    val model = adapter.getItem(event.position)
                    showPageFragment(model.fragment)
                } else {
                    if (adapter.itemCount > 0) {
                        adapter.setSelectedPosition(event.position - 1)
                        val model = adapter.getItem(event.position - 1)
                        showPageFragment(model.fragment)
                    }
                }
            }
        }
    }

    private fun showTemplateDialog() {
        hidePanels()
        // Each menu index creates a fresh page from one of four layouts, so the label order must
        // match the when branches below.
        val builder = QMUIDialog.MenuDialogBuilder(this)
        builder.addItems(arrayOf("\u6807\u9898-\u526f\u6807\u9898", "\u6807\u9898-\u6587\u672c", "\u7eaf\u6587\u672c", "\u7a7a\u767d\u9875")
        ) { dialogInterface, i ->
            dialogInterface.dismiss()
            when (i) {
                0 -> addPage(Page1Fragment.newInstance())
                1 -> addPage(Page2Fragment.newInstance())
                2 -> addPage(Page3Fragment.newInstance())
                3 -> addPage(Page4Fragment.newInstance())
            }
        }
        builder.show()
    }

    /**
     * Appends a page, gives it a way to ask for its index, selects it, shows it and scrolls the
     * strip to it.
     */
    private fun addPage(fragment: BasePageFragment) {
        val model = PptPageModel(fragment)
        adapter.addData(model)
        // The fragment gets its index on demand from getItemPosition, so the answer stays right
        // after earlier pages are deleted and positions shift.
        model.fragment.setListener(object : BasePageFragment.PageIndexProvider {
            override fun getPageIndex(): Int {
                return adapter.getItemPosition(model)
            }
        })

        // Because addData appends, this is the last position, for example 2 when two pages already
        // exist.
        val index = adapter.getItemPosition(model)
        adapter.setSelectedPosition(index)

        val item = adapter.getItem(index)
        showPageFragment(item.fragment)
        findViewById<RecyclerView>(R.id.recycler_ppt_page).scrollToPosition(index)
    }

    /**
     * A background thread creates the folder at path and saves each page bitmap in list order.
     * Back on the UI thread it sets the result, opens ProductActivity and closes this screen, with
     * the loading view shown until then.
     */
    private fun exportPpt(path: String) {
        showLoading("")
        Thread(object : Runnable {
            override fun run() {
                FileUtils.createFolder(path)
                for (i in 0 until adapter.itemCount) {
                    val model = adapter.getItem(i)
                    // Zero-padding to four digits keeps the names in page order when sorted by
                    // name; for example, page index 7 becomes 0007.jpg.
                    BitmapUtils.saveBitmapAsJpeg(this@PptEditorActivity, model.bitmap, path, String.format("%04d.jpg", i))
                }
                runOnUiThread {
                    hideLoading()
                    val intent = Intent()
                    intent.putExtra("path", path)
                    // The result carries the export folder under the key path.
                    setResult(RESULT_OK, intent)
                    startActivity<ProductActivity>()
                    finish()
                }
            }
        }).start()
    }

    private fun initPageList() {
        // Starts empty; the addPage call at the end of this method adds one default page, so the
        // editor opens with a page in place.
        adapter = PptPageAdapter(ArrayList())
        adapter.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(quickAdapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                hidePanels()
                adapter.setSelectedPosition(position)

                val model = adapter.getItem(position)
                showPageFragment(model.fragment)
            }

        })
        findViewById<RecyclerView>(R.id.recycler_ppt_page).layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        findViewById<RecyclerView>(R.id.recycler_ppt_page).adapter = adapter
        (findViewById<RecyclerView>(R.id.recycler_ppt_page).itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        //更新选中状态
        findViewById<TextView>(R.id.tv_ppt_bg_color).isSelected = true
        findViewById<TextView>(R.id.tv_ppt_icon1).isSelected = true
        findViewById<TextView>(R.id.tv_ppt_text1).isSelected = true

        addPage(Page1Fragment.newInstance())
    }

    /**
     * Closes only the first visible panel, checking background, then icon, then text. It returns
     * true only when no panel was open, and handleBackPress relies on that.
     */
    private fun hidePanels(): Boolean {
        if (findViewById<View>(R.id.ll_ppt_bg).visibility == View.VISIBLE) {
            QMUIViewHelper.slideOut(findViewById(R.id.ll_ppt_bg), 200, null, true, QMUIDirection.TOP_TO_BOTTOM)
        } else if (findViewById<View>(R.id.ll_ppt_icon).visibility == View.VISIBLE) {
            QMUIViewHelper.slideOut(findViewById(R.id.ll_ppt_icon), 200, null, true, QMUIDirection.TOP_TO_BOTTOM)
        } else if (findViewById<View>(R.id.ll_ppt_text).visibility == View.VISIBLE) {
            QMUIViewHelper.slideOut(findViewById(R.id.ll_ppt_text), 200, null, true, QMUIDirection.TOP_TO_BOTTOM)
        } else {
            return true
        }
        return false
    }

    override fun handleBackPress() {
        // A back press first closes an open panel; only when none is open does back fall through
        // to the default behaviour.
        if (hidePanels()) {
            super.handleBackPress()
        }
    }

    /**
     * Asks for the export folder name. An empty name shows the field's hint as an error tip, and a
     * name whose folder already exists shows a toast; in both cases the dialog stays open.
     */
    private fun showNameDialog() {
        val dialog = Dialog(this, R.style.CustomDialog)
        dialog.setContentView(R.layout.dialog_ppt_name)
        dialog.findViewById<QMUIAlphaTextView>(R.id.tv_cancel).setOnClickListener(DismissClickListener(dialog))
        dialog.findViewById<QMUIAlphaTextView>(R.id.tv_confirm).setOnClickListener {
            val name = dialog.findViewById<EditText>(R.id.et_ppt_name).text.toString().trim()
            if (name.isEmpty()) {
                showErrorTip(topBar, dialog.findViewById<EditText>(R.id.et_ppt_name).hint.toString())
                return@setOnClickListener
            }

            // The trimmed name becomes a folder under the app's cache temp path; for example, the
            // name Report gives cacheTempPath/Report.
            val path = App.getInstance().cacheTempPath + "/" + name
            if (File(path).exists()) {
                Toast.makeText(this@PptEditorActivity, "\u6587\u4ef6\u5df2\u5b58\u5728\uff01", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            dialog.dismiss()

            exportPpt(path)
        }
        dialog.show()
    }

    /**
     * Holds the dialog and only dismisses it, so cancelling never starts an export.
     */
    private class DismissClickListener(private val dialog: Dialog) : View.OnClickListener {
        override fun onClick(view: View) {
            dialog.dismiss()
        }
    }

    /**
     * The three background tabs share one pager with swiping disabled, so only the tab labels
     * change pages. An offscreenPageLimit of 3 keeps all three pages alive once they are loaded.
     */
    private fun initBgTabs() {
        val fragments = arrayListOf<BaseFragment>(BgFragment.newInstance("color"),
                BgFragment.newInstance("gradient"),
                BgFragment.newInstance("img"))
        val adapter = FragmentAdapter(supportFragmentManager, fragments)
        findViewById<QMUIViewPager>(R.id.vp_ppt_bg).adapter = adapter
        findViewById<QMUIViewPager>(R.id.vp_ppt_bg).setSwipeable(false)
        findViewById<QMUIViewPager>(R.id.vp_ppt_bg).offscreenPageLimit = 3

        // Each tab ignores a click when it is already selected. Otherwise it marks itself
        // selected, clears the other two and jumps without animation to its page: 0, 1 or 2.
        findViewById<View>(R.id.tv_ppt_bg_color).setOnClickListener {
            if (findViewById<View>(R.id.tv_ppt_bg_color).isSelected) {
                return@setOnClickListener
            }
            findViewById<View>(R.id.tv_ppt_bg_color).isSelected = true
            findViewById<View>(R.id.tv_ppt_bg_gradient).isSelected = false
            findViewById<View>(R.id.tv_ppt_bg_img).isSelected = false

            findViewById<QMUIViewPager>(R.id.vp_ppt_bg).setCurrentItem(0, false)
        }
        findViewById<View>(R.id.tv_ppt_bg_gradient).setOnClickListener {
            if (findViewById<View>(R.id.tv_ppt_bg_gradient).isSelected) {
                return@setOnClickListener
            }
            findViewById<View>(R.id.tv_ppt_bg_color).isSelected = false
            findViewById<View>(R.id.tv_ppt_bg_gradient).isSelected = true
            findViewById<View>(R.id.tv_ppt_bg_img).isSelected = false

            findViewById<QMUIViewPager>(R.id.vp_ppt_bg).setCurrentItem(1, false)
        }
        findViewById<View>(R.id.tv_ppt_bg_img).setOnClickListener {
            if (findViewById<View>(R.id.tv_ppt_bg_img).isSelected) {
                return@setOnClickListener
            }
            findViewById<View>(R.id.tv_ppt_bg_color).isSelected = false
            findViewById<View>(R.id.tv_ppt_bg_gradient).isSelected = false
            findViewById<View>(R.id.tv_ppt_bg_img).isSelected = true

            findViewById<QMUIViewPager>(R.id.vp_ppt_bg).setCurrentItem(2, false)
        }
    }

    private fun initIconTabs() {
        // Built like the background tabs, with two IconFragment pages and the default offscreen
        // limit.
        val fragments = arrayListOf<BaseFragment>(IconFragment.newInstance(1),
                IconFragment.newInstance(2))
        val adapter = FragmentAdapter(supportFragmentManager, fragments)
        findViewById<QMUIViewPager>(R.id.vp_ppt_icon).adapter = adapter
        findViewById<QMUIViewPager>(R.id.vp_ppt_icon).setSwipeable(false)

        // Uses the same toggle as the background tabs: the selected tab ignores clicks, and the
        // other swaps the selection and shows page 0 or 1.
        findViewById<View>(R.id.tv_ppt_icon1).setOnClickListener {
            if (findViewById<View>(R.id.tv_ppt_icon1).isSelected) {
                return@setOnClickListener
            }
            findViewById<View>(R.id.tv_ppt_icon1).isSelected = true
            findViewById<View>(R.id.tv_ppt_icon2).isSelected = false

            findViewById<QMUIViewPager>(R.id.vp_ppt_icon).setCurrentItem(0, false)
        }
        findViewById<View>(R.id.tv_ppt_icon2).setOnClickListener {
            if (findViewById<View>(R.id.tv_ppt_icon2).isSelected) {
                return@setOnClickListener
            }
            findViewById<View>(R.id.tv_ppt_icon1).isSelected = false
            findViewById<View>(R.id.tv_ppt_icon2).isSelected = true

            findViewById<QMUIViewPager>(R.id.vp_ppt_icon).setCurrentItem(1, false)
        }
    }

    private fun initTextTabs() {
        // Built like the icon tabs, using TextFragment pages 1 and 2.
        val fragments = arrayListOf<BaseFragment>(TextFragment.newInstance(1),
                TextFragment.newInstance(2))
        val adapter = FragmentAdapter(supportFragmentManager, fragments)
        findViewById<QMUIViewPager>(R.id.vp_ppt_text).adapter = adapter
        findViewById<QMUIViewPager>(R.id.vp_ppt_text).setSwipeable(false)

        findViewById<View>(R.id.tv_ppt_text1).setOnClickListener {
            if (findViewById<View>(R.id.tv_ppt_text1).isSelected) {
                return@setOnClickListener
            }
            findViewById<View>(R.id.tv_ppt_text1).isSelected = true
            findViewById<View>(R.id.tv_ppt_text2).isSelected = false

            findViewById<QMUIViewPager>(R.id.vp_ppt_text).setCurrentItem(0, false)
        }
        findViewById<View>(R.id.tv_ppt_text2).setOnClickListener {
            if (findViewById<View>(R.id.tv_ppt_text2).isSelected) {
                return@setOnClickListener
            }
            findViewById<View>(R.id.tv_ppt_text1).isSelected = false
            findViewById<View>(R.id.tv_ppt_text2).isSelected = true

            findViewById<QMUIViewPager>(R.id.vp_ppt_text).setCurrentItem(1, false)
        }
    }

    /**
     * On first display the fragment is added to fl_ppt; after that it is only shown. The previous
     * page is hidden unless it is the same fragment. Everything runs in one transaction committed
     * asynchronously, and currentFragment is updated before the commit takes effect.
     */
    private fun showPageFragment(fragment: BasePageFragment) {
        val transaction = supportFragmentManager.beginTransaction()
        if (fragment.isAdded) {
            transaction.show(fragment)
        } else {
            transaction.add(R.id.fl_ppt, fragment)
        }
        currentFragment?.let {
            if (it != fragment) {
                transaction.hide(it)
            }
        }
        currentFragment = fragment
        transaction.commit()
    }
}
