/*
 * Loads the page from the "url" extra in a web view, titles it from the "title" extra and shows
 * banner ads in two containers.
 */
package com.selredex.power.nnine.activity

import com.selredex.power.nnine.ad.AdActivity
import kotlinx.android.synthetic.main.activity_web.*

class WebActivity : AdActivity() {
    override fun init() {
        val url = intent.getStringExtra("url")
        var title = intent.getStringExtra("title")
        // Without a URL the screen closes, and return stops the rest of setup.
        if (url.isNullOrEmpty()) {
            finish()
            return
        }
        // A missing or empty title falls back to a default heading.
        if (title.isNullOrEmpty()) {
            title = "详情"
        }
        topbar.setTitle(title)
        topbar.addLeftBackImageButton().setOnClickListener {
            finish()
        }
        webView.loadUrl(url)
        showBannerAd(adContainer1, adContainer2)
    }

    override fun getLayoutId(): Int {
        return jzfd.sswyqnqbhaliwx.R.layout.activity_web
    }
}
