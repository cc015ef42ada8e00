/*
 * Shows one template's cover image, lets the user collect it in a local LitePal table, and
 * downloads its file. init reads the "id" and "title" extras and finishes at once if the id is
 * empty. Otherwise it stores modelId, adds the download and collect buttons, and starts
 * loadDetails and loadCollectionState. loadDetails fetches the cover URL, which loadPreviewImage
 * downloads through Glide and shows at a fixed fit-to-width scale. A download asks for storage
 * permission and calls showAd; onAdClosed asks again and runs fetchDownloadAddress, which resolves
 * the file URL and hands it to downloadFile.
 */
package com.selredex.power.nnine.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.PointF
import android.graphics.drawable.Drawable
import android.net.Uri
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.TextView
import android.widget.Toast
import com.davemorrissey.labs.subscaleview.ImageSource
import com.davemorrissey.labs.subscaleview.ImageViewState
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView
import com.doris.media.picker.utils.PermissionUtils
import com.doris.media.picker.utils.MediaUtils
import com.selredex.power.nnine.App
import com.selredex.power.nnine.R as AppR
import com.selredex.power.nnine.ad.AdActivity
import com.selredex.power.nnine.entity.CollectionModel
import com.selredex.power.nnine.entity.ppt.DownloadUrlModel
import com.selredex.power.nnine.entity.ppt.ModelPreviewModel
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton
import com.qmuiteam.qmui.widget.QMUIEmptyView
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import com.rxjava.rxlife.RxLife
import rxhttp.wrapper.param.RxHttp
import java.io.File
import org.jetbrains.anko.startActivity
import org.litepal.LitePal
import jzfd.sswyqnqbhaliwx.R

class ModelPreviewActivity : AdActivity() {
    companion object {
        /**
         * The id goes in as a String extra to match init's getStringExtra; a null context makes
         * the call do nothing.
         */
        fun start(context: Context?, id: String, title: String) {
            context?.startActivity<ModelPreviewActivity>(
                "id" to id,
                "title" to title
            )
        }
    }

    private lateinit var collectionBtn: QMUIAlphaImageButton

    /**
     * Starts false and becomes true when loadCollectionState finds a row or the user collects the
     * template; finish reads it.
     */
    private var collected = false

    // Saves into the app's download directory under the last path segment of the URL.
    private fun downloadFile(url: String) {

        val filePath = "${App.getInstance().downloadPath}/${url.substring(url.lastIndexOf("/"))}"
        val file = File(filePath)
        // An existing file with the same name counts as already downloaded, so nothing is fetched
        // again and its contents are not checked.
        if (file.exists()) {
            hideLoading()
            showSuccessTip(findViewById(AppR.id.topBar), "PPT已下载~")
            return
        }

        RxHttp.get(url)
            .asDownload(filePath)
            .to(RxLife.toMain(this))
            .subscribe({
                hideLoading()
                // Only a file that exists is passed to the media scanner, so other apps can see
                // it; the success tip is shown either way.
                if (file.exists()) {
                    MediaUtils.scanFile(this, filePath)
                }
                showSuccessTip(findViewById(AppR.id.topBar), "下载成功~")
            }, {
                hideLoading()
                showFailureTip(findViewById(AppR.id.topBar), "下载失败！")
            })
    }

    private fun fetchDownloadAddress() {
        // The loading indicator stays up through both requests, and every exit path of this method
        // and of downloadFile hides it.
        showLoading("")

        RxHttp.get("https://api.templates.example/v1/down/addr")
            .add("goodsId", modelId)
            .asClass(DownloadUrlModel::class.java)
            .to(RxLife.toMain(this))
            .subscribe({
                // The address response only supplies a URL; downloadFile fetches the file itself.
                downloadFile(it.data.downAddr)
            }, {
                hideLoading()
                showFailureTip(findViewById(AppR.id.topBar), "下载失败")
            })
    }

    /**
     * The download button's permission grant only leads to showAd; the transfer starts here, after
     * the ad closes, behind a second permission request.
     */
    override fun onAdClosed() {
        super.onAdClosed()
        PermissionUtils.requestPermissions(activity, "模板", object : PermissionUtils.PermissionCallback {
            override fun onGranted() {
                fetchDownloadAddress()
            }
        }, "android.permission.MANAGE_EXTERNAL_STORAGE")
    }

    // Scale that fits the image width to the screen width.
    private fun computeScale(file: File): Float {
        // Image width in pixels divides getScreenWidth(this); if it returns 1080 and the image is
        // 2160 px wide, the scale is 0.5.
        return com.qmuiteam.qmui.util.QMUIDisplayHelper.getScreenWidth(this) / getImageWidth(file)
    }

    private fun getImageWidth(file: File): Float {
        val options = BitmapFactory.Options()
        // With inJustDecodeBounds, decodeFile reads only the image header and fills outWidth
        // without allocating pixels.
        options.inJustDecodeBounds = true
        BitmapFactory.decodeFile(file.absolutePath, options)

        return options.outWidth.toFloat()
    }

    private fun loadCollectionState() {
        // Rows are matched by modelId alone. Only the collected icon is set here, because the
        // button is created with the uncollected icon. This must run after collectionBtn is
        // assigned, which init ensures.
        val result = LitePal.where("modelId=?", modelId)
            .findFirst(CollectionModel::class.java)
        collected = result != null
        if (collected) {
            collectionBtn.setImageResource(R.mipmap.ic_model_collection_t)
        }
    }

    private fun loadDetails() {
        RxHttp.postForm("https://api.templates.example/v1/goods/details")
            .apply { add("id", modelId) }
            .asClass(ModelPreviewModel::class.java)
            .to(RxLife.toMain(this))
            .subscribe({
                findViewById<QMUIEmptyView>(AppR.id.empty_preview_model).hide()
                loadPreviewImage(it.data.cover.imgUrl)
            }, {
                // The retry lambda calls loadDetails again with the same modelId.
                findViewById<QMUIEmptyView>(AppR.id.empty_preview_model)
                    .show(false, "加载失败", null, "重新加载") {
                        loadDetails()
                    }
            })
    }

    /**
     * Set once the details response arrives; the collect button reads it when saving a collection
     * row, which keeps no image if it is collected before then.
     */
    private var img: String? = null

    private fun loadPreviewImage(url: String) {
        img = url

        com.bumptech.glide.Glide.with(this)
            .downloadOnly()
            .load(url)
            .into(object : com.bumptech.glide.request.target.CustomTarget<File>() {
                override fun onResourceReady(resource: File, transition: com.bumptech.glide.request.transition.Transition<in File>?) {
                    findViewById<SubsamplingScaleImageView>(AppR.id.ssiv_preview_model)
                        .setMinimumScaleType(SubsamplingScaleImageView.SCALE_TYPE_CENTER_CROP)

                    // minScale and maxScale get the same value, so the image stays at the
                    // fit-to-width scale and cannot be zoomed. computeScale reads the file's
                    // header on each of its three calls here.
                    findViewById<SubsamplingScaleImageView>(AppR.id.ssiv_preview_model)
                        .minScale = computeScale(resource)
                    findViewById<SubsamplingScaleImageView>(AppR.id.ssiv_preview_model).maxScale =
                        computeScale(resource)

                    findViewById<SubsamplingScaleImageView>(AppR.id.ssiv_preview_model)
                        .setImage(
                            ImageSource.uri(Uri.fromFile(resource)),
                            ImageViewState(
                                computeScale(resource),
                                PointF(0f, 0f),
                                SubsamplingScaleImageView.ORIENTATION_0
                            )
                        )
                }

                // Nothing needs releasing, because the downloaded file is handed straight to the
                // view and no placeholder is used.
                override fun onLoadCleared(placeholder: Drawable?) {
                }
            })
    }

    override fun finish() {
        // RESULT_OK is set only when the template is not collected at the moment of leaving;
        // otherwise no result is set here.
        if (collected.not()) {
            setResult(Activity.RESULT_OK)
        }
        super.finish()
    }

    @SuppressLint("SetTextI18n")
    override fun init() {
        findViewById<QMUITopBarLayout>(AppR.id.topBar).setTitleGravity(Gravity.START)
        findViewById<QMUITopBarLayout>(AppR.id.topBar).addLeftBackImageButton().setOnClickListener { finish() }

        // This local title, not the raw extra, is also stored as modelTitle when the template is
        // collected.
        val title = intent.getStringExtra("title").let { if (it.isNullOrEmpty()) "模板详情" else it }
        findViewById<QMUITopBarLayout>(AppR.id.topBar).setTitle(title)

        val modeId = intent.getStringExtra("id")
        // An empty id ends the activity right away and leaves modelId uninitialized. Nothing else
        // in init runs, so no method reads it.
        if (modeId.isNullOrEmpty()) {
            Toast.makeText(this, "模板有误！", Toast.LENGTH_SHORT).show()
            finish()
        } else {
            this.modelId = modeId
            findViewById<QMUITopBarLayout>(AppR.id.topBar)
                .addRightImageButton(R.mipmap.ic_model_download, R.id.top_bar_right_image1)
                .setOnClickListener {
                    // A tap only asks for permission and shows the ad; the download itself begins
                    // in onAdClosed.
                    PermissionUtils.requestPermissions(activity, "下载模板", object : PermissionUtils.PermissionCallback {
                        override fun onGranted() {
                            showAd()
                        }
                    }, "android.permission.MANAGE_EXTERNAL_STORAGE")
                }
            collectionBtn = findViewById<QMUITopBarLayout>(AppR.id.topBar)
                .addRightImageButton(R.mipmap.ic_model_collection, R.id.top_bar_right_image)
                .apply {
                    setOnClickListener {
                        // Uncollecting deletes every row with this modelId. Collecting saves a new
                        // row with the current img, modelId and title. The flag and the icon are
                        // updated in both branches.
                        if (collected) {
                            collected = false
                            LitePal.deleteAll(CollectionModel::class.java, "modelId=?", modelId)
                            collectionBtn.setImageResource(R.mipmap.ic_model_collection)
                        } else {
                            collected = true
                            CollectionModel().apply {
                                this.img = this@ModelPreviewActivity.img
                                this.modelId = this@ModelPreviewActivity.modelId
                                this.modelTitle = title
                                save()
                            }
                            collectionBtn.setImageResource(R.mipmap.ic_model_collection_t)
                        }
                    }
                }

            // loadCollectionState needs collectionBtn, so it must stay after the assignment above.
            loadDetails()
            loadCollectionState()

            showBannerAd(
                findViewById<FrameLayout>(AppR.id.bannerView),
                findViewById<FrameLayout>(AppR.id.bannerView2)
            )

            findViewById<TextView>(AppR.id.downtip).text =
                "模版下载保存位置：${App.getInstance().downloadPath}"
        }

    }

    /**
     * Assigned in init only when the id extra is non-empty. Every request and database call reads
     * it, so those calls must come after that assignment.
     */
    private lateinit var modelId: String

    override fun getLayoutId(): Int = R.layout.activity_preview_model
}
