/*
 * Shows two collected-item lists in a pager, with a tab strip of custom tab views above it.
 * initView hides the back button and the tab line, builds the tabs and links the pager and tabs
 * both ways. It attaches the adapter only after the tabs exist, and shows the strip last. The
 * entries in titles and getFragments pair up by index, so their order must match.
 */
package com.galdero.lmsy.ui.fragments

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.galdero.educationbaselib.bean.CollectType
import com.galdero.lmsy.R
import com.galdero.educationbaselib.views.ViewPagerAdapter
import com.galdero.lmsy.ui.widget.NoScrollViewPager
import com.google.android.material.tabs.TabLayout
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

class CollectedMajorAllFragment(name: String = "专业"): BaseFragment(name) {

    val titles = listOf("国标", "院校")

    override fun configIsLazyLoad(): Boolean {
        return false
    }

    override fun getAbsLayoutId(): Int {
        return R.layout.activity_tablayout_view
    }

    override fun initView(view: View?, savedInstanceState: Bundle?) {
        requireView().findViewById<ImageView>(R.id.iv_back).visibility = View.GONE
        requireView().findViewById<View>(R.id.tab_line).visibility = View.GONE
        // The strip stays invisible but keeps its layout space while it is set up, and becomes
        // visible again once the adapter is attached.
        requireView().findViewById<TabLayout>(R.id.tab_layout).visibility = View.INVISIBLE
        requireView().findViewById<TabLayout>(R.id.tab_layout).setSelectedTabIndicatorHeight(0)

        initTablayout()

        requireView().findViewById<NoScrollViewPager>(R.id.view_pager).setScroll(true)

        requireView().findViewById<NoScrollViewPager>(R.id.view_pager).addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            override fun onPageSelected(position: Int) {
                // The !! assumes a tab exists at every page position, so there must be as many
                // tabs as pages (two each here).
                requireView().findViewById<TabLayout>(R.id.tab_layout).getTabAt(position)!!.select()
            }

            override fun onPageScrollStateChanged(state: Int) {
            }

        })

        requireView().findViewById<TabLayout>(R.id.tab_layout).tabMode = TabLayout.MODE_AUTO
        requireView().findViewById<NoScrollViewPager>(R.id.view_pager).adapter = ViewPagerAdapter(childFragmentManager, getFragments())
        requireView().findViewById<TabLayout>(R.id.tab_layout).visibility = View.VISIBLE


    }

    //获取Fragment
    private fun getFragments(): List<Fragment> {
        // The index is the page position, so index 0 pairs with the first title and index 1 with
        // the second.
        var list: MutableList<Fragment> = mutableListOf<Fragment>()
        list.add(CollectedMajorFragment.startInstance(CollectType.MAJOR.type))
        list.add(CollectedMajorFragment.startInstance(CollectType.COLLEGE_MAJOR.type))
        return list
    }

    /**
     * The first loop adds one empty tab per title, and the second inflates each tab's custom view
     * and fills its text, using j as the tab index.
     */
    private fun initTablayout() {
        titles.forEach {
            requireView().findViewById<TabLayout>(R.id.tab_layout).addTab(requireView().findViewById<TabLayout>(R.id.tab_layout).newTab())
        }
        var j =0
        for (title in titles) {
            val tabAt = requireView().findViewById<TabLayout>(R.id.tab_layout).getTabAt(j)
            tabAt?.setCustomView(R.layout.table_button_item)
            tabAt?.customView?.run {
                findViewById<TextView>(R.id.tvTitle)?.text = title
            }
            j++
        }
        // The first tab is styled by hand as selected, because the listener is only registered
        // after the tabs are added and does not fire for that first selection.
        requireView().findViewById<TabLayout>(R.id.tab_layout).getTabAt(0)?.customView?.background = resources.getDrawable(R.drawable.normal_btn_red_trans_big)
        requireView().findViewById<TabLayout>(R.id.tab_layout).getTabAt(0)?.customView?.findViewById<TextView>(R.id.tvTitle)?.setTextColor(resources.getColor(R.color.color_red_ff2500))
        requireView().findViewById<TabLayout>(R.id.tab_layout).addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
             override fun onTabReselected(tab: TabLayout.Tab) {

           }

            override fun onTabSelected(tab: TabLayout.Tab) {
                // When a page change selects a tab that is already selected, onTabReselected runs
                // and does nothing, so the pager and tabs do not keep calling each other.
                requireView().findViewById<NoScrollViewPager>(R.id.view_pager).setCurrentItem(tab.position, false)
                tab.customView?.background = resources.getDrawable(R.drawable.normal_btn_red_trans_big)
                tab.customView?.findViewById<TextView>(R.id.tvTitle)?.setTextColor(resources.getColor(R.color.color_red_ff2500))
                SensorsDataAutoTrackHelper.trackTabLayoutSelected(this, tab)
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                // The unselected tab goes back to the gray background and text colour, mirroring
                // the styling in onTabSelected.
                tab.customView?.background = resources.getDrawable(R.drawable.normal_gray_trans_bg_corner_big)
                tab.customView?.findViewById<TextView>(R.id.tvTitle)?.setTextColor(resources.getColor(R.color.color_999999))

            }

        })

    }
}
