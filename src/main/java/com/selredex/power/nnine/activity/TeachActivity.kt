/*
 * Shows a two-column grid of courses of one media type ("ppt", "doc" or "video") for a grade and
 * subject saved in shared preferences, read from bundled JSON assets. The starting type comes from
 * the "type" extra, and the tabs in onViewClick change it later. Every reload re-reads the asset
 * file named by the current type, grade and subject. Tapping an item stores it in course and shows
 * an ad. When the ad closes, onAdClosed opens that stored course in the player or the slide
 * viewer.
 */
package com.selredex.power.nnine.activity

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.selredex.power.nnine.App
import com.selredex.power.nnine.ad.AdActivity
import com.selredex.power.nnine.adapter.HomeAdapter
import com.selredex.power.nnine.decoration.GridSpaceItemDecoration
import com.selredex.power.nnine.entity.KemuEntity
import com.selredex.power.nnine.entity.PptCourseEntity
import com.selredex.power.nnine.oss.SlideParser
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import kotlinx.android.synthetic.main.activity_teach.*
import org.jetbrains.anko.startActivity
import java.io.IOException
import java.nio.charset.Charset

class TeachActivity : AdActivity() {
    /**
     * Gson needs a TypeToken subclass to keep the generic ArrayList<PptCourseEntity?> type at
     * runtime; loadCourseList passes its type.
     */
    class CourseListType : TypeToken<ArrayList<PptCourseEntity?>?>()

    /**
     * Set only from the launch extra; tab clicks change contentType but never this.
     */
    private var intentType = -1//1:课件，2:教案文档，3:视频
    /**
     * Serves both as the asset folder name and as the media type given to the adapter.
     */
    private var contentType = "ppt"
    private var kemuEntity: KemuEntity? = null
    private lateinit var adapter: HomeAdapter
    /**
     * Last tapped item; onAdClosed reads it, so an item click must set it before showAd runs.
     */
    private var course: PptCourseEntity? = null

    companion object {

        fun start(context: Context?, type: Int) {
            context?.startActivity<TeachActivity>("type" to type)
        }
    }

    /**
     * Runs after the ad started by an item click closes; "video" goes to SimplePlayer only when
     * the course has a title, and every other type goes to the slide viewer.
     */
    override fun onAdClosed() {
        super.onAdClosed()
        if ("video" == contentType) {
            // Posting to the top bar's queue delays the player launch until the current callback
            // has finished.
            topbar.post {
                course?.global_title?.title?.let {
                    SimplePlayer.Launcher.start(mContext, it, course!!.getSourceUrl())
                }
            }
        } else {
            openCourseViewer(course!!)
        }
    }

    override fun init() {
        topbar.addLeftBackImageButton().setOnClickListener {
            finish()
        }
        // A missing extra gives -1, which matches no branch, so contentType stays "ppt" and no
        // list is loaded here.
        intentType = intent.getIntExtra("type", -1)
        when (intentType) {
            1 -> {
                topbar.setTitle("课件")
                contentType = "ppt"
                loadCourseList(contentType)
            }

            2 -> {
                topbar.setTitle("教案文档")
                contentType = "doc"
                loadCourseList(contentType)
            }

            3 -> {
                topbar.setTitle("视频")
                contentType = "video"
                loadCourseList(contentType)
            }
        }
        loadKemuPrefs()
        adapter = HomeAdapter(null).apply {
            setOnItemClickListener(OnItemClickListener { _, _, position ->
                course = adapter.getItem(position)
                showAd()
            })
        }
        // Two columns, with 12dp converted to pixels for both spacing arguments.
        list.layoutManager = GridLayoutManager(this, 2)
        list.addItemDecoration(
            GridSpaceItemDecoration(2, SlideParser.dpToPx(mContext, 12f), SlideParser.dpToPx(mContext, 12f))
        )
        list.adapter = adapter
    }

    override fun onResume() {
        super.onResume()
        // Re-reading the prefs here picks up a grade or subject chosen in ChooseKemuActivity
        // before the current tab's list reloads.
        loadKemuPrefs()
        loadCourseList(contentType)
    }

    /**
     * The path is the folder, then the grade index, then the subject index; for example "doc",
     * nianji 2 and kemu 1 give "doc/21.json". Only IOException is caught, so a missing asset logs
     * a trace and leaves the grid unchanged.
     */
    private fun loadCourseList(type: String) {
        try {
            val inputStream = assets.open("$type/${kemuEntity?.nianji}${kemuEntity?.kemu}.json")
            // The buffer is sized by available() and filled by a single read, so the whole asset
            // is expected to arrive in one call.
            val buffer = ByteArray(inputStream.available())
            inputStream.read(buffer)
            inputStream.close()
            val json = String(buffer, Charset.forName("UTF-8"))
            val list = Gson().fromJson<ArrayList<PptCourseEntity?>?>(
                json,
                CourseListType().type
            )
            adapter.setMediaType(type)
            adapter.setList(list)
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }

    /**
     * Missing keys default to index 0, the first grade and the first subject; the indexes are also
     * written into the App instance for other code to read.
     */
    private fun loadKemuPrefs() {
        val prefs = mActivity.getSharedPreferences("LuckyPrivacy", MODE_PRIVATE)
        App.getInstance().primaryIndex = prefs.getInt("nianji",0)
        App.getInstance().secondaryIndex = prefs.getInt("kemu",0)
        kemuEntity = KemuEntity(
            App.getInstance().primaryIndex,
            App.getInstance().secondaryIndex
        )
        nianji.text = kemuEntity!!.getNjStr()
        kemu.text = kemuEntity!!.getKemuStr()
    }

    /**
     * Tab ids set the tapped tab to the highlight colour and the other two to the shared second
     * colour, then change contentType. The grade, arrow and subject ids open the chooser with the
     * current selection. Every branch ends in a reload, so the chooser path reloads the unchanged
     * selection, and onResume reloads again on return.
     */
    fun onViewClick(view: View) {
        when (view.id) {
            jzfd.sswyqnqbhaliwx.R.id.kejian -> {
                kejian.setTextColor(Color.parseColor("#FF3B1B"))
                jiaoan.setTextColor(Color.parseColor("#AFAFAF"))
                video.setTextColor(Color.parseColor("#AFAFAF"))
                contentType = "ppt"
            }

            jzfd.sswyqnqbhaliwx.R.id.jiaoan -> {
                kejian.setTextColor(Color.parseColor("#AFAFAF"))
                jiaoan.setTextColor(Color.parseColor("#FF3B1B"))
                video.setTextColor(Color.parseColor("#AFAFAF"))
                contentType = "doc"
            }

            jzfd.sswyqnqbhaliwx.R.id.video -> {
                kejian.setTextColor(Color.parseColor("#AFAFAF"))
                jiaoan.setTextColor(Color.parseColor("#AFAFAF"))
                video.setTextColor(Color.parseColor("#FF3B1B"))
                contentType = "video"
            }
            jzfd.sswyqnqbhaliwx.R.id.nianji, jzfd.sswyqnqbhaliwx.R.id.arrow, jzfd.sswyqnqbhaliwx.R.id.kemu -> {
                val intent = Intent(mContext, ChooseKemuActivity::class.java)
                intent.putExtra("kemu", kemuEntity)
                startActivity(intent)
            }
        }
        loadCourseList(contentType)
    }

    /**
     * Passes the title, the preview parsed into an image list and the resolved source URL to
     * PptImgActivity.
     */
    private fun openCourseViewer(pptCourseEntity: PptCourseEntity) {
        val intent = Intent(mContext, PptImgActivity::class.java)
        intent.putExtra("title", pptCourseEntity.global_title?.title)
        intent.putExtra("imgList", SlideParser.parseSlides(pptCourseEntity.custom_properties?.preview))
        intent.putExtra("source", pptCourseEntity.getSourceUrl())
        this.mContext.startActivity(intent)
    }

    override fun getLayoutId(): Int {
        return jzfd.sswyqnqbhaliwx.R.layout.activity_teach
    }
}
