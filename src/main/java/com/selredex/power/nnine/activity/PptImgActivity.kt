/*
 * Shows the slide images of one PPT in a single-column list, and lets the user share or download
 * its source file. init needs the "title" and "source" extras and copies the optional "imgList"
 * extra into the list the adapter shows. The top-bar menu button opens a dialog; picking an entry
 * requests the MANAGE_EXTERNAL_STORAGE permission, and only when it is granted does saveImage run.
 * saveImage downloads the source through CacheDownloader, records the download in a
 * DownloadEntity, and then either shares the local file or reports that it was saved. The loading
 * indicator is hidden on both listener paths.
 */
package com.selredex.power.nnine.activity

import android.view.View
import android.widget.FrameLayout
import android.widget.Toast
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.selredex.power.nnine.ad.AdActivity
import com.selredex.power.nnine.adapter.PptImgAdapter
import com.selredex.power.nnine.decoration.GridSpaceItemDecoration
import com.selredex.power.nnine.entity.DownloadEntity
import com.selredex.power.nnine.oss.CacheDownloader
import com.selredex.power.nnine.oss.FileUtils
import com.selredex.power.nnine.oss.Listener
import com.selredex.power.nnine.oss.SlideParser
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import com.qmuiteam.qmui.widget.dialog.QMUIDialog
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.XXPermissions
import jzfd.sswyqnqbhaliwx.R
import com.selredex.power.nnine.R as ModuleR

class PptImgActivity : AdActivity() {

    override fun getLayoutId(): Int {
        return R.layout.activity_ppt_mg
    }

    private lateinit var adapter: PptImgAdapter
    /**
     * The adapter is given this very list object, so it shows whatever init adds to it.
     */
    private val imgList = ArrayList<String>()

    private var sourceUrl: String = ""

    private var titleText: String = ""

    private var viewCache: HashMap<Int, View?>? = null

    override fun init() {
        // The !! makes a missing title extra throw a NullPointerException while init runs; the
        // "source" extra below works the same way.
        titleText = intent.getStringExtra("title")!!
        (getView(ModuleR.id.imgTopBar) as QMUITopBarLayout).setTitle(titleText)
        (getView(ModuleR.id.imgTopBar) as QMUITopBarLayout)
            .addLeftBackImageButton()
            .setOnClickListener { finish() }
        (getView(ModuleR.id.imgTopBar) as QMUITopBarLayout)
            .addRightImageButton(R.mipmap.more_icon, R.id.qmui_dialog_edit_right_icon)
            .setOnClickListener { showShareDialog() }
        sourceUrl = intent.getStringExtra("source")!!
        // This local name shadows the field, and the field is reached through this@PptImgActivity;
        // a null extra leaves the list empty.
        val imgList = intent.getStringArrayListExtra("imgList")
        imgList?.run { this@PptImgActivity.imgList.addAll(this) }
        adapter = PptImgAdapter(this.imgList)
        (getView(ModuleR.id.list) as RecyclerView).run {
            // One column, with 10dp and 12dp spacing converted to pixels by SlideParser.
            layoutManager = GridLayoutManager(this@PptImgActivity, 1)
            addItemDecoration(
                GridSpaceItemDecoration(
                    1,
                    SlideParser.dpToPx(mContext, 10f),
                    SlideParser.dpToPx(mContext, 12f)
                )
            )
            this.adapter = this@PptImgActivity.adapter
        }
        showBannerAd(
            getView(ModuleR.id.adContainer) as FrameLayout,
            getView(ModuleR.id.bannerContainer) as FrameLayout
        )
    }

    /**
     * share picks what happens after the download: true shares the local file, false shows a
     * toast.
     */
    private fun saveImage(share: Boolean) {
        showLoading("")
        CacheDownloader.download(this, sourceUrl, object : Listener {
            // destAddr is the local path of the downloaded file; it is stored as localPath and is
            // also the file that gets shared.
            override fun onSelected(destAddr: String) {
                val entity = DownloadEntity()
                entity.imgList.addAll(imgList)
                entity.sourceUrl = sourceUrl
                entity.title = titleText
                // The first image becomes the record's cover path, so this step needs a non-empty
                // image list.
                entity.imgPath = imgList[0]
                entity.localPath = destAddr
                entity.save()
                if (share) {
                    FileUtils.shareFile(mContext, destAddr)
                } else {
                    Toast.makeText(mContext, "保存成功", Toast.LENGTH_LONG).show()
                }
                hideLoading()
            }

            // Hides the loading indicator when the download ends without a destination.
            override fun onDismiss() {
                hideLoading()
            }
        })
    }

    private fun showShareDialog() {
        val items = arrayOf(
            "分享",
            "下载"
        )
        val builder = QMUIDialog.MenuDialogBuilder(mContext)
        // which is the index in items, so 0 means share and 1 means download.
        builder.addItems(items) { dialog, which ->
            val permissionRequest = XXPermissions.with(mContext)
            permissionRequest.permission("android.permission.MANAGE_EXTERNAL_STORAGE")
            permissionRequest.request(object : OnPermissionCallback {
                override fun onGranted(permissions: List<String>, allGranted: Boolean) {
                    if (allGranted) {
                        if (which == 0) {
                            saveImage(true)
                        } else {
                            saveImage(false)
                        }
                        // The dialog closes only after a full grant; otherwise it stays open and a
                        // toast reports that storage cannot be reached.
                        dialog.dismiss()
                    } else {
                        val toast = Toast.makeText(
                            this@PptImgActivity,
                            "无法访问本地存储", Toast.LENGTH_SHORT
                        )
                        toast.show()
                    }
                }
            })
        }
        builder.show()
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
