/*
 * Plays one video on its own screen. start passes the title and url as extras. init wires the back
 * button, plays the video through a NiceVideoPlayer with a TxVideoPlayerController and shows the
 * banner ads. onDestroy releases the player held by NiceVideoPlayerManager, and a back press
 * leaves full screen before it closes the screen.
 */
package com.selredex.power.nnine.activity

import android.content.Context
import android.content.Intent
import com.selredex.power.nnine.R
import com.selredex.power.nnine.ad.AdActivity
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import com.xiao.nicevideoplayer.TxVideoPlayerController
import com.xiao.nicevideoplayer.NiceVideoPlayerManager
import kotlinx.android.synthetic.main.activity_simple_player.*

class SimplePlayer : AdActivity() {

    companion object Launcher {
        fun start(context: Context?, title: String, url: String) {
            // Nothing is launched when context is null or when either string is empty.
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
        findViewById<QMUITopBarLayout>(R.id.topBar).addLeftBackImageButton().setOnClickListener { finish() }
        playVideo()
        showBannerAd(bannerView, bannerView2)
    }

    private fun playVideo() {
        // These extras are set only by start, so they can be null if the screen is opened another
        // way.
        val title = intent.getStringExtra("title")
        val url = intent.getStringExtra("url")

        findViewById<QMUITopBarLayout>(R.id.topBar).setTitle(title)
        video_player.setPlayerType(222)
        video_player.setUp(url, null)
        val controller = TxVideoPlayerController(this)
        // The same title extra is shown on the top bar and in the player controller.
        controller.setTitle(title)
        video_player.setController(controller)
        video_player.start()
    }

    override fun onDestroy() {
        super.onDestroy()
        try {
            // This runs after super.onDestroy, and any exception is only printed, so closing the
            // screen still goes on.
            NiceVideoPlayerManager.instance().releaseNiceVideoPlayer()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun handleBackPress() {
        // When video_player.isFullScreen(), back goes to the player instead of closing the screen.
        if (video_player != null && video_player.isFullScreen()) {
            video_player.exitFullScreen()
        } else {
            super.handleBackPress()
        }
    }
}
