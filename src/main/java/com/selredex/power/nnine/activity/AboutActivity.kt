/*
 * Fills the about screen from the app's resources and installed package info, and opens
 * ProviderActivity with the app name as its "provider" extra when that row is tapped. The top
 * bar's back button closes the screen.
 */
package com.selredex.power.nnine.activity

import android.content.Intent
import com.selredex.power.nnine.base.BaseActivity
import jzfd.sswyqnqbhaliwx.R
import kotlinx.android.synthetic.main.activity_about.*

class AboutActivity : BaseActivity() {
    override fun getLayoutId(): Int {
        return R.layout.activity_about
    }

    override fun init() {
        topbar.setTitle("关于我们")
        topbar.addLeftBackImageButton().setOnClickListener { finish() }
        tv_app_name.text = getString(R.string.app_name)
        tv_version.text = "V" + packageManager.getPackageInfo(packageName, 0).versionName
        tv_company.text = getString(R.string.companyname)
        // The filing lookup starts with the app's name.
        provider.setOnClickListener {
            startActivity(Intent(this, ProviderActivity::class.java).putExtra("provider", getString(R.string.app_name)))
        }
    }
}
