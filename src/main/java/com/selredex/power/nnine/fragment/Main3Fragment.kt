/*
 * Shows two lists: a horizontal list of files found in the app's cache temp directory, newest
 * first, and a two-column grid of goods fetched over HTTP, with a retry view if the fetch fails.
 * Taps on the more icon, the create button or a grid item only record what to do next, in
 * pendingAction or model, and then call showAd. onAdClosed posts that navigation and resets
 * pendingAction to -1. Tapping a local file opens it through previewLauncher, and an OK result
 * removes that row; editorLauncher's result adds a new path at the top.
 */
package com.selredex.power.nnine.fragment

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.ImageView
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.selredex.power.nnine.App
import com.selredex.power.nnine.R
import com.selredex.power.nnine.ad.AdFragment
import com.selredex.power.nnine.activity.ModelPreviewActivity
import com.selredex.power.nnine.activity.MoreActivity
import com.selredex.power.nnine.activity.PptEditorActivity
import com.selredex.power.nnine.activity.PptPreviewActivity
import com.selredex.power.nnine.adapter.Main2Adapter
import com.selredex.power.nnine.adapter.Main3Adapter
import com.selredex.power.nnine.decoration.GridSpaceItemDecoration
import com.selredex.power.nnine.entity.ppt.DataModel
import com.selredex.power.nnine.entity.ppt.Main2ItemModel
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton
import com.qmuiteam.qmui.util.QMUIDisplayHelper
import com.qmuiteam.qmui.widget.QMUIEmptyView
import com.rxjava.rxlife.RxLife
import io.reactivex.rxjava3.functions.Consumer
import rxhttp.wrapper.param.RxHttp
import java.io.File
import jzfd.sswyqnqbhaliwx.R.layout

class Main3Fragment : AdFragment() {

    /**
     * Holds absolute file paths; it is created in initView, so it is still null when
     * loadLocalFiles or a launcher result runs before that.
     */
    private var listAdapter: Main3Adapter? = null
    private var previewLauncher: ActivityResultLauncher<Intent>? = null
    private var editorLauncher: ActivityResultLauncher<Intent>? = null
    /**
     * Position of the last tapped local file, or -1 before any tap. The previewLauncher result
     * passes it to listAdapter.removeAt.
     */
    private var selectedIndex: Int = -1

    /**
     * Sorts newest first by comparing f2 to f1, so a file modified at 200 comes before one
     * modified at 100. Equal times give 0, and the stable array sort keeps their listed order.
     */
    private object ModifiedTimeComparator : Comparator<File> {
        override fun compare(f1: File, f2: File): Int {
            return f2.lastModified().compareTo(f1.lastModified())
        }
    }

    /**
     * Replaces listAdapter's data with the directory's entries as absolute paths. listFiles
     * returns null when the path is not a readable directory. In that case, or for an empty
     * directory, it returns early and leaves the adapter's current rows and empty view unchanged.
     */
    private fun loadLocalFiles() {
        val cachePath = App.getInstance().cacheTempPath
        val files = File(cachePath).listFiles()
        if (files.isNullOrEmpty()) {
            return
        }
        files.sortWith(ModifiedTimeComparator)
        val paths = ArrayList<String>()
        for (file in files) {
            paths.add(file.absolutePath)
        }
        listAdapter?.setList(paths)
        onLocalFilesRefreshed()
    }

    private lateinit var gridAdapter: Main2Adapter

    /**
     * The grid item tapped last; onAdClosed opens its preview only when pendingAction is -1.
     */
    private lateinit var model: DataModel
    /**
     * 1 opens MoreActivity and 2 launches the editor; -1 means no button action is waiting, so
     * onAdClosed falls back to model.
     */
    private var pendingAction: Int = -1

    override fun initView() {
        showBannerAd(requireView().findViewById(R.id.banner_container))

        requireView().findViewById<ImageView>(R.id.iv_more).setOnClickListener(object: View.OnClickListener {
            override fun onClick(v: View) {
                pendingAction = 1
                showAd()
            }
        })

        listAdapter = Main3Adapter(ArrayList())
        listAdapter!!.setOnItemClickListener(object: OnItemClickListener {
            override fun onItemClick(baseAdapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                selectedIndex = position
                val intent = Intent(context, PptPreviewActivity::class.java)
                intent.putExtra("path", listAdapter!!.getItem(position))
                // previewLauncher starts PptPreviewActivity. Its result handler depends on
                // selectedIndex, which was set just above.
                previewLauncher?.launch(intent)
            }
        })
        requireView().findViewById<RecyclerView>(R.id.recycler_main3).layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        requireView().findViewById<RecyclerView>(R.id.recycler_main3).adapter = listAdapter
        // Set before loadLocalFiles, so a missing or empty directory, which never calls setList,
        // still shows this layout.
        listAdapter!!.setEmptyView(layout.empty_view)
        loadLocalFiles()

        gridAdapter = Main2Adapter(ArrayList())
        gridAdapter!!.setOnItemClickListener(object: OnItemClickListener {
            override fun onItemClick(
                baseAdapter: BaseQuickAdapter<*, *>,
                view: View,
                position: Int
            ) {
                // Only stores the item and leaves pendingAction at -1, so the preview opens when
                // onAdClosed runs.
                model = gridAdapter!!.getItem(position)
                showAd()
            }
        })
        requireView().findViewById<RecyclerView>(R.id.rv2).layoutManager = GridLayoutManager(context, 2)
        // Two spans, plus two spacing values converted from dp to pixels for this screen's
        // density.
        requireView().findViewById<RecyclerView>(R.id.rv2).addItemDecoration(GridSpaceItemDecoration(2, QMUIDisplayHelper.dp2px(mContext, 16), QMUIDisplayHelper.dp2px(mContext, 7)))
        requireView().findViewById<RecyclerView>(R.id.rv2).adapter = gridAdapter
        loadGoods("6","毕业答辩")

        requireView().findViewById<QMUIAlphaImageButton>(R.id.btn_create).setOnClickListener(object: View.OnClickListener {
            override fun onClick(v: View) {
                pendingAction = 2
                showAd()
            }
        })
    }

    /**
     * Adds search and startGold as query parameters and parses the body into Main2ItemModel.
     * RxLife.toMain delivers the result on the main thread and ends the subscription with the
     * fragment's lifecycle, so a late response does not touch a destroyed view.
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
                    gridAdapter!!.setList(itemModel?.data)
                    // A null or empty list shows the no-data message in empty_main3; any items
                    // hide that view.
                    if (itemModel?.data.isNullOrEmpty()) {
                        requireView().findViewById<QMUIEmptyView>(R.id.empty_main3).show("暂无数据！", null)
                    } else {
                        requireView().findViewById<QMUIEmptyView>(R.id.empty_main3).hide()
                    }
                }
            }, RetryErrorConsumer(start, search))
    }

    /**
     * Keeps the original start and search values, so the retry button repeats exactly the request
     * that failed.
     */
    private inner class RetryErrorConsumer(private val start: String, private val search: String) : Consumer<Throwable> {
        override fun accept(throwable: Throwable?) {
            requireView().findViewById<QMUIEmptyView>(R.id.empty_main3).show(false, "加载失败！", null, "重新加载", RetryClickListener())
        }

        private inner class RetryClickListener : View.OnClickListener {
            override fun onClick(v: View?) {
                loadGoods(start, search)
            }
        }
    }

    /**
     * Posting to the grid's view runs the navigation on the main thread after the ad callback
     * returns. A button action takes priority over a grid tap. For example, pressing create sets
     * pendingAction to 2, which launches the editor and ignores model; it then resets to -1, so
     * the next close with no new button press opens model's preview.
     */
    override fun onAdClosed() {
        requireView().findViewById<RecyclerView>(R.id.rv2).post(object: Runnable {
            override fun run() {
                if (pendingAction != -1) {
                    when (pendingAction) {
                        1 -> {
                            MoreActivity.start(mContext, 0)
                        }
                        2 -> {
                            editorLauncher?.launch(Intent(context, PptEditorActivity::class.java))
                        }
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
        return layout.fragment_main3
    }

    /**
     * registerForActivityResult must be called before the fragment reaches the created state, and
     * onAttach comes early enough for that.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        previewLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), object : ActivityResultCallback<ActivityResult> {
            override fun onActivityResult(result: ActivityResult) {
                if (result.resultCode == Activity.RESULT_OK) {
                    // Removes the row tapped last: tapping row 3 and getting RESULT_OK drops row
                    // 3. Any other result code leaves the list as it is.
                    listAdapter?.removeAt(selectedIndex)
                    onLocalFilesRefreshed()
                }
            }
        })
        // editorLauncher starts PptEditorActivity. A result is used only with RESULT_OK, non-null
        // data and a non-empty "path" extra.
        editorLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), object : ActivityResultCallback<ActivityResult> {
            override fun onActivityResult(result: ActivityResult) {
                val data = result.data
                if (result.resultCode == Activity.RESULT_OK && data != null) {
                    val path = data.getStringExtra("path")
                    if (!path.isNullOrEmpty()) {
                        // Inserting at index 0 keeps the newest file first, matching the order
                        // from ModifiedTimeComparator.
                        listAdapter?.addData(0, path)
                    }
                }
            }
        })
    }

    /**
     * 当 [listAdapter] 刷新后调用
     */
    private fun onLocalFilesRefreshed() {

    }
}
