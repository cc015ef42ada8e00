/*
 * Shows a two-column grid of templates for one banner item and opens a template's preview when a
 * cell is tapped. init sets up the top bar, adapter and grid, then requestModels fetches the list
 * for the intent's "id". On success the adapter is filled and the empty view is toggled; on
 * failure the empty view shows a retry button. ModelListErrorCallback and its RetryClickListener
 * carry the activity and the banner item id, so a retry calls requestModels again with the same
 * id.
 */
package com.selredex.power.nnine.activity

import android.view.View
import android.widget.FrameLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.selredex.power.nnine.R as AppR
import com.selredex.power.nnine.ad.AdActivity
import com.selredex.power.nnine.adapter.ModelListAdapter
import com.selredex.power.nnine.entity.ppt.ModelListModel
import com.qmuiteam.qmui.widget.QMUIEmptyView
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import com.rxjava.rxlife.RxLife
import io.reactivex.rxjava3.functions.Consumer
import rxhttp.wrapper.param.RxHttp
import jzfd.sswyqnqbhaliwx.R

class ModelListActivity : AdActivity() {
    private lateinit var adapter: ModelListAdapter

    override fun init() {
        findViewById<QMUITopBarLayout>(AppR.id.topBar).addLeftBackImageButton().setOnClickListener { finish() }
        findViewById<QMUITopBarLayout>(AppR.id.topBar).setTitle(
            intent.getStringExtra("title")
                .let {
                    // A missing or empty "title" extra falls back to the built-in default title.
                    if (it.isNullOrEmpty()) "推荐模板" else it
                })

        adapter = ModelListAdapter(ArrayList())
        // The position is looked up in the adapter's current list, so a tap opens the goods id and
        // title from whatever the last successful request loaded.
        adapter.setOnItemClickListener { _, _, position ->
            val model = adapter.getItem(position)
            ModelPreviewActivity.start(
                this,
                model.goods.id.toString(),
                model.goods.title
            )
        }

        findViewById<RecyclerView>(AppR.id.recycler_model_list).layoutManager = GridLayoutManager(this, 2)
        findViewById<RecyclerView>(AppR.id.recycler_model_list).adapter = adapter

        // The id arrives as an Int extra and falls back to 36 when absent; it is sent to the
        // server as a string query parameter.
        requestModels(intent.getIntExtra("id", 36).toString())

        showBannerAd(
            findViewById<FrameLayout>(AppR.id.bannerView),
            findViewById<FrameLayout>(AppR.id.bannerView2)
        )
    }

    private fun requestModels(bannerItemId: String) {
        // RxLife.toMain delivers the response on the main thread and ties the request to this
        // activity's lifecycle, so both callbacks may touch views directly.
        RxHttp.get("https://api.templates.example/v1/banner/goods/lists?key=YOUR_API_KEY")
            .add("bannerItemId", bannerItemId)
            .asClass(ModelListModel::class.java)
            .to(RxLife.toMain(this))
            .subscribe({
                // The adapter's list is replaced before the emptiness check, so a null or empty
                // result clears any cells shown before.
                adapter.setList(it.data.classifys)
                if (it.data.classifys.isNullOrEmpty()) {
                    findViewById<QMUIEmptyView>(AppR.id.empty_model_list).show("暂无数据！", null)
                } else {
                    findViewById<QMUIEmptyView>(AppR.id.empty_model_list).hide()
                }
            }, ModelListErrorCallback(this, bannerItemId))
    }

    /**
     * Keeps the requested banner item id so the retry button asks for the same list again.
     */
    private class ModelListErrorCallback(private val activity: ModelListActivity, val bannerItemId: String) :
        Consumer<Throwable> {
        override fun accept(e: Throwable?) {
            // A failure leaves the grid's old contents in place and shows the empty view with an
            // error message and a reload button.
            activity.findViewById<QMUIEmptyView>(AppR.id.empty_model_list)
                .show(false, "加载失败！", null, "重新加载", RetryClickListener(this))
        }

        // Repeats the request for the same banner item.
        private class RetryClickListener(val callback: ModelListErrorCallback) :
            View.OnClickListener {
            override fun onClick(v: View?) {
                callback.activity.requestModels(callback.bannerItemId)
            }
        }
    }

    override fun getLayoutId(): Int = R.layout.activity_model_list
}
