/*
 * Builds a screen with a horizontal button row above a tabbed ViewPager, both filled from
 * Main2TypeModel.getModels(), so button i and page i stand for the same model. initView shows a
 * banner ad and fills the page and title lists before the pager adapter is built. It then links
 * the tabs to the pager and makes each button jump to its page. The favorite icon stores an action
 * code and shows an ad, and onAdClosed turns that code into navigation.
 */
package com.selredex.power.nnine.fragment

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.selredex.power.nnine.activity.CollectionActivity
import com.selredex.power.nnine.ad.AdFragment
import com.selredex.power.nnine.adapter.BtnAdapter
import com.selredex.power.nnine.adapter.FragmentAdapter
import com.selredex.power.nnine.base.BaseFragment
import com.selredex.power.nnine.entity.Main2TypeModel
import jzfd.sswyqnqbhaliwx.R
import kotlinx.android.synthetic.main.fragment_main2.*
import org.jetbrains.anko.support.v4.startActivity

class Main2Fragment : AdFragment() {

    /**
     * -1 means nothing is pending, and onAdClosed acts only on the value 1.
     */
    private var pendingAction = -1
    /**
     * Paired with titles by index: titles[i] is the tab label for fragments[i].
     */
    private val fragments = ArrayList<BaseFragment>()
    private val titles = ArrayList<String>()

    override fun getLayoutId(): Int {
        return R.layout.fragment_main2
    }

    override fun initView() {
        showBannerAd(banner)

        ivFavorite
            .setOnClickListener {
                // Recorded before showAd() so onAdClosed() can tell which action led to it.
                pendingAction = 1
                showAd()
            }

        // Must run before FragmentAdapter is created, because the adapter is handed these two
        // lists.
        initData()
        val fragmentAdapter = FragmentAdapter(childFragmentManager, fragments, titles)
        vp_main2.adapter = fragmentAdapter
        tab_layout.setupWithViewPager(vp_main2)

        val btnAdapter = BtnAdapter(Main2TypeModel.getModels())
        btnList.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        btnList.adapter = btnAdapter
        // The row position is used directly as the page index, which relies on getModels()
        // returning the same order here and in initData. Passing false switches pages without the
        // scroll animation.
        btnAdapter.setOnItemClickListener { _, _, position ->
            btnAdapter.setSelectedPosition(position)
            vp_main2.setCurrentItem(position, false)
        }
    }

    override fun onAdClosed() {
        // post delays the navigation until the current ad-close callback has returned.
        ivFavorite
            .post {
                // 1 means the favorite button was tapped
                if (pendingAction != -1) {
                    if (pendingAction == 1) {
                        startActivity<CollectionActivity>()
                    }
                }
            }
    }


    private fun initData() {
        // Clearing first keeps a repeated initView from adding duplicate pages.
        fragments.clear()
        titles.clear()

        Main2TypeModel.getModels()
            .forEach {
                fragments.add(Main2ItemFragment.newInstance(it.id, it.title))
                titles.add(it.title)
            }

    }
}
