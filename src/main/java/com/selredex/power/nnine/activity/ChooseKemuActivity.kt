/*
 * Lets the user pick one of six nj options and one of three kemu options held in a KemuEntity from
 * the launching Intent, and redraws the highlight after every tap. Taps change only kemuEntity.
 * The complete button copies nianji and kemu into the App singleton's primaryIndex and
 * secondaryIndex and into the LuckyPrivacy preferences, then closes. The reset button closes
 * without writing either.
 */
package com.selredex.power.nnine.activity

import android.content.Context
import android.graphics.Color
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

import com.selredex.power.nnine.App
import com.selredex.power.nnine.ad.AdActivity
import com.selredex.power.nnine.entity.KemuEntity

import jzfd.sswyqnqbhaliwx.R

class ChooseKemuActivity : AdActivity() {

    private lateinit var kemuEntity: KemuEntity

    override fun getLayoutId(): Int {
        return R.layout.activity_choose_kemu
    }

    override fun init() {
        // The launching Intent must carry a KemuEntity under the key "kemu"; without it the cast
        // to a non-null type fails and init throws.
        kemuEntity = intent.getSerializableExtra("kemu") as KemuEntity

        updateSelection()
    }

    /**
     * Paints all nine options black first and then highlights only the selected pair, so the
     * previous highlight never lingers; for example nianji 2 and kemu 1 leave nj3 and shuxue blue.
     * A nianji outside 0 to 5 or a kemu outside 0 to 2 matches no branch and leaves that row all
     * black, while the two summary labels still show the entity's strings.
     */
    private fun updateSelection() {
        findViewById<TextView>(R.id.nj1).setTextColor(Color.parseColor("#000000"))
        findViewById<TextView>(R.id.nj2).setTextColor(Color.parseColor("#000000"))
        findViewById<TextView>(R.id.nj3).setTextColor(Color.parseColor("#000000"))
        findViewById<TextView>(R.id.nj4).setTextColor(Color.parseColor("#000000"))
        findViewById<TextView>(R.id.nj5).setTextColor(Color.parseColor("#000000"))
        findViewById<TextView>(R.id.nj6).setTextColor(Color.parseColor("#000000"))
        findViewById<TextView>(R.id.yuwen).setTextColor(Color.parseColor("#000000"))
        findViewById<TextView>(R.id.shuxue).setTextColor(Color.parseColor("#000000"))
        findViewById<TextView>(R.id.yingyu).setTextColor(Color.parseColor("#000000"))

        findViewById<TextView>(R.id.nianji).text = kemuEntity.getNjStr()
        findViewById<TextView>(R.id.kemu).text = kemuEntity.getKemuStr()

        when (kemuEntity.nianji) {
            0 -> findViewById<TextView>(R.id.nj1).setTextColor(Color.parseColor("#4B74EF"))
            1 -> findViewById<TextView>(R.id.nj2).setTextColor(Color.parseColor("#4B74EF"))
            2 -> findViewById<TextView>(R.id.nj3).setTextColor(Color.parseColor("#4B74EF"))
            3 -> findViewById<TextView>(R.id.nj4).setTextColor(Color.parseColor("#4B74EF"))
            4 -> findViewById<TextView>(R.id.nj5).setTextColor(Color.parseColor("#4B74EF"))
            5 -> findViewById<TextView>(R.id.nj6).setTextColor(Color.parseColor("#4B74EF"))
        }
        when (kemuEntity.kemu) {
            0 -> findViewById<TextView>(R.id.yuwen).setTextColor(Color.parseColor("#4B74EF"))
            1 -> findViewById<TextView>(R.id.shuxue).setTextColor(Color.parseColor("#4B74EF"))
            2 -> findViewById<TextView>(R.id.yingyu).setTextColor(Color.parseColor("#4B74EF"))
        }

        // Runs on every call, so each selection tap hands the banner containers to showBannerAd
        // again, not only the first call from init.
        showBannerAd(
            findViewById<FrameLayout>(R.id.bannerView),
            findViewById<FrameLayout>(R.id.bannerView2)
        )

    }

    /**
     * Dispatches on the clicked view's id; nj1 to nj6 set nianji 0 to 5 and yuwen, shuxue, yingyu
     * set kemu 0 to 2, the same indices updateSelection tests.
     */
    fun onViewClick(view: View) {

        when (view.id) {
            R.id.reset -> {
                finish()
            }
            R.id.complete -> {

                App.getInstance().primaryIndex = kemuEntity.nianji
                App.getInstance().secondaryIndex = kemuEntity.kemu

                val sp = mActivity.getSharedPreferences(
                    "LuckyPrivacy",
                    Context.MODE_PRIVATE
                )
                // Each putInt is committed in its own edit, so the two values are written
                // synchronously one after the other rather than as one batch.
                sp.edit().putInt("kemu", kemuEntity.kemu).commit()
                sp.edit().putInt("nianji", kemuEntity.nianji).commit()

                finish()
            }
            R.id.nj1 -> {
                kemuEntity.nianji = 0
                updateSelection()
            }
            R.id.nj2 -> {
                kemuEntity.nianji = 1
                updateSelection()
            }
            R.id.nj3 -> {
                kemuEntity.nianji = 2
                updateSelection()
            }
            R.id.nj4 -> {
                kemuEntity.nianji = 3
                updateSelection()
            }
            R.id.nj5 -> {
                kemuEntity.nianji = 4
                updateSelection()
            }
            R.id.nj6 -> {
                kemuEntity.nianji = 5
                updateSelection()
            }
            R.id.yuwen -> {
                kemuEntity.kemu = 0
                updateSelection()
            }
            R.id.shuxue -> {
                kemuEntity.kemu = 1
                updateSelection()
            }
            R.id.yingyu -> {
                kemuEntity.kemu = 2
                updateSelection()
            }
        }


    }

}
