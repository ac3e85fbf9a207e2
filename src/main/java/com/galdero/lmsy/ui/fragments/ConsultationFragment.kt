package com.galdero.lmsy.ui.fragments

import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.blankj.utilcode.util.BarUtils
import com.galdero.lmsy.R
import com.galdero.educationbaselib.views.ViewPagerAdapter
import com.galdero.lmsy.ui.activities.MainActivity
import com.galdero.lmsy.ui.widget.NoScrollViewPager
import com.galdero.lmsy.utils.enableMsgNotification
import com.google.android.material.tabs.TabLayout
import com.gyf.immersionbar.ImmersionBar
import com.netease.nim.uikit.K12Im
import com.netease.nim.uikit.business.recent.RecentContactsFragment
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

class ConsultationFragment : BaseFragment("ConsultationFragment") {
    override fun configIsLazyLoad(): Boolean {
        return false
    }

    var isBackVisible = false
    var onBackListener: View.OnClickListener? = null
    private val titles = listOf("导师列表", "咨询记录")
    private var ivBack: ImageView? = null
    override fun getAbsLayoutId(): Int {
        return R.layout.activity_tablayout_view
    }

    override fun initImmersionBar() {
        ImmersionBar.with(this).titleBar(requireView().findViewById<TabLayout>(R.id.tab_layout)).statusBarDarkFont(true, 0.2f)
                .init()
    }

    override fun initView(view: View?, savedInstanceState: Bundle?) {
        ivBack = view?.findViewById(R.id.iv_back)
        ivBack?.run {
            if (isBackVisible) {
                BarUtils.addMarginTopEqualStatusBarHeight(this)
                visibility = View.VISIBLE
            } else {
                visibility = View.GONE
            }
            setOnClickListener(onBackListener)
        }

        initTablayout()
        enableMsgNotification(false)
        K12Im.setUnreadMsgLisener(object : K12Im.UnreadMsgLisener {
            override fun getUnreadMsgCount(unreadCount: Int) {
                requireView().findViewById<TabLayout>(R.id.tab_layout)?.run {
                    getTabAt(1)?.customView?.findViewById<ImageView>(R.id.tv_msg_tips)
                            ?.run {
                                visibility = if (unreadCount > 0) View.VISIBLE else View.INVISIBLE
                            }
                }
                if (activity != null && activity is MainActivity) {
                    (activity as MainActivity).setUpdateImMsg(unreadCount);
                }
            }
        })
    }

    //初始化tabView
    private fun getTabCustomView(position: Int): View {
        val view = LayoutInflater.from(activity).inflate(R.layout.tab_include_red_meg, null)
        view.findViewById<TextView>(R.id.tv_title).text = titles[position]
        return view
    }

    private fun initTablayout() {
        titles.forEach {
            requireView().findViewById<TabLayout>(R.id.tab_layout).addTab(requireView().findViewById<TabLayout>(R.id.tab_layout).newTab())
        }
        var j = 0
        for (title in titles) {
            val tabAt = requireView().findViewById<TabLayout>(R.id.tab_layout).getTabAt(j)
            tabAt?.customView = getTabCustomView(j)
            if (j == 0) {
                tabAt?.customView?.findViewById<TextView>(R.id.tv_title)?.typeface = Typeface.DEFAULT_BOLD
                tabAt?.customView?.findViewById<TextView>(R.id.tv_title)?.setTextColor(resources.getColor(R.color.color_black_333333))
            }
            j++
        }
        requireView().findViewById<TabLayout>(R.id.tab_layout).addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                requireView().findViewById<NoScrollViewPager>(R.id.view_pager).setCurrentItem(tab.position, false)
                enableMsgNotification(tab.position == 0)
                SensorsDataAutoTrackHelper.trackTabLayoutSelected(this, tab)
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                tab.customView?.findViewById<TextView>(R.id.tv_title)?.typeface = Typeface.DEFAULT
                tab.customView?.findViewById<TextView>(R.id.tv_title)?.setTextColor(resources.getColor(R.color.color_black_ff666666))
            }

            override fun onTabReselected(tab: TabLayout.Tab) {
                tab.customView?.findViewById<TextView>(R.id.tv_title)?.typeface = Typeface.DEFAULT_BOLD
                tab.customView?.findViewById<TextView>(R.id.tv_title)
                        ?.setTextColor(resources.getColor(R.color.color_black_333333))
            }
        })
        requireView().findViewById<NoScrollViewPager>(R.id.view_pager).addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            override fun onPageSelected(position: Int) {
                requireView().findViewById<TabLayout>(R.id.tab_layout).getTabAt(position)!!.select()
            }

            override fun onPageScrollStateChanged(state: Int) {
            }

        })

        requireView().findViewById<TabLayout>(R.id.tab_layout).tabMode = TabLayout.MODE_FIXED
        requireView().findViewById<NoScrollViewPager>(R.id.view_pager).adapter = ViewPagerAdapter(childFragmentManager, getFragments())
        requireView().findViewById<NoScrollViewPager>(R.id.view_pager).offscreenPageLimit = (getFragments().size - 1)

    }


    private fun getFragments(): List<Fragment> {
        var list: MutableList<Fragment> = mutableListOf<Fragment>()
        list.add(ConsultationSubFragment())
        list.add(RecentContactsFragment())
        return list
    }


    fun setBackVissible(isVisible: Boolean = true) {
        this.isBackVisible = isVisible
    }

    fun setBackListener(onListener: View.OnClickListener) {
        this.onBackListener = onListener
    }

    override fun onPause() {
        super.onPause()
        enableMsgNotification(true)
    }
}
