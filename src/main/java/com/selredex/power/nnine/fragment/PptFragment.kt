/*
 * Shows a two-column grid of goods fetched over HTTP, with a no-data or retry state in empty_ppt,
 * and buttons that lead to other screens. Each button and each grid tap first records its target
 * and then calls showAd. A button stores a code in pendingAction, and a grid tap stores the item
 * in model. onAdClosed then posts the matching navigation and resets pendingAction to -1.
 */
package com.selredex.power.nnine.fragment

import android.content.Intent
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.selredex.power.nnine.R
import com.selredex.power.nnine.ad.AdFragment
import com.selredex.power.nnine.activity.ModelPreviewActivity
import com.selredex.power.nnine.activity.MoreActivity
import com.selredex.power.nnine.activity.PptActivity
import com.selredex.power.nnine.activity.TeachActivity
import com.selredex.power.nnine.adapter.Main2Adapter
import com.selredex.power.nnine.decoration.GridSpaceItemDecoration
import com.selredex.power.nnine.entity.ppt.DataModel
import com.selredex.power.nnine.entity.ppt.Main2ItemModel
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton
import com.qmuiteam.qmui.util.QMUIDisplayHelper
import com.qmuiteam.qmui.widget.QMUIEmptyView
import com.rxjava.rxlife.RxLife
import io.reactivex.rxjava3.functions.Consumer
import rxhttp.wrapper.param.RxHttp
import jzfd.sswyqnqbhaliwx.R.layout

class PptFragment : AdFragment() {

    /**
     * Created in initView before it is set on the grid and before loadGoods fills it.
     */
    private lateinit var recommendAdapter: Main2Adapter

    /**
     * The grid item tapped last; onAdClosed opens its preview only when pendingAction is -1.
     */
    private lateinit var model: DataModel
    /**
     * Codes: 1 opens MoreActivity with 0, 2 opens TeachActivity, 3 opens PptActivity and 4 opens
     * MoreActivity with 1; -1 means none is waiting.
     */
    private var pendingAction: Int = -1

    override fun initView() {
        recommendAdapter = Main2Adapter(ArrayList())
        recommendAdapter.setOnItemClickListener(object: OnItemClickListener {
            override fun onItemClick(baseAdapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                // Only stores the item; pendingAction stays -1, so the preview opens after the ad
                // closes.
                model = recommendAdapter.getItem(position)
                showAd()
            }
        })

        requireView().findViewById<QMUIAlphaImageButton>(R.id.btn_more).setOnClickListener(object: View.OnClickListener {
            override fun onClick(v: View) {
                pendingAction = 1
                showAd()
            }
        })

        // Shares code 3 with btn_ppt, so the icon and the button lead to the same screen.
        requireView().findViewById<ImageView>(R.id.iv_ppt).setOnClickListener(object: View.OnClickListener {
            override fun onClick(v: View) {
                pendingAction = 3
                showAd()
            }
        })

        requireView().findViewById<QMUIAlphaImageButton>(R.id.btn_teach).setOnClickListener(object: View.OnClickListener {
            override fun onClick(v: View) {
                pendingAction = 2
                showAd()
            }
        })

        requireView().findViewById<QMUIAlphaImageButton>(R.id.btn_ppt).setOnClickListener(object: View.OnClickListener {
            override fun onClick(v: View) {
                pendingAction = 3
                showAd()
            }
        })

        requireView().findViewById<QMUIAlphaImageButton>(R.id.btn_more1).setOnClickListener(object: View.OnClickListener {
            override fun onClick(v: View) {
                pendingAction = 4
                showAd()
            }
        })

        requireView().findViewById<RecyclerView>(R.id.rv).layoutManager = GridLayoutManager(context, 2)
        // Two spans, plus two spacing values converted from dp to pixels for this screen's
        // density.
        requireView().findViewById<RecyclerView>(R.id.rv).addItemDecoration(GridSpaceItemDecoration(2, QMUIDisplayHelper.dp2px(mContext, 16), QMUIDisplayHelper.dp2px(mContext, 7)))
        requireView().findViewById<RecyclerView>(R.id.rv).adapter = recommendAdapter
        loadGoods("6","毕业答辩")
    }

    /**
     * Adds search and startGold as query parameters and parses the body into Main2ItemModel.
     * RxLife.toMain delivers the result on the main thread and ends the subscription with the
     * fragment's lifecycle.
     */
    private fun loadGoods(start: String, search: String) {
        RxHttp.get("https://api.mycat.sousui.cn/v1/goods/lists?bannerItemId=&categoryId=1&categoryItemId=%@&endGold=&goodsColor=&num=20&order=recommendTime&page=1")
            .add("search", search)
            .add("startGold", start)
            .asClass(Main2ItemModel::class.java)
            .to(RxLife.toMain(this))
            .subscribe(object : Consumer<Main2ItemModel> {
                override fun accept(itemModel: Main2ItemModel) {
                    // Removes the item at index 12; a shorter list is shown whole.
                    if (itemModel.data != null && itemModel.data.size > 12) itemModel.data.removeAt(12)
                    recommendAdapter!!.setList(itemModel?.data)
                    // A null or empty list shows the no-data message in empty_ppt; any items hide
                    // that view.
                    if (itemModel?.data.isNullOrEmpty()) {
                        requireView().findViewById<QMUIEmptyView>(R.id.empty_ppt).show("暂无数据！", null)
                    } else {
                        requireView().findViewById<QMUIEmptyView>(R.id.empty_ppt).hide()
                    }
                }
            }, RetryErrorConsumer(start, search))
    }

    /**
     * Keeps start and search, so the retry button sends the same request again.
     */
    private inner class RetryErrorConsumer(private val start: String, private val search: String) : Consumer<Throwable> {
        override fun accept(throwable: Throwable?) {
            requireView().findViewById<QMUIEmptyView>(R.id.empty_ppt).show(false, "加载失败！", null, "重新加载", RetryClickListener())
        }

        private inner class RetryClickListener : View.OnClickListener {
            override fun onClick(v: View?) {
                loadGoods(start, search)
            }
        }
    }

    /**
     * Posting to the grid's view runs the navigation after the ad callback returns. A button code
     * takes priority over model. For example, pendingAction 4 opens MoreActivity with 1 and then
     * resets to -1, so a later close with no new button press previews model.
     */
    override fun onAdClosed() {
        requireView().findViewById<RecyclerView>(R.id.rv).post(object: Runnable {
            override fun run() {
                if (pendingAction != -1) {
                    when (pendingAction) {
                        1 -> MoreActivity.start(mContext, 0)
                        2 -> TeachActivity.start(mContext, 2)
                        3 -> startActivity(Intent(mContext, PptActivity::class.java))
                        4 -> MoreActivity.start(mContext, 1)
                        else -> { }
                    }
                } else if (model != null) {
                    ModelPreviewActivity.start(context, "${model!!.id}", model!!.title)
                }
                pendingAction = -1
            }
        })
    }

    override fun getLayoutId(): Int {
        return layout.fragment_ppt
    }
}
