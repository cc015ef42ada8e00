package com.selredex.power.nnine.activity

import android.content.Context
import android.content.Intent
import android.widget.FrameLayout
import com.selredex.power.nnine.R
import com.selredex.power.nnine.ad.AdActivity
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import com.xiao.nicevideoplayer.TxVideoPlayerController
import com.xiao.nicevideoplayer.f_2
import kotlinx.android.synthetic.main.activity_simple_player.*

class SimplePlayer : AdActivity() {

    companion object Launcher {
        fun start2(context: Context?, title: String, url: String) {
            // Nothing is started when the context is null or the title or url is empty.
            if (context == null || title.isNullOrEmpty() || url.isNullOrEmpty()) return
            val intent = Intent(context, SimplePlayer::class.java)
                .apply {
                    putExtra("title", title)
                    putExtra("url", url)
                }
            context.startActivity(intent)
        }
    }

    override fun getLayoutId() = R.layout.activity_simple_player

    override fun init() {
        findViewById<QMUITopBarLayout>(R.id.topBar).j().setOnClickListener { finish() }
        playVideo()
        showBanner(bannerView as FrameLayout, bannerView2 as FrameLayout)
    }

    private fun playVideo() {
        // These extras are set only by start2, so they can be null if the screen is opened another
        // way.
        val title = intent.getStringExtra("title")
        val url = intent.getStringExtra("url")

        findViewById<QMUITopBarLayout>(R.id.topBar).o(title)
        video_player.setPlayerType(222)
        video_player.l(url, null)
        val controller = TxVideoPlayerController(this)
        controller.setTitle(title)
        // The controller is attached before start().
        video_player.setController(controller)
        video_player.start()
    }

    override fun onDestroy() {
        super.onDestroy()
        try {
            // Failures here are only printed, so closing the screen cannot crash.
            f_2.a().b()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun handleBackPress() {
        // When video_player.e() is true, back goes to the player instead of closing the screen.
        if (video_player != null && video_player.e()) {
            video_player.a()
        } else {
            super.handleBackPress()
        }
    }
}
