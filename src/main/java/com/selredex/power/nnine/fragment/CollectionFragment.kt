package com.selredex.power.nnine.fragment

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.FrameLayout

import androidx.activity.result.contract.ActivityResultContracts
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.d.d_2
import com.selredex.power.nnine.R.id
import com.selredex.power.nnine.activity.ModelPreviewActivity
import com.selredex.power.nnine.ad.AdFragment
import com.selredex.power.nnine.adapter.CollectionAdapter
import com.selredex.power.nnine.decoration.GridSpaceItemDecoration
import com.selredex.power.nnine.entity.CollectionModel
import com.qmuiteam.qmui.g.f_2

import jzfd.sswyqnqbhaliwx.R

import org.litepal.LitePal

class CollectionFragment : AdFragment() {
    override fun getLayoutId(): Int {
        return R.layout.fragment_collection
    }
    
    private lateinit var adapter: CollectionAdapter
    private lateinit var clickModel: CollectionModel

    override fun init() {
        super.init()
        showBannerAd(requireView().findViewById<FrameLayout>(id.fl_banner))
        val resultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK && this::clickModel.isInitialized) {
                adapter.O(clickModel)
            }
        }
        adapter = CollectionAdapter()
        adapter.a0(object : d_2 {
            override fun a(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                // Kept so the result callback knows which entry was opened.
                clickModel = this@CollectionFragment.adapter.getItem(position)
                val intent = Intent(mContext, ModelPreviewActivity::class.java)
                intent.putExtra("id", clickModel.modelId)
                intent.putExtra("title", clickModel.modelTitle)
                resultLauncher.launch(intent)
            }
        })
        // Two columns, matching the span count passed to the decoration below so the spacing lines
        // up.
        requireView().findViewById<RecyclerView>(id.recycler_collection).layoutManager = GridLayoutManager(mContext, 2)
        requireView().findViewById<RecyclerView>(id.recycler_collection).addItemDecoration(GridSpaceItemDecoration(2, f_2.a(mContext, 20), f_2.a(mContext, 15)))
        requireView().findViewById<RecyclerView>(id.recycler_collection).adapter = adapter
        adapter.T(R.layout.empty_view)
    }

    override fun onResume() {
        super.onResume()
        // Reloading on every resume keeps the grid in step with the database after returning from
        // the preview screen.
        loadData()
    }

    private fun loadData() {
        // Reads every stored row with no filter or paging.
        val datas = LitePal.findAll(CollectionModel::class.java)
        adapter.W(datas)
    }
}
