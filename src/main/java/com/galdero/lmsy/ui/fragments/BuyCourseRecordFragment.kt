/*
 * Hosts three tabs over a pager of three child fragments, with titles and fragments paired by
 * index. initView optionally shows a back button, then initTablayout adds the tabs and keeps the
 * tab and the page in step through two listeners. The back button's visibility and listener are
 * read only in initView, so setBackVissible and setBackListener must be called before the view is
 * set up.
 */
package com.galdero.lmsy.ui.fragments

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.blankj.utilcode.util.BarUtils
import com.galdero.lmsy.R
import com.galdero.educationbaselib.views.ViewPagerAdapter
import com.galdero.lmsy.ui.widget.NoScrollViewPager
import com.google.android.material.tabs.TabLayout
import com.gyf.immersionbar.ImmersionBar
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

/**
 * 购课
 */
class BuyCourseRecordFragment : BaseFragment("ConsultationFragment") {


    /**
     * Order must match the fragments getter: index 0 is CourseOwnFragment, 1 is CourseBuyFragment
     * and 2 is CourseProcessFragment.
     */
    private val titles = listOf("专享", "已购买", "足迹")

    private var ivBack: ImageView? = null
    var isBackVisible = false
    var onBackListener: View.OnClickListener? = null


    override fun configIsLazyLoad(): Boolean {
        return true
    }

    override fun initImmersionBar() {
        ImmersionBar.with(this).titleBar(requireView().findViewById<TabLayout>(R.id.tab_layout)).statusBarDarkFont(true, 0.2f).init()
    }
    override fun initView(view: View?, savedInstanceState: Bundle?) {
        ivBack = view?.findViewById(R.id.iv_back)
        ivBack?.let {
            if (isBackVisible) {
                // Pushes the button down by the status bar height so it is not drawn under the
                // status bar.
                BarUtils.addMarginTopEqualStatusBarHeight(it)
                it.visibility = View.VISIBLE
            } else {
                it.visibility = View.GONE
            }
            // Set even when the button is hidden; if no listener was supplied, this passes null.
            it.setOnClickListener(onBackListener)
        }
        initTablayout()
    }



    private fun initTablayout() {
        titles.forEach {
            requireView().findViewById<TabLayout>(R.id.tab_layout)
                .addTab(requireView().findViewById<TabLayout>(R.id.tab_layout).newTab().setText(it))
        }
        requireView().findViewById<TabLayout>(R.id.tab_layout)
            .addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                override fun onTabReselected(tab: TabLayout.Tab) {
                }

                override fun onTabUnselected(tab: TabLayout.Tab) {
                }

                override fun onTabSelected(tab: TabLayout.Tab) {
                    // Passing false switches pages without the scroll animation.
                    requireView().findViewById<NoScrollViewPager>(R.id.view_pager).setCurrentItem(tab.position, false)
                    SensorsDataAutoTrackHelper.trackTabLayoutSelected(this, tab)
                }
            })
        requireView().findViewById<NoScrollViewPager>(R.id.view_pager).setScroll(true)
        requireView().findViewById<NoScrollViewPager>(R.id.view_pager).addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            override fun onPageSelected(position: Int) {
                // Tabs and pages both number three, so getTabAt always finds a tab here; selecting
                // the tab that is already selected goes to the empty onTabReselected, so the two
                // listeners do not feed each other.
                requireView().findViewById<TabLayout>(R.id.tab_layout).getTabAt(position)!!.select()
            }
        })
        requireView().findViewById<TabLayout>(R.id.tab_layout).tabMode = TabLayout.MODE_FIXED
        requireView().findViewById<NoScrollViewPager>(R.id.view_pager).adapter = ViewPagerAdapter(childFragmentManager, fragments)
        // With 3 titles the limit is 2, so all pages stay alive and none is recreated when
        // switching tabs.
        requireView().findViewById<NoScrollViewPager>(R.id.view_pager).offscreenPageLimit = titles.size - 1
    }

    /**
     * Builds new fragment instances on each read; it is read once, when the adapter is created.
     */
    private val fragments: List<Fragment>
        get() {
            val list: MutableList<Fragment> = ArrayList()
            list.add(CourseOwnFragment())
            list.add(CourseBuyFragment())
            list.add(CourseProcessFragment())
            return list
        }

    fun setBackVissible(isVisible: Boolean = true) {
        isBackVisible = isVisible
    }

    /**
     * 返回监听
     */
    fun setBackListener(onListener: View.OnClickListener) {
        onBackListener = onListener
    }
    override fun getAbsLayoutId(): Int {
        return R.layout.activity_tablayout_view
    }
}
