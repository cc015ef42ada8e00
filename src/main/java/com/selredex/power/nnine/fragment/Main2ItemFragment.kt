/*
 * Shows one page of the Main2 pager as a two-column grid of items loaded over HTTP for the type
 * and title the fragment was created with. newInstance stores those two strings in the arguments,
 * and initView reads them back and passes them to loadGoods. loadGoods fills Main2Adapter, or it
 * uses emptyView to show an empty or error state. Tapping an item stores it in model and shows an
 * ad. onAdClosed then opens ModelPreviewActivity for the stored item. When a load fails,
 * LoadErrorConsumer shows a retry button that calls loadGoods again with the same type and title.
 */
package com.selredex.power.nnine.fragment

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import com.selredex.power.nnine.activity.ModelPreviewActivity
import com.selredex.power.nnine.ad.AdFragment
import com.selredex.power.nnine.adapter.Main2Adapter
import com.selredex.power.nnine.decoration.GridSpaceItemDecoration
import com.selredex.power.nnine.entity.ppt.DataModel
import com.selredex.power.nnine.entity.ppt.Main2ItemModel
import com.qmuiteam.qmui.util.QMUIDisplayHelper
import com.rxjava.rxlife.RxLife
import io.reactivex.rxjava3.functions.Consumer
import rxhttp.wrapper.param.RxHttp
import jzfd.sswyqnqbhaliwx.R
import kotlinx.android.synthetic.main.fragment_main2_item.*

class Main2ItemFragment : AdFragment() {

    private lateinit var adapter: Main2Adapter

    companion object Factory {
        /**
         * The keys "type" and "title" must match the ones initView reads back.
         */
        fun newInstance(type: String, title: String): Main2ItemFragment {
            val fragment =
                Main2ItemFragment()
            val bundle = Bundle()
            bundle.putString("type", type)
            bundle.putString("title", title)
            fragment.arguments = bundle
            return fragment
        }
    }

    private lateinit var model: DataModel

    override fun getLayoutId(): Int {
        return R.layout.fragment_main2_item
    }

    override fun initView() {
        // Starts with an empty list, and each successful load replaces the contents through
        // setList.
        adapter = Main2Adapter(ArrayList())
        // The tapped item is kept so onAdClosed() can open its preview.
        adapter.setOnItemClickListener { _, _, position ->
            model = adapter.getItem(position)
            showAd()
        }

        recycler_main2
            .layoutManager = GridLayoutManager(context, 2)
        // The first argument, 2, matches the GridLayoutManager span count, and the two spacings
        // are given as 16dp and 7dp converted to pixels for this display.
        recycler_main2
            .addItemDecoration(
                GridSpaceItemDecoration(
                    2,
                    QMUIDisplayHelper.dp2px(activity, 16),
                    QMUIDisplayHelper.dp2px(activity, 7)
                )
            )
        recycler_main2
            .adapter = adapter

        // Both values stay null when the fragment has no arguments, and loadGoods then sends them
        // as they are.
        var type: String? = null
        var title: String? = null
        if (arguments != null) {
            type = requireArguments().getString("type")
        }
        if (arguments != null) {
            title = requireArguments().getString("title")
        }
        loadGoods(type, title)

    }

    private fun loadGoods(type: String?, title: String?) {
        // title is sent as the "search" parameter and type as "startGold", and the response is
        // parsed into Main2ItemModel. RxLife.toMain delivers the result on the main thread and
        // ties the request to this fragment's lifecycle.
        RxHttp.get("https://api.goods.example/v1/goods/lists?bannerItemId=&categoryId=1&categoryItemId=%@&endGold=&goodsColor=&num=20&order=recommendTime&page=1")
            .add("search", title)
            .add("startGold", type)
            .asClass(Main2ItemModel::class.java)
            .to(RxLife.toMain(this))
            .subscribe(
                {
                    // setList runs before the check, so a null or empty response still clears the
                    // grid and then shows the empty message.
                    adapter.setList(it.data)
                    if (it.data == null || it.data!!.isEmpty()) {
                        emptyView
                            .show("暂无数据！", null)
                    } else {
                        emptyView
                            .hide()
                    }
                },
                LoadErrorConsumer(this, type, title)
            )
    }

    override fun onAdClosed() {
        recycler_main2
            .post {
                if (model != null) {
                    ModelPreviewActivity.start(
                        context,
                        model.id.toString(),
                        model.title
                    )
                }
            }
    }

    // Keeps the fragment and the request parameters, so a retry repeats exactly the request that
    // failed.
    class LoadErrorConsumer(
        fragment: Main2ItemFragment,
        type: String?,
        title: String?
    ) : Consumer<Throwable> {

        private val fragment: Main2ItemFragment
        private val type: String?
        private val title: String?

        init {
            this.fragment = fragment
            this.type = type
            this.title = title
        }

        /**
         * The button labelled "重新加载" gets a listener that points back to this consumer, which is
         * how the retry recovers type and title.
         */
        override fun accept(t: Throwable) {
            fragment.emptyView
                .show(false, "加载失败！", null, "重新加载", RetryClickListener(this))
        }

        internal class RetryClickListener(consumer: LoadErrorConsumer) :
            View.OnClickListener {
            private val consumer: LoadErrorConsumer

            init {
                this.consumer = consumer
            }

            /**
             * Starts a new request. If that one fails too, loadGoods creates a new
             * LoadErrorConsumer and the retry button is shown again.
             */
            override fun onClick(v: View) {
                consumer.fragment.loadGoods(consumer.type, consumer.title)
            }
        }

    }


}
