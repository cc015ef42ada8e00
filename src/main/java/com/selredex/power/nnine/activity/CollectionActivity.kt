/*
 * Shows every stored CollectionModel row from LitePal in a two-column grid and opens
 * ModelPreviewActivity for the tapped item. The tapped item is kept in clickModel so that, when
 * the preview finishes with RESULT_OK, that item is removed from the adapter's list.
 */
package com.selredex.power.nnine.activity

import android.app.Activity
import android.content.Intent
import android.view.View

import androidx.activity.result.contract.ActivityResultContracts
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.selredex.power.nnine.ad.AdActivity
import com.selredex.power.nnine.adapter.CollectionAdapter
import com.selredex.power.nnine.decoration.GridSpaceItemDecoration
import com.selredex.power.nnine.entity.CollectionModel
import com.qmuiteam.qmui.util.QMUIDisplayHelper
import com.qmuiteam.qmui.widget.QMUITopBarLayout

import jzfd.sswyqnqbhaliwx.R

import org.litepal.LitePal

class CollectionActivity : AdActivity() {

    /**
     * Holds only the most recent tap; while it is still null the result callback skips removal.
     */
    private var clickModel: CollectionModel? = null
    private lateinit var adapter: CollectionAdapter

    override fun init() {

        findViewById<QMUITopBarLayout>(R.id.topbar).setTitle("我的收藏")
        findViewById<QMUITopBarLayout>(R.id.topbar).addLeftBackImageButton()
            .setOnClickListener { finish() }

        val launcher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) {
            if (it.resultCode == Activity.RESULT_OK) {
                // Removal changes only the adapter's list; no database row is deleted here.
                clickModel?.let { model -> adapter.remove(model) }
            }
        }

        // Loads all rows at once on the calling thread; an empty table gives an empty list, which
        // shows the empty_view layout set below.
        val list = LitePal.findAll(CollectionModel::class.java)
        adapter = CollectionAdapter()
        adapter.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(
                baseAdapter: BaseQuickAdapter<*, *>,
                view: View,
                position: Int
            ) {
                clickModel = adapter.getItem(position)

                val intent =
                    Intent(mContext, ModelPreviewActivity::class.java)
                // The preview receives the stored modelId and modelTitle under the keys id and
                // title.
                intent.putExtra("id", clickModel!!.modelId)
                intent.putExtra("title", clickModel!!.modelTitle)
                launcher.launch(intent)
            }
        })

        findViewById<RecyclerView>(R.id.recycler_collection).layoutManager =
            GridLayoutManager(mContext, 2)

        // Two columns with spacing values of 20 dp and 15 dp, converted to pixels for the current
        // screen density.
        findViewById<RecyclerView>(R.id.recycler_collection).addItemDecoration(
            GridSpaceItemDecoration(
                2,
                QMUIDisplayHelper.dp2px(mContext, 20),
                QMUIDisplayHelper.dp2px(mContext, 15)
            )
        )
        findViewById<RecyclerView>(R.id.recycler_collection).adapter = adapter
        adapter.setList(list)
        adapter.setEmptyView(R.layout.empty_view)

    }

    override fun getLayoutId(): Int {
        return R.layout.activity_collection
    }

}
