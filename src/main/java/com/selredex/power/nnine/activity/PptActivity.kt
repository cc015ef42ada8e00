/*
 * Lists PPT file paths in a two-column grid and connects it to an editor screen and a preview
 * screen through two activity result launchers. Tapping an item records its position and opens
 * PptPreviewActivity with that item's path; an OK result removes the item at the recorded
 * position. The top-bar button opens PptEditorActivity, and an OK result carrying a non-empty
 * "path" extra puts that path at the top of the list. The adapter starts from an empty list and
 * shows an empty layout until something is added.
 */
package com.selredex.power.nnine.activity

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.selredex.power.nnine.ad.AdActivity
import com.selredex.power.nnine.adapter.Main3Adapter
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import jzfd.sswyqnqbhaliwx.R
import com.selredex.power.nnine.R as ModuleR

class PptActivity : AdActivity() {

    override fun getLayoutId(): Int {
        return R.layout.activity_ppt
    }

    private lateinit var adapter: Main3Adapter

    /**
     * Both are registered in init, and registerForActivityResult has to run before the activity
     * reaches the STARTED state.
     */
    private var previewLauncher: ActivityResultLauncher<Intent>? = null
    private var editorLauncher: ActivityResultLauncher<Intent>? = null

    private var viewCache: HashMap<Int, View?>? = null

    /**
     * Stays -1 until the first tap; the preview result removes whatever position it holds when
     * that result comes back.
     */
    private var selectedPosition = -1

    override fun init() {
        (getView(ModuleR.id.topBar) as QMUITopBarLayout).setTitle("我的PPT")
        (getView(ModuleR.id.topBar) as QMUITopBarLayout)
            .addLeftBackImageButton()
            .setOnClickListener { finish() }
        (getView(ModuleR.id.topBar) as QMUITopBarLayout)
            .addRightTextButton("开始制作", R.id.top_bar_right_text)
            .setOnClickListener {
                // Safe-call, because the launcher is assigned further down in init.
                editorLauncher?.launch(Intent(mActivity, PptEditorActivity::class.java))
            }
        previewLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) {
            if (it.resultCode == Activity.RESULT_OK) {
                // Example: a tap on the fourth item sets selectedPosition to 3, and an OK result
                // from the preview removes index 3.
                adapter.removeAt(selectedPosition)
            }
        }
        editorLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) {
            // Any other result code, or an OK without data, leaves the list unchanged.
            if (it.resultCode == Activity.RESULT_OK) {
                it.data?.run {
                    val path = getStringExtra("path")
                    if (!path.isNullOrEmpty()) {
                        // The new path goes in at index 0, the top of the list.
                        adapter.addData(0, path)
                    }
                }
            }
        }
        adapter = Main3Adapter(ArrayList()).apply {
            setOnItemClickListener { _, _, position ->
                selectedPosition = position
                val intent = Intent(mActivity, PptPreviewActivity::class.java)
                intent.putExtra("path", getItem(position))
                previewLauncher?.launch(intent)
            }
        }
        (getView(ModuleR.id.recycler_main3) as RecyclerView).run {
            layoutManager = GridLayoutManager(
                mActivity, 2
            )
            this.adapter = this@PptActivity.adapter
        }
        // The empty layout is shown whenever the adapter holds no paths.
        adapter.setEmptyView(R.layout.empty_view)
    }

    // Looks up views by id and caches them
    fun getView(id: Int): View? {
        // A null lookup result is cached as null, so an id that is not found is searched for again
        // on every call.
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
