/*
 * Shows a two-column grid of goods fetched over HTTP for one of two page types, and opens a
 * preview of a tapped item once an ad closes. init reads the "type" extra, sets the title and
 * calls loadGoods with a fixed startGold and search term for that type. loadGoods trims the result
 * by page type, fills the adapter and toggles the empty view. On failure, the empty view offers a
 * reload button that calls loadGoods again with the same arguments. A tap stores the item in model
 * and calls showAd, and onAdClosed later reads that stored item to start ModelPreviewActivity.
 */
package com.selredex.power.nnine.activity

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.selredex.power.nnine.ad.AdActivity
import com.selredex.power.nnine.adapter.Main2Adapter
import com.selredex.power.nnine.decoration.GridSpaceItemDecoration
import com.selredex.power.nnine.entity.ppt.DataModel
import com.selredex.power.nnine.entity.ppt.Main2ItemModel
import com.qmuiteam.qmui.util.QMUIDisplayHelper
import com.qmuiteam.qmui.widget.QMUIEmptyView
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import com.rxjava.rxlife.RxLife
import io.reactivex.rxjava3.functions.Consumer
import rxhttp.wrapper.param.RxHttp
import jzfd.sswyqnqbhaliwx.R
import org.jetbrains.anko.startActivity
import com.selredex.power.nnine.R as ModuleR

class MoreActivity : AdActivity() {

    companion object {

        /**
         * With a null context nothing starts; otherwise the page type travels under the "type" key
         * that init reads back.
         */
        fun start(context: Context?, type: Int) {
            context?.run {
                startActivity<MoreActivity>(
                    "type" to type
                )
            }
        }
    }

    /**
     * Stays -1 until init reads the extra; loadGoods switches on it, and init only calls loadGoods
     * for types 0 and 1.
     */
    private var pageType = -1

    /**
     * Created on the first getView call rather than at construction.
     */
    private var viewCache: HashMap<Int, View?>? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_more
    }

    /**
     * model holds the item from the latest tap and is read when the ad closes.
     */
    private lateinit var adapter: Main2Adapter
    private lateinit var model: DataModel

    /**
     * Adds search and startGold as query parameters to a fixed list request, parses the body as
     * Main2ItemModel, and delivers it on the main thread tied to this activity's lifecycle through
     * RxLife.
     */
    private fun loadGoods(startGold: String, search: String) {
        RxHttp.get("https://api.mycat.sousui.cn/v1/goods/lists?bannerItemId=&categoryId=1&categoryItemId=%@&endGold=&goodsColor=&num=20&order=recommendTime&page=1")
            .add("search", search)
            .add("startGold", startGold)
            .asClass(Main2ItemModel::class.java)
            .to(RxLife.toMain(this))
            .subscribe(Consumer<Main2ItemModel> { model ->
                // Drop fixed entries from the fetched list depending on the page type
                when (pageType) {
                    // Each removal shifts later entries left, so these indices refer to the list
                    // as it shrinks. They remove original positions 2, 7, 8, 10 and 11. A list of
                    // fewer than 12 entries is shown whole.
                    0 -> if (model.data != null && model.data.size >= 12) {
                        model.data.removeAt(2)
                        model.data.removeAt(6)
                        model.data.removeAt(6)
                        model.data.removeAt(7)
                        model.data.removeAt(7)
                    }

                    1 -> {
                        // A list of fewer than 14 entries is shown whole.
                        if (model.data != null && model.data.size > 13) model.data.removeAt(13)
                    }
                }
                // Null data also reaches the adapter; the check below then shows the no-data
                // message in the empty view.
                adapter.setList(model.data)
                if (model.data == null || model.data.isEmpty()) {
                    (getView(ModuleR.id.emptyView) as QMUIEmptyView).show("暂无数据！", null)
                } else {
                    (getView(ModuleR.id.emptyView) as QMUIEmptyView).hide()
                }
            }, LoadErrorHandler(this, startGold, search))
    }

    /**
     * Keeps the activity and the first request's arguments so a retry repeats exactly that
     * request; the throwable itself is not inspected.
     */
    private class LoadErrorHandler(
        private val activity: MoreActivity,
        private val startGold: String,
        private val search: String
    ) : Consumer<Throwable> {

        override fun accept(e: Throwable?) {
            (activity.getView(ModuleR.id.emptyView) as QMUIEmptyView)
                .show(
                    false,
                    "加载失败！",
                    null,
                    "重新加载",
                    RetryClickListener(this)
                )
        }

        /**
         * Each failure builds a new handler and listener, so every retry uses the arguments of the
         * request that failed.
         */
        private class RetryClickListener(private val handler: LoadErrorHandler) :
            View.OnClickListener {
            override fun onClick(v: View?) {
                handler.activity.loadGoods(handler.startGold, handler.search)
            }
        }
    }

    /**
     * Posting to the list's queue defers the preview launch until pending UI work on that view has
     * run; the id is passed as a string.
     */
    override fun onAdClosed() {
        super.onAdClosed()
        (getView(ModuleR.id.rv) as RecyclerView).post {
            model?.run {
                ModelPreviewActivity.start(mActivity, id.toString(), title)
            }
        }
    }

    override fun init() {
        (getView(ModuleR.id.topBar) as QMUITopBarLayout)
            .addLeftBackImageButton()
            .setOnClickListener { finish() }
        // The adapter starts from an empty list that loadGoods replaces; a tap opens nothing
        // itself and leaves the preview to onAdClosed.
        adapter = Main2Adapter(ArrayList()).apply {
            setOnItemClickListener { _, _, position ->
                model = getItem(position)
                showAd()
            }
        }
        (getView(ModuleR.id.rv) as RecyclerView).run {
            // Two columns; the decoration gets 16dp and 7dp spacing converted to pixels.
            layoutManager = GridLayoutManager(mContext, 2)
            addItemDecoration(
                GridSpaceItemDecoration(
                    2, QMUIDisplayHelper.dp2px(mContext, 16),
                    QMUIDisplayHelper.dp2px(mContext, 7)
                )
            )
            this.adapter = this@MoreActivity.adapter
        }
        // A missing extra reads as 0, so the screen then acts as the PPT template page.
        pageType = intent.getIntExtra("type", 0)
        when (pageType) {
            0 -> {
                (getView(ModuleR.id.topBar) as QMUITopBarLayout).setTitle("PPT模板")
                loadGoods("7", "企业宣传")
            }

            1 -> {
                (getView(ModuleR.id.topBar) as QMUITopBarLayout).setTitle("更多模板")
                loadGoods("17", "假期作业")
            }
        }
    }

    // Looks up views by id and caches them
    fun getView(id: Int): View? {
        // Because a null lookup result is stored as null, an id that is not found is searched for
        // again on every call.
        if (viewCache == null) {
            viewCache = HashMap()
        }
        var view = viewCache!![id]
        if (view == null) {
            view = findViewById<View>(id)
            viewCache!![id] = view
        }
        return view
    }
}
