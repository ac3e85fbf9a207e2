/*
 * Shows a three-tab screen where a TabLayout and a ViewPager of course fragments are kept in step:
 * selecting a page selects the matching tab, and selecting a tab moves the pager to that index
 * without animation. onCreate builds the tabs from titles first, then wires the pager listener and
 * finally sets the adapter. The position passed to both listeners therefore indexes the titles
 * list and the fragment list alike.
 */
package com.galdero.lmsy.ui.activities

import android.os.Bundle
import android.widget.ImageView

import androidx.viewpager.widget.ViewPager

import com.galdero.lmsy.R
import com.galdero.educationbaselib.views.ViewPagerAdapter
import com.galdero.lmsy.ui.fragments.CourseBuyFragment
import com.galdero.lmsy.ui.fragments.CourseOwnFragment
import com.galdero.lmsy.ui.fragments.CourseProcessFragment
import com.galdero.educationbaselib.utils.isFastClick
import com.google.android.material.tabs.TabLayout
import kotlinx.android.synthetic.main.activity_tablayout_view.*

class BuyCourseRecordActivity : BaseActivity() {
    // Tab labels in display order; their count and order must match getFragments, because tab
    // position and pager position are used as the same index.
    private val titles = listOf("专享","已购买","足迹")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_tablayout_view)
        findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            if (isFastClick()) {
                return@setOnClickListener
            }
            finish()
        }
        initTablayout()
        view_pager.setScroll(true)
        view_pager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {

            }
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }
            override fun onPageSelected(position: Int) {
                // getTabAt returns null when there is no tab at this position, so a page without a
                // matching title would throw here.
                tab_layout.getTabAt(position)!!.select()
            }

        })
        tab_layout.tabMode = TabLayout.MODE_FIXED
        view_pager.adapter = ViewPagerAdapter(supportFragmentManager, getFragments())
    }

    private fun getFragments(): MutableList<androidx.fragment.app.Fragment> {

        var list = mutableListOf<androidx.fragment.app.Fragment>()

        list.add(CourseOwnFragment())
        list.add(CourseBuyFragment())
        list.add(CourseProcessFragment())

        return list
    }
    private fun initTablayout() {

        for (item in titles) {
            tab_layout.addTab(tab_layout.newTab().setText(item))
        }
        tab_layout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {

            override fun onTabReselected(tab: TabLayout.Tab) {

            }

            override fun onTabUnselected(tab: TabLayout.Tab) {

            }

            override fun onTabSelected(tab: TabLayout.Tab) {
                // Passing false jumps straight to the page; the onPageSelected that follows
                // selects this same tab again, which TabLayout reports as a reselect, and that
                // callback does nothing, so the two listeners do not loop.
                view_pager.setCurrentItem(tab.position,false)
            }
        })
    }
}
