/*
 * Shows a four-page swipeable guide of full-screen images, with a button that moves to the next
 * page or, on the last page, marks the guide as seen and opens LoginActivity. onCreate calls
 * initView before initData. initView creates the empty view list and the adapter over it, and
 * initData fills the list before attaching the adapter. currentIndex is updated by the page
 * listener and decides what the button does.
 */
package com.galdero.lmsy.ui.activities

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.viewpager.widget.ViewPager
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.SPUtils
import com.galdero.lmsy.R
import com.gyf.immersionbar.ImmersionBar
import kotlinx.android.synthetic.main.activity_view_pager.*

class GuidePageActivity : BaseActivity() {

    // These entries set the page count. The check against index 3 in onPageSelected relies on
    // there being four of them.
    private val pics = intArrayOf(
        R.drawable.bg_lead1,
        R.drawable.bg_lead2,
        R.drawable.bg_lead3,
        R.drawable.bg_lead4
    )
    private var currentIndex: Int = 0
    private var views: ArrayList<View>? = null
    private var vpAdapter: LeadPagerAdapter? = null
    private var mCurrPageStatus: Int = 0

    override fun initImmersionBar() {
        // Requests dark status-bar icons, with 0.2 as the alpha argument.
        ImmersionBar.with(this).statusBarDarkFont(true,0.2f).init()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_view_pager)
        initView()
        initData()
    }

    private fun initView(){
        views = ArrayList()
        vpAdapter = LeadPagerAdapter(views)
        btn_next.setOnClickListener {
            // With four pages, count - 1 is 3, so indices 0 to 2 advance one page and index 3 goes
            // to login.
            if (currentIndex < vpAdapter!!.count - 1) {
                viepager_content.setCurrentItem(currentIndex + 1)
            } else {
                goLogin()
            }
        }
    }

    private fun goLogin() {
        // The preference value "1" is stored before LoginActivity starts. finish then removes the
        // guide from the back stack.
        SPUtils.getInstance().put("firstToGuidePage", "1")
        ActivityUtils.startActivity(LoginActivity::class.java)
        finish()
    }

    private fun initData() {
        //初始化引导图列表
        val lp = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        for (pic in pics.indices) {
            val iv = ImageView(this)
            iv.layoutParams = lp
            iv.setImageResource(pics[pic])
            views!!.add(iv)
        }
        viepager_content.adapter = vpAdapter
        viepager_content.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            override fun onPageSelected(position: Int) {
                currentIndex = position
                // The button is visible only on the last page, index 3, and is gone on the others.
                if (currentIndex == 3) {
                    btn_next.visibility = View.VISIBLE
                } else {
                    btn_next.visibility = View.GONE
                }
            }
        })
    }

}
