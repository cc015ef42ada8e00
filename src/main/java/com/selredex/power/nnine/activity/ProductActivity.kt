/*
 * Lists every entry of the app's cache temp folder as a two-column grid, newest first, and opens
 * PptPreviewActivity for the tapped entry. The tapped position is kept in selectedPosition. When
 * the preview returns RESULT_OK for request 100, that row is removed without reloading the folder.
 */
package com.selredex.power.nnine.activity

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.selredex.power.nnine.App
import com.selredex.power.nnine.R
import com.selredex.power.nnine.ad.AdActivity
import com.selredex.power.nnine.adapter.Main3Adapter
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import kotlinx.android.synthetic.main.activity_product.*
import java.io.File

class ProductActivity : AdActivity() {

    private lateinit var adapter: Main3Adapter
    private var selectedPosition = 0

    override fun getLayoutId() = R.layout.activity_product

    override fun init() {
        val topBar = findViewById<QMUITopBarLayout>(R.id.topBar)
        topBar.setTitle("我的PPT")
        topBar.addLeftBackImageButton()
            .setOnClickListener { finish() }

        adapter = Main3Adapter(ArrayList())
        adapter.setOnItemClickListener(object : com.chad.library.adapter.base.listener.OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                selectedPosition = position
                val path = this@ProductActivity.adapter.getItem(position)
                val intent = Intent(mActivity, PptPreviewActivity::class.java)
                intent.putExtra("path", path)
                this@ProductActivity.startActivityForResult(intent, 100)
            }
        })
        recycler_main3.layoutManager = GridLayoutManager(mActivity, 2)
        recycler_main3.adapter = adapter

        loadPptFiles()
    }

    private fun loadPptFiles() {
        val files = File(App.getInstance().cacheTempPath).listFiles()
        // A missing or empty folder leaves the adapter with its initial empty list.
        if (files != null && files.isNotEmpty()) {
            files.sortWith(FileTimeComparator)
            val paths = ArrayList<String>()
            for (file in files) {
                paths.add(file.absolutePath)
            }
            adapter.setList(paths)
            onListUpdated()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
            // The removal assumes the list has not changed between launch and return. The preview
            // returns RESULT_OK both after a delete and when its path is missing.
            adapter.removeAt(selectedPosition)
            onListUpdated()
        }
    }

    // 刷新列表时调用
    private fun onListUpdated() {
    }

    // 根据修改日期降序排列
    private object FileTimeComparator : Comparator<File> {
        override fun compare(file1: File, file2: File): Int {
            // The arguments are swapped to put the newest first: times 200 and 100 compare as 100
            // against 200, giving -1, so the file at 200 sorts first.
            return file2.lastModified().compareTo(file1.lastModified())
        }
    }
}
