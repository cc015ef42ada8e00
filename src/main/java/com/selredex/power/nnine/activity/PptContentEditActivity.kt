/*
 * Edits a single text value and hands it back to the calling screen. The "title" extra names the
 * value, sets the title and builds the input hint, while the "content" extra pre-fills the field.
 * The confirm button trims the text and, when something is left, returns it under "content" with
 * RESULT_OK before finishing. The back button finishes without setting a result, so the caller
 * receives RESULT_CANCELED.
 */
package com.selredex.power.nnine.activity

import android.app.Activity
import android.content.Intent
import android.view.Gravity
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import com.selredex.power.nnine.ad.AdActivity
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import jzfd.sswyqnqbhaliwx.R
import com.selredex.power.nnine.R as ModuleR

class PptContentEditActivity : AdActivity() {

    private var viewCache: HashMap<Int, View?>? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_ppt_content_edit
    }

    override fun init() {
        // A missing title gives an empty title and a hint made only of the fixed prefix.
        val title = intent.getStringExtra("title") ?: ""
        (getView(ModuleR.id.topBar) as QMUITopBarLayout).setTitle(title)
        (getView(ModuleR.id.topBar) as QMUITopBarLayout)
            .addLeftBackImageButton()
            .setOnClickListener { finish() }
        (getView(ModuleR.id.topBar) as QMUITopBarLayout).setTitleGravity(Gravity.START)
        (getView(ModuleR.id.topBar) as QMUITopBarLayout)
            .addRightTextButton("确定", R.id.top_bar_right_text)
            .setOnClickListener {
                val content = (getView(ModuleR.id.et_content) as EditText).text.toString().trim()
                // Blank or whitespace-only input is ignored and the screen stays open.
                if (content.isNotEmpty()) {
                    val intent = Intent()
                    intent.putExtra("content", content)
                    setResult(Activity.RESULT_OK, intent)
                    finish()
                }
            }
        (getView(ModuleR.id.et_content) as EditText).hint = "请输入${title}"
        (getView(ModuleR.id.et_content) as EditText).setText(intent.getStringExtra("content") ?: "")
        // The banner goes into adContainer, which sits inside bannerContainer.
        showBannerAd(
            getView(ModuleR.id.adContainer) as FrameLayout,
            getView(ModuleR.id.bannerContainer) as FrameLayout
        )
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
