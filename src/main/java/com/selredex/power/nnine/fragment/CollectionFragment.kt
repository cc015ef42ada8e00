/*
 * Shows every saved CollectionModel row in a two-column grid, with a banner ad above it, and opens
 * ModelPreviewActivity for a tapped row. The list is reloaded from LitePal on each resume. The tap
 * handler stores the tapped model in clickModel. When the preview returns RESULT_OK, the
 * activity-result callback reads that field and removes the row.
 */
package com.selredex.power.nnine.fragment

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.FrameLayout

import androidx.activity.result.contract.ActivityResultContracts
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.selredex.power.nnine.activity.ModelPreviewActivity
import com.selredex.power.nnine.ad.AdFragment
import com.selredex.power.nnine.adapter.CollectionAdapter
import com.selredex.power.nnine.decoration.GridSpaceItemDecoration
import com.selredex.power.nnine.entity.CollectionModel
import com.qmuiteam.qmui.util.QMUIDisplayHelper

import jzfd.sswyqnqbhaliwx.R

import org.litepal.LitePal

class CollectionFragment : AdFragment() {
    override fun getLayoutId(): Int {
        return R.layout.fragment_collection
    }
    
    private lateinit var adapter: CollectionAdapter
    private lateinit var clickModel: CollectionModel

    override fun initView() {
        super.initView()
        showBannerAd(requireView().findViewById<FrameLayout>(R.id.fl_banner))
        // The isInitialized check stops a result that arrives before any tap from reading an unset
        // field. Only the most recently tapped model is ever removed.
        val resultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK && this::clickModel.isInitialized) {
                adapter.remove(clickModel)
            }
        }
        adapter = CollectionAdapter()
        adapter.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                // Kept in a field rather than a local variable so the result callback knows which
                // row to remove.
                clickModel = this@CollectionFragment.adapter.getItem(position)
                val intent = Intent(mContext, ModelPreviewActivity::class.java)
                intent.putExtra("id", clickModel.modelId)
                intent.putExtra("title", clickModel.modelTitle)
                resultLauncher.launch(intent)
            }
        })
        requireView().findViewById<RecyclerView>(R.id.recycler_collection).layoutManager = GridLayoutManager(mContext, 2)
        requireView().findViewById<RecyclerView>(R.id.recycler_collection).addItemDecoration(GridSpaceItemDecoration(2, QMUIDisplayHelper.dp2px(mContext, 20), QMUIDisplayHelper.dp2px(mContext, 15)))
        requireView().findViewById<RecyclerView>(R.id.recycler_collection).adapter = adapter
        // Shown whenever the list is empty, including after the last row has been removed.
        adapter.setEmptyView(R.layout.empty_view)
    }

    override fun onResume() {
        super.onResume()
        // Each return to the page reads the table again, so rows changed on other screens show up
        // without any further calls.
        loadData()
    }

    private fun loadData() {
        val datas = LitePal.findAll(CollectionModel::class.java)
        adapter.setList(datas)
    }
}
