/*
 * Loads the consultation categories from the API, then builds a tab strip and a pager with one
 * TeacherFragment per category. initView starts getTab. On success, getTab replaces classifyList,
 * stores the data as JSON under "teacher_server_tag", and builds the pager before the tabs. Tab
 * and page listeners keep each other in step by index. Null data or a failed call shows the empty
 * layout instead.
 */
package com.galdero.lmsy.ui.fragments

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.blankj.utilcode.util.SPUtils
import com.galdero.lmsy.R
import com.galdero.educationbaselib.views.ViewPagerAdapter
import com.galdero.lmsy.api.ApiCallBackList
import com.galdero.lmsy.data.APIImp
import com.galdero.lmsy.data.Classify
import com.galdero.lmsy.ui.widget.NoScrollViewPager
import com.google.android.material.tabs.TabLayout
import com.google.gson.Gson
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.yc.lib.api.utils.SysUtils
import kotlinx.android.synthetic.main.activity_tablayout_wrap_view.*
import java.util.ArrayList
import java.util.HashMap

class ConsultationSubFragment : BaseFragment("ConsultationSubFragment") {
    private val classifyList = ArrayList<Classify>()

    override fun getAbsLayoutId(): Int {
        return R.layout.activity_tablayout_wrap_view
    }

    override fun initView(view: View?, savedInstanceState: Bundle?) {
        getTab()
    }

    override fun initImmersionBar() {
    }

    private fun getTab() {
        val param = HashMap<String, String>()
        APIImp.getConsultTabList(param, object : ApiCallBackList<Classify> {
            override fun onSuccess(msgCode: Int, msg: String?, data: MutableList<Classify>?) {
                if (data != null) {
                    // Clearing first means a repeated response replaces the cached categories
                    // instead of appending to them.
                    classifyList.clear()
                    classifyList.addAll(data)
                    // Four or more categories make the tabs scroll. With three or fewer, the tabs
                    // share the fixed width.
                    if (classifyList.size > 3) {
                        tab_layout.tabMode = TabLayout.MODE_SCROLLABLE
                    } else {
                        tab_layout.tabMode = TabLayout.MODE_FIXED

                    }
                    SPUtils.getInstance().put("teacher_server_tag", Gson().toJson(data))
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

    private fun initViewPager() {
        view_pager.setScroll(true)
        view_pager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(
                    position: Int,
                    positionOffset: Float,
                    positionOffsetPixels: Int
            ) {
            }

            override fun onPageSelected(position: Int) {
                // Page and tab indexes line up because both are built from classifyList in the
                // same order.
                val tab = tab_layout?.getTabAt(position)
                if (tab != null)
                    tab.select()
                SysUtils.log("--onPageSelected-" + position)
            }

        })
        view_pager.adapter =
                ViewPagerAdapter(childFragmentManager, getFragments())

        // Keeps every other page in memory, so switching categories does not recreate pages. For
        // example, four categories give a limit of 3.
        view_pager.offscreenPageLimit = classifyList.size - 1
    }

    private fun getFragments(): List<Fragment> {
        val fragments = mutableListOf<Fragment>()
        classifyList.indices.forEach { i ->
            val f = TeacherFragment()
            val bdl = Bundle()
            // Each page receives its category id under "PASS_STRING".
            bdl.putString("PASS_STRING", classifyList[i].id)
            f.arguments = bdl
            fragments.add(f)
        }
        return fragments
    }

    private fun initTablayout() {
        // The tabs are added before the selection listener below is registered, so adding them
        // does not move the pager.
        classifyList.indices.forEach { i ->
            tab_layout.addTab(tab_layout.newTab().setText(classifyList[i].title))
        }
        tab_layout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab) {
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                SysUtils.log("onTabUnselected: " + tab.position)
            }

            override fun onTabSelected(tab: TabLayout.Tab) {
                // Jumps to the page without animation. The resulting onPageSelected selects the
                // tab that is already selected, which only reaches the empty onTabReselected.
                view_pager.setCurrentItem(tab.position, false)
                SensorsDataAutoTrackHelper.trackTabLayoutSelected(this, tab)
            }
        })
    }

    private fun showEmptyView() {
        // Shows the empty layout and hides btnFunciton. Both use safe calls, so a missing view is
        // skipped.
        layout_empty?.visibility = View.VISIBLE
        btnFunciton?.visibility = View.GONE
    }
}
