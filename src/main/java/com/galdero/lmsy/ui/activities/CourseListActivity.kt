/*
 * Builds a tabbed course browser from classifications of type "2". For each classification it
 * creates one CourseListFragment and one tab, both in the list's order. Two listeners keep the
 * ViewPager and TabLayout in step: selecting a page selects the matching tab, and selecting a tab
 * switches the page without animation. A null list or a failed request shows the empty layout
 * instead.
 */
package com.galdero.lmsy.ui.activities

import android.os.Bundle
import android.view.View

import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager

import com.galdero.lmsy.R
import com.galdero.educationbaselib.views.ViewPagerAdapter
import com.galdero.lmsy.api.ApiCallBackList
import com.galdero.lmsy.data.APIImp
import com.galdero.lmsy.data.Classify
import com.galdero.lmsy.ui.fragments.CourseListFragment
import com.galdero.educationbaselib.utils.isFastClick
import com.google.android.material.tabs.TabLayout
import kotlinx.android.synthetic.main.activity_tablayout_view.*

class CourseListActivity : BaseActivity() {
    // Classifications from the last successful response. Their order sets both fragment and tab
    // order, so page i matches tab i.
    private val classifyList = mutableListOf<Classify>()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_tablayout_view)
        initData()
        iv_back.setOnClickListener {
            if (isFastClick()) return@setOnClickListener
            finish()
        }
    }

    private fun initData() {
        var map = hashMapOf<String, String>()
        map.set("type", "2")
        APIImp.getClassifyList(map, object : ApiCallBackList<Classify> {
            override fun onSuccess(msgCode: Int, msg: String?, data: MutableList<Classify>?) {
                if (data != null) {
                    classifyList.clear()
                    classifyList.addAll(data)
                    // More than three tabs scroll sideways; three or fewer share the width.
                    if (classifyList.size > 3) {
                        tab_layout.tabMode = TabLayout.MODE_SCROLLABLE
                    } else {
                        tab_layout.tabMode = TabLayout.MODE_FIXED
                    }
                    initViewPager()
                    initTablayout()
                } else {
                    showEmptyView()
                }
            }

            override fun onFaild(msgCode: Int, msg: String?) {
                showEmptyView()

            }
        })
    }

    private fun showEmptyView(){
        layout_empty.visibility =View.VISIBLE
        btnFunciton.visibility =View.GONE
    }

    private fun initViewPager() {
        view_pager.setScroll(true)
        view_pager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            override fun onPageSelected(position: Int) {
                // The !! expects a tab for every page, which holds because pages and tabs are both
                // built from classifyList.
                tab_layout.getTabAt(position)!!.select()
            }

            override fun onPageScrollStateChanged(state: Int) {
            }
        })

        view_pager.adapter = ViewPagerAdapter(supportFragmentManager, getFragments())
        // Keeps every other page alive, so all fragments stay created while switching tabs. For
        // example, 5 classifications give a limit of 4.
        view_pager.offscreenPageLimit = classifyList.size - 1
    }

    private fun getFragments(): List<Fragment> {
        var list: MutableList<Fragment> = arrayListOf()
        var length = classifyList.size
        for (i in 0 until length) {
            var courseList = CourseListFragment()
            var bundle = Bundle();
            // Each fragment receives its classification id under "data" in its arguments.
            bundle.putString("data", classifyList.get(i).id)
            courseList.setArguments(bundle);
            list.add(courseList)
        }

        return list
    }

    private fun initTablayout() {
        var length = classifyList.size
        for (i in 0 until length) {
            tab_layout.addTab(tab_layout.newTab().setText(classifyList.get(i).title))
        }
        tab_layout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab) {

            }

            override fun onTabUnselected(tab: TabLayout.Tab) {

            }

            override fun onTabSelected(tab: TabLayout.Tab) {
                // Passing false jumps straight to the page instead of animating through the ones
                // between.
                view_pager.setCurrentItem(tab.position, false)
            }

        })
    }

}
