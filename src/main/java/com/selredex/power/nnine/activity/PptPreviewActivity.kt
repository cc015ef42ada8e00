/*
 * Shows the slide images of one PPT folder as a vertical list, and lets the user share or delete
 * that folder. init reads the folder path from the intent and fills imagePaths. The share button
 * only shows an ad; the sharing itself runs in onAdClosed, which copies imagePaths into the share
 * folder once and reuses convertedPaths after that. Both deleting and a bad path end the screen
 * with RESULT_OK.
 */
package com.selredex.power.nnine.activity

import android.app.Activity
import android.view.Gravity
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import com.selredex.power.nnine.App
import com.selredex.power.nnine.R
import com.selredex.power.nnine.ad.AdActivity
import com.selredex.power.nnine.adapter.PptPreviewAdapter
import com.selredex.power.nnine.oss.FileUtils
import com.selredex.power.nnine.oss.ShareUtils
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import com.qmuiteam.qmui.widget.dialog.QMUIDialog
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction
import kotlinx.android.synthetic.main.activity_ppt_preview.*
import java.io.File
import kotlin.concurrent.thread

class PptPreviewActivity : AdActivity() {

    override fun getLayoutId(): Int {
        return R.layout.activity_ppt_preview
    }


    override fun init() {
        val path = intent.getStringExtra("path")
        // A null, empty or missing path ends the screen at once, but it still returns RESULT_OK,
        // so the caller handles it the same as a deletion.
        if (path.isNullOrEmpty() || !File(path).exists()) {
            Toast.makeText(this, "PPT出错了！", Toast.LENGTH_SHORT).show()
            setResult(Activity.RESULT_OK)
            finish()
            return
        }

        // 按文件名的hashCode升序排列
        val files = File(path).list()
        if (files != null && files.isNotEmpty()) {
            // Names are ordered by hash value, not by text: "a" (97) comes before "b" (98), but
            // longer names need not keep their text order.
            files.sortWith(HashCodeComparator)
            for (name in files) {
                imagePaths.add("$path/$name")
            }
        }

        findViewById<QMUITopBarLayout>(R.id.topBar).apply {
            // The title is the last path segment, so "/x/decks/talk" gives "talk"; with no slash,
            // lastIndexOf returns -1 and the whole path is used.
            val title = path.substring(path.lastIndexOf("/") + 1)
            setTitle(title)
            setTitleGravity(Gravity.START)
            addLeftBackImageButton().setOnClickListener { finish() }
            addRightImageButton(R.mipmap.ic_ppt_share, R.id.top_bar_right_image1)
                .setOnClickListener {
                    // Sharing continues in onAdClosed once the ad is dismissed.
                    showAd()
                }
            addRightImageButton(R.mipmap.ic_ppt_delete, R.id.top_bar_right_image)
                .setOnClickListener {
                    QMUIDialog.MessageDialogBuilder(this@PptPreviewActivity)
                        .setMessage("确定删除此PPT？")
                        .addAction("取消", DismissListener)
                        .addAction("确定", QMUIDialogAction.ActionListener { dialog, _ ->
                            dialog.dismiss()
                            // The folder is removed before RESULT_OK is set, so ProductActivity
                            // can drop the row without the entry reappearing.
                            FileUtils.deleteFolder(path)
                            setResult(Activity.RESULT_OK)
                            finish()
                        })
                        .show()
                }
        }
        val adapter = PptPreviewAdapter(imagePaths)
        recycler_ppt_preview.layoutManager = LinearLayoutManager(this)
        recycler_ppt_preview.adapter = adapter
        showBannerAd(bannerView, bannerView2)
    }

    override fun onAdClosed() {
        super.onAdClosed()
        findViewById<QMUITopBarLayout>(R.id.topBar).post {
            // Copying runs only on the first share; later shares send the copies that are already
            // in convertedPaths.
            if (convertedPaths.isEmpty()) {
                showLoading("")
                thread {
                    // On a worker thread, old share copies are cleared, then each image gets a
                    // timestamp-named .jpg copy that is scanned so the media store can see it.
                    FileUtils.deleteFolder(App.getInstance().shareImgPath)
                    imagePaths.forEachIndexed { index, imagePath ->
                        val path =
                            "${App.getInstance().shareImgPath}/${FileUtils.getTimestampName()}.jpg"
                        FileUtils.copyFile(imagePath, path)
                        com.doris.media.picker.utils.MediaUtils.scanFile(mContext, path)
                        convertedPaths.add(path)
                    }
                    // Posting through a view puts hideLoading and the share back on the main
                    // thread, 500 ms after the copying ends.
                    findViewById<QMUITopBarLayout>(R.id.topBar).postDelayed({
                        hideLoading()
                        ShareUtils.shareImages(this, convertedPaths)
                    }, 500)
                }
            } else {
                ShareUtils.shareImages(this, convertedPaths)
            }
        }
    }


    override fun onDestroy() {
        FileUtils.deleteFolder(App.getInstance().shareImgPath)
        super.onDestroy()
    }

    object DismissListener : QMUIDialogAction.ActionListener {
        override fun onClick(dialog: QMUIDialog?, index: Int) {
            dialog!!.dismiss()
        }
    }

    private object HashCodeComparator : Comparator<String> {
        override fun compare(file1: String, file2: String): Int {
            return file1.hashCode().compareTo(file2.hashCode())
        }
    }

    private val imagePaths = ArrayList<String>()
    /**
     * Copies in the share folder that match imagePaths; this stays empty until the first share has
     * copied them.
     */
    private val convertedPaths = ArrayList<String>()
}
