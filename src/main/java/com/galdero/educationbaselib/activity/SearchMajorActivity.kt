/*
 * Shows two pages of major lists, each a MajorListFragment, under a two-tab TabLayout, with a
 * search icon in the title bar that opens SearchMajorHistoryActivity. initData builds the pager
 * first and then the tabs. Two listeners keep them in step: a swipe selects the matching tab, and
 * a tab tap moves the pager without animation. The selected tab's title is drawn in fake bold by
 * reaching into the TabLayout's child views.
 */
package com.galdero.educationbaselib.activity

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.SizeUtils
import com.galdero.educationbaselib.R
import com.galdero.educationbaselib.fragment.MajorListFragment
import com.galdero.educationbaselib.views.ViewPagerAdapter
import com.google.android.material.tabs.TabLayout

class SearchMajorActivity : BaseActivity() {
    override fun getLayoutView(): Int {
        return R.layout.activity_tablayout_new
    }

    override fun initData() {
        setTitle("查专业")

        findViewById<AppCompatImageView>(R.id.ivFunction).apply {
            visibility = View.VISIBLE
            setImageResource(R.mipmap.ic_search)
        }
        findViewById<AppCompatTextView>(R.id.tvFunction).run {
            compoundDrawablePadding = SizeUtils.dp2px(8f)
        }

        initTable()
    }

    override fun initListener() {
        findViewById<AppCompatImageView>(R.id.ivFunction).setOnClickListener { ActivityUtils.startActivity(SearchMajorHistoryActivity::class.java) }
    }

    /**
     * The tab listener is added only after both addTab calls. The automatic selection of the first
     * tab therefore fires no callback, which is why initTablayout bolds tab 0 by hand at its end.
     */
    private fun initTable() {
        initViewPager()
        initTablayout()
    }

    private fun initViewPager() {
        findViewById<ViewPager>(R.id.viewpager).addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            override fun onPageSelected(position: Int) {
                // The !! needs a tab for every page position, so the pager and the TabLayout must
                // keep the same count (two each here).
                findViewById<TabLayout>(R.id.tablayout).getTabAt(position)!!.select()
            }
        })
        // List order sets the page positions: page 0 is Instance(1) and page 1 is Instance(2),
        // matching the order the tabs are added.
        findViewById<ViewPager>(R.id.viewpager).adapter = ViewPagerAdapter(supportFragmentManager, getFragments())//给ViewPager设置适配器
        // With only two pages, a limit of 2 keeps both fragments attached when switching.
        findViewById<ViewPager>(R.id.viewpager).offscreenPageLimit = 2
    }

    private fun getFragments(): List<Fragment> {
        var list = mutableListOf<Fragment>()
        list.add(MajorListFragment.Instance(1))
        list.add(MajorListFragment.Instance(2))
        return list
    }

    private fun initTablayout() {
        findViewById<TabLayout>(R.id.tablayout).addTab(findViewById<TabLayout>(R.id.tablayout).newTab().setText("本科"))
        findViewById<TabLayout>(R.id.tablayout).addTab(findViewById<TabLayout>(R.id.tablayout).newTab().setText("专科"))
        findViewById<TabLayout>(R.id.tablayout).addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab) {

            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                // This depends on the TabLayout's first child being a LinearLayout strip of
                // per-tab LinearLayouts, each with its title TextView at index 1. A different
                // structure makes these casts throw ClassCastException.
                val childAt = findViewById<TabLayout>(R.id.tablayout).getChildAt(0)
                val tabView = (childAt as LinearLayout).getChildAt(tab.position)
                val titleView = (tabView as LinearLayout).getChildAt(1) // 文字
                (titleView as TextView).paint.setFakeBoldText(false)
            }

            override fun onTabSelected(tab: TabLayout.Tab) {
                // Selecting the page fires onPageSelected, which selects this already-selected tab
                // again. That reaches the empty onTabReselected, so the two listeners do not loop.
                findViewById<ViewPager>(R.id.viewpager).setCurrentItem(tab.position, false)

                val childAt = findViewById<TabLayout>(R.id.tablayout).getChildAt(0)
                val tabView = (childAt as LinearLayout).getChildAt(tab.position)
                val titleView = (tabView as LinearLayout).getChildAt(1) // 文字
                (titleView as TextView).paint.setFakeBoldText(true)
            }
        })
        // Bolds the first tab's title, since it was selected before the listener existed.
        val childAt = findViewById<TabLayout>(R.id.tablayout).getChildAt(0)
        val tabView = (childAt as LinearLayout).getChildAt(0)
        val titleView = (tabView as LinearLayout).getChildAt(1) // 文字
        (titleView as TextView).paint.setFakeBoldText(true)
    }

    override fun isSimpleModel(): Boolean {
        return true
    }
}
