/*
 * Takes the user's feedback text and hands it to another app through the system chooser, with the
 * app name as the subject. Input that is blank or only spaces shows a toast and keeps the screen
 * open.
 */
package com.selredex.power.nnine.activity

import android.content.Intent
import android.widget.Toast
import com.selredex.power.nnine.base.BaseActivity
import jzfd.sswyqnqbhaliwx.R
import kotlinx.android.synthetic.main.activity_feedback.*

class FeedbackActivity : BaseActivity() {
    override fun getLayoutId(): Int {
        return R.layout.activity_feedback
    }

    override fun init() {
        topbar.setTitle("意见反馈")
        topbar.addLeftBackImageButton().setOnClickListener { finish() }
        btn_submit.setOnClickListener {
            val text = et_feedback.text.toString().trim()
            if (text.isEmpty()) {
                Toast.makeText(this, "请输入反馈内容", Toast.LENGTH_SHORT).show()
            } else {
                // Handed to the app the user picks in the system chooser (mail, messenger...).
                val send = Intent(Intent.ACTION_SEND).setType("text/plain")
                    .putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name))
                    .putExtra(Intent.EXTRA_TEXT, text)
                startActivity(Intent.createChooser(send, "意见反馈"))
                // The screen closes as soon as the chooser is started, whether or not the user
                // then sends the text.
                finish()
            }
        }
    }
}
