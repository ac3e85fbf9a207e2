/*
 * Shows four tabs over a ViewPager of four fragments, where tab i and page i belong together
 * because the titles list and the fragments list share the same order. Selecting a tab moves the
 * pager, and swiping the pager selects the matching tab, so the two stay in sync. The tabs are
 * created in initTablayout before the page listener can look one up by position.
 */
package com.galdero.lmsy.ui.activities

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.galdero.educationbaselib.bean.ThreeLibConstants
import com.galdero.lmsy.R
import com.galdero.educationbaselib.views.ViewPagerAdapter
import com.galdero.lmsy.ui.fragments.CollectedArticleFragment
import com.galdero.lmsy.ui.fragments.CollectedCollegeFragment
import com.galdero.lmsy.ui.fragments.CollectedCourseFragment
import com.galdero.lmsy.ui.fragments.CollectedMajorAllFragment
import com.galdero.lmsy.ui.widget.NoScrollViewPager
import com.galdero.educationbaselib.utils.isFastClick
import com.google.android.material.tabs.TabLayout
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import kotlinx.android.synthetic.main.activity_tablayout_view.*

class MyCollectedActivity : BaseActivity() {
    private val titles = listOf("院校", "专业", "课程", "文章")
    private var jumpFlag = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_tablayout_view)
        // A missing extra becomes an empty string, so the jump check further down just fails
        // instead of throwing.
        jumpFlag = intent.getStringExtra("PASS_STRING") ?: ""
        iv_back.setOnClickListener {
            // Taps that isFastClick reports as too quick are ignored, and only a slower tap closes
            // the screen.
            if (isFastClick()) false else {
                finish()
            }
        }
        initTablayout()
        view_pager.setScroll(true)
        view_pager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {}
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
            override fun onPageSelected(position: Int) {
                // The !! assumes initTablayout has already added a tab for every page position,
                // one tab for each of the four pages.
                tab_layout.getTabAt(position)!!.select()
            }
        })
        tab_layout.setTabMode(TabLayout.MODE_AUTO)
        // Setting the limit to the number of titles keeps all four pages alive, so switching tabs
        // does not rebuild their fragments.
        view_pager.setOffscreenPageLimit(titles.size)
        view_pager.setAdapter(ViewPagerAdapter(supportFragmentManager, this.fragments))
        if (jumpFlag.isNotEmpty() && jumpFlag == ThreeLibConstants.JUMP_COLLECT_COLLEGE) view_pager.setCurrentItem(0)
    }

    //配置适配器
    private val fragments: List<Fragment>
        get() {
            // Each read creates new fragment instances, and their order must match titles index by
            // index.
            val list: MutableList<Fragment> = ArrayList()
            list.add(CollectedCollegeFragment())
            list.add(CollectedMajorAllFragment())
            list.add(CollectedCourseFragment())
            list.add(CollectedArticleFragment())
            return list
        }

    //加载TabLayout
    private fun initTablayout() {
        for (title in titles) {
            tab_layout.addTab(tab_layout.newTab().setText(title))
        }
        tab_layout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                // Passing false jumps straight to the page without a scroll animation.
                view_pager.setCurrentItem(tab.position, false)
                // Reports the tab selection to the Sensors analytics SDK.
                SensorsDataAutoTrackHelper.trackTabLayoutSelected(this, tab)
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {}
            override fun onTabReselected(tab: TabLayout.Tab) {}
        })
    }
}
