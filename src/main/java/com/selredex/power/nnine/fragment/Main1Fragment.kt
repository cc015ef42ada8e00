/*
 * Builds the home page: a list of videos fetched from remote storage under "video/PPT", a model
 * image, three teach buttons and a product button. A tap only records its target and calls showAd:
 * clickOssFile holds a tapped video and clickIndex a tapped button. When onAdClosed fires, it
 * posts a task to the UI thread that acts on the recorded target and then clears it. Video titles
 * come from ColorPalette.getTitles and are matched to files by position.
 */
package com.selredex.power.nnine.fragment

import android.view.View
import android.widget.ImageView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.selredex.power.nnine.oss.ColorPalette
import com.selredex.power.nnine.oss2.ListCallback
import com.selredex.power.nnine.oss2.OssFile
import com.selredex.power.nnine.oss.request.OssRequest
import com.selredex.power.nnine.activity.ModelListActivity
import com.selredex.power.nnine.activity.ProductActivity
import com.selredex.power.nnine.activity.SimplePlayer
import com.selredex.power.nnine.activity.TeachActivity
import com.selredex.power.nnine.ad.AdFragment
import com.selredex.power.nnine.adapter.Main1SkillsAdapter
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton
import com.qmuiteam.qmui.widget.QMUIEmptyView
import com.qmuiteam.qmui.widget.QMUITopBarLayout

import jzfd.sswyqnqbhaliwx.R

import org.jetbrains.anko.support.v4.startActivity

class Main1Fragment : AdFragment() {
    override fun getLayoutId(): Int {
        return R.layout.fragment_main1
    }
    
    private lateinit var adapterSkills: Main1SkillsAdapter
    /**
     * -1 means nothing is pending. 0 is the model image, 1 to 3 are the teach buttons and 4 is the
     * product button.
     */
    private var clickIndex = -1
    
    /**
     * Cleared once its player has started, so a later ad close does not play it again.
     */
    private var clickOssFile: OssFile? = null

    override fun initView() {
        requireView().findViewById<QMUITopBarLayout>(R.id.topbar_main1).setTitle("首页")
        adapterSkills = Main1SkillsAdapter(ArrayList())
        adapterSkills.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                // Navigation waits for the ad to close; this line only records the choice.
                clickOssFile = adapterSkills.getItem(position)
                showAd()
            }
        })
        requireView().findViewById<RecyclerView>(R.id.recycler_main1_skills).layoutManager = LinearLayoutManager(context)
        requireView().findViewById<RecyclerView>(R.id.recycler_main1_skills).adapter = adapterSkills
        // The list fills in later through the callback and stays empty until then.
        loadModels()
        requireView().findViewById<ImageView>(R.id.img_main1_model).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                clickIndex = 0
                showAd()
            }
        })
        // 示教业务
        requireView().findViewById<QMUIAlphaImageButton>(R.id.btn_main1_teach1).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                clickIndex = 1
                showAd()
            }
        })
        requireView().findViewById<QMUIAlphaImageButton>(R.id.btn_main1_teach2).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                clickIndex = 2
                showAd()
            }
        })
        requireView().findViewById<QMUIAlphaImageButton>(R.id.btn_main1_teach3).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                clickIndex = 3
                showAd()
            }
        })
        // 更多产品
        requireView().findViewById<QMUIAlphaImageButton>(R.id.btn_main1_product).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                clickIndex = 4
                showAd()
            }
        })
    }

    override fun onAdClosed() {
        // Posting queues the work on the UI thread, behind whatever is running when the ad closes.
        requireView().findViewById<ImageView>(R.id.img_main1_model)!!.post(object : Runnable{
            override fun run() {
                if (clickOssFile != null) {
                    // The player gets the file's name and a signed URL built from its fileId.
                    SimplePlayer.Launcher.start(context, clickOssFile!!.fileName, OssRequest.getInstance().getSignedUrl(clickOssFile?.fileId))
                    clickOssFile = null
                }
                // 根据clickIndex判断点击的是哪一个item，做出相应的跳转
                if (clickIndex == -1) return
                when (clickIndex) {
                    0 -> {
                        // Opens the model list with a fixed id and title rather than values taken
                        // from the tapped view.
                        startActivity<ModelListActivity>("id" to 36, "title" to "工作精选主题模板")
                    }
                    4 -> {
                        startActivity<ProductActivity>()
                    }
                    else -> {
                        // Indexes 1 to 3 land here, so a tap on the second teach button passes 2.
                        TeachActivity.start(mContext, clickIndex)
                    }
                }
                // Reset so that a later ad close with no new tap opens nothing.
                clickIndex = -1
            }
        })
    }

    private fun loadModels() {
        // Asks for the objects under "video/PPT". A null list in the callback is treated as a
        // failed load.
        OssRequest.getInstance().listObjects("video/PPT", object : ListCallback {
            override fun onResult(files: List<OssFile>?) {
                // Views are touched only on the UI thread, whichever thread delivers the result. A
                // page left before the result arrives takes no result.
                activity?.runOnUiThread(object : Runnable{
                    override fun run() {
                        if (view == null) return
                        if (files != null) {
                            requireView().findViewById<QMUIEmptyView>(R.id.empty_main1).hide()
                            // Titles are assigned by position. With five files and three names,
                            // files 0 to 2 get names and files 3 and 4 keep their existing titles.
                            val names = ColorPalette.getTitles()
                            for (i in files.indices) {
                                if (i > names.size - 1) break
                                files[i].title = names[i]
                            }
                            // Replaces whatever the list held before, so a retry does not add
                            // duplicate rows.
                            adapterSkills.setList(files)
                        } else {
                            // The retry button calls loadModels again, which repeats the whole
                            // request through this same callback.
                            requireView().findViewById<QMUIEmptyView>(R.id.empty_main1).show(false, "加载失败！", null, "重新加载", object : View.OnClickListener {
                                override fun onClick(v: View?) {
                                    loadModels()
                                }
                            })
                        }
                    }

                })
            }

        })
    }
}
