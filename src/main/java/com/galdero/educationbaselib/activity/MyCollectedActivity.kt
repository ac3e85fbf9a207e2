/*
 * Shows a screen of five tabs backed by five fragments in a ViewPager, with its own back button in
 * place of the common title bar. initData builds the pager first and then the tabs. Listeners on
 * both sides keep them in step: choosing a tab switches the page without animation, and swiping to
 * a page selects the matching tab. The selected tab's label is drawn in fake bold and the
 * unselected one reverts, and the code reaches each label by walking the TabLayout's internal
 * child views.
 */
package com.galdero.educationbaselib.activity

import android.text.TextPaint
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.galdero.educationbaselib.R
import com.galdero.educationbaselib.fragment.OccupationIntroFragment
import com.galdero.educationbaselib.fragment.OccupationVideosFragment
import com.galdero.educationbaselib.views.ViewPagerAdapter
import com.google.android.material.tabs.TabLayout
import kotlinx.android.synthetic.main.activity_tablayout_new.*

class MyCollectedActivity :BaseActivity(){
    override fun getLayoutView(): Int {
        return R.layout.activity_tablayout_new
    }
    override fun isSimpleModel(): Boolean {
       return true
    }
    // Found in initData and given its click handler in initListener; the safe calls leave it inert
    // if the layout lacks ivBackForTab.
    private var backForTab:ImageView?=null
    override fun initData() {
        backForTab=findViewById<ImageView>(R.id.ivBackForTab)
        backForTab?.visibility=View.VISIBLE
        initViewPager()
        initTablayout()

    }

    override fun initListener() {
        // The common title is hidden because the layout's own ivBackForTab serves as the way out,
        // and it simply finishes the activity.
        setCommonTitleVisible(View.GONE)
        backForTab?.setOnClickListener {
            finish()
        }
    }
    private fun initTablayout(){
        // There are five tabs, one per fragment from getFragments; onPageSelected calls
        // getTabAt(position)!!, so having fewer tabs than pages would throw.
        tablayout.addTab(tablayout.newTab().setText("xxx"))
        tablayout.addTab(tablayout.newTab().setText("xxx"))
        tablayout.addTab(tablayout.newTab().setText("xxx"))
        tablayout.addTab(tablayout.newTab().setText("xxx"))
        tablayout.addTab(tablayout.newTab().setText("xxx"))
        tablayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {

            override fun onTabReselected(tab: TabLayout.Tab) {
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                // The TabLayout's first child holds one view per tab in position order, and the
                // tab's second child is taken as its label; every cast here depends on that
                // structure.
                val linearLayout = tablayout.getChildAt(0) as LinearLayout
                val llTab = linearLayout.getChildAt(tab.position) as LinearLayout
                val title = llTab.getChildAt(1) as TextView
                val paint: TextPaint = title.getPaint()
                paint.setFakeBoldText(false)
            }

            override fun onTabSelected(tab: TabLayout.Tab) {
                // Passing false switches pages without the smooth scroll.
                viewpager.setCurrentItem(tab.position, false)
                val linearLayout = tablayout.getChildAt(0) as LinearLayout
                val llTab = linearLayout.getChildAt(tab.position) as LinearLayout
                val title = llTab.getChildAt(1) as TextView
                val paint: TextPaint = title.getPaint()
                paint.setFakeBoldText(true)
            }
        })
        // The listener reacts only to later changes, so the first tab, which is selected by
        // default, is bolded here directly.
        val linearLayout = tablayout.getChildAt(0) as LinearLayout
        val llTab = linearLayout.getChildAt(0) as LinearLayout
        val title = llTab.getChildAt(1) as TextView
        val paint: TextPaint = title.getPaint()
        paint.setFakeBoldText(true)

    }

    private fun initViewPager() {
        val adapter = ViewPagerAdapter(supportFragmentManager, getFragments())
        viewpager.adapter = adapter
        viewpager.addOnPageChangeListener(object :ViewPager.OnPageChangeListener{
            override fun onPageScrollStateChanged(state: Int) {
            }
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }
            override fun onPageSelected(position: Int) {
                tablayout.getTabAt(position)!!.select()
            }
        })

        // A limit of 5 with five pages keeps every fragment alive while the user moves between
        // tabs.
        viewpager.offscreenPageLimit = 5
    }

    private fun getFragments(): MutableList<Fragment> {
        // The order of this list decides which page each tab index shows.
        val fragmentList = ArrayList<Fragment>()
        fragmentList.add(OccupationIntroFragment())
        fragmentList.add(OccupationVideosFragment())
        fragmentList.add(OccupationIntroFragment())
        fragmentList.add(OccupationVideosFragment())
        fragmentList.add(OccupationVideosFragment())
        return fragmentList
    }
}
