/*
 * Loads occupation categories from the server and, once they arrive, builds one list page per
 * category in a ViewPager plus a matching tab in a TabLayout, with a popup offering the same
 * categories. Selection stays in sync across the three: paging selects the tab and updates the
 * popup, tapping a tab moves the pager, and tapping a popup item moves the pager, whose page
 * listener then updates the tab. The shared occuptationTypes list carries the current category in
 * its isSelected flags, and its indexes line up with both pages and tabs.
 */
package com.galdero.educationbaselib.activity

import android.view.View
import android.view.animation.DecelerateInterpolator
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.LogUtils
import com.galdero.educationbaselib.R
import com.galdero.educationbaselib.api.NewWishAPIImp
import com.galdero.educationbaselib.api.server.API
import com.galdero.educationbaselib.api.server.ApiCallBackList
import com.galdero.educationbaselib.bean.OccupationType
import com.galdero.educationbaselib.fragment.OccupationListFragment
import com.galdero.educationbaselib.utils.isFastClick
import com.galdero.educationbaselib.views.ViewPagerAdapter
import com.galdero.educationbaselib.views.dialog.CustomeOccupationPopView
import com.google.android.material.tabs.TabLayout
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.interfaces.SimpleCallback

class SearchOccupationActivity : BaseActivity() {
    /**
     * Starts empty and is replaced by the server list in onSuccess; initTable and the popup both
     * read it, so they must only run after that assignment.
     */
    var occuptationTypes : List<OccupationType> = ArrayList<OccupationType>()
    /**
     * Non-null only while a popup exists; onDismiss clears it so the next open builds a fresh
     * popup that copies the current selection flags.
     */
    var customeOccupationPopView : CustomeOccupationPopView? = null

    override fun getLayoutView(): Int {
        return R.layout.activity_tablayout_new
    }

    override fun initData() {
        setTitle("职业大全")
        findViewById<AppCompatImageView>(R.id.ivFunction).setImageResource(R.mipmap.ic_search)
        findViewById<AppCompatImageView>(R.id.ivFunction).visibility = View.VISIBLE
        getOccupationTypes()

    }
    override fun initListener() {
        findViewById<AppCompatImageView>(R.id.ivFunction).setOnClickListener {
            ActivityUtils.startActivity(SearchOccupationHistoryActivity::class.java)
        }
        findViewById<ImageView>(R.id.ivShowAll).setOnClickListener {
            // Skips rapid repeat taps so two popups are not built before the field is set.
            if (isFastClick()){
                return@setOnClickListener
            }
            showPopView()
        }
    }
    private fun showPopView() {
        if (customeOccupationPopView == null) {
            LogUtils.d("showPopView", "isInitialized")
            customeOccupationPopView  = this.let {
                XPopup.Builder(it)
                    .atView(findViewById<LinearLayout>(R.id.ll_tab))
                    .setPopupCallback(object : SimpleCallback() {
                        override fun onCreated() {
                            super.onCreated()
                            // onCreated runs after the builder result has been stored in the
                            // field, so these safe calls reach the new popup.
                            customeOccupationPopView?.setDatas(occuptationTypes)
                            customeOccupationPopView?.setOnItemClickLisener(object : CustomeOccupationPopView.ItemClickLisner {
                                override fun clickItem(position: Int) {
                                    findViewById<ViewPager>(R.id.viewpager)
                                        .setCurrentItem(position, true)
                                    // Clears every flag, then marks the chosen index; the smooth
                                    // setCurrentItem above also fires onPageSelected, which
                                    // repeats this and selects the matching tab.
                                    occuptationTypes.map {
                                        it.isSelected= false
                                    }
                                    occuptationTypes[position].isSelected = true
                                }
                            })
                        }

                        override fun onShow() {
                            showImageAnimal(true)
                        }
                        override fun onDismiss() {
                            showImageAnimal(false)
                            // Dropping the reference makes the next showPopView build a new popup
                            // instead of reshowing this one.
                            customeOccupationPopView = null
                        }
                    })
                    .asCustom(CustomeOccupationPopView(it))
            } as CustomeOccupationPopView
        }
        customeOccupationPopView?.show()
    }
    /**
     * Rotates the arrow to 180 degrees while the popup is open and back to 0 on close, over 100
     * ms.
     */
    fun showImageAnimal(isShow : Boolean){
        ViewCompat.animate(findViewById<ImageView>(R.id.ivShowAll)).setDuration(100)
            .setInterpolator(DecelerateInterpolator())
            .rotation(if (isShow) 180f else 0f).start()

    }

    private fun getOccupationTypes() {
        showLoading()
        API.getListWithoutPage(NewWishAPIImp.newWishApi.getOccupationTypes(
            hashMapOf(
                "method" to "occupation/type"
            )
        ), OccupationType::class.java, object : ApiCallBackList<OccupationType> {
            // The divider always appears on success; the expand arrow appears whenever the list is
            // non-null, even if empty, but pages and tabs are only built for a non-empty list,
            // with the first category preselected.
            override fun onSuccess(msgCode: Int, msg: String?, dataList: MutableList<OccupationType>?) {
                dismissLoading()
                findViewById<View>(R.id.line).visibility = View.VISIBLE
                if (dataList != null) {
                    if (dataList.isNotEmpty()){
                        dataList[0].isSelected = true
                        occuptationTypes = dataList
                        initTable()
                    }
                    findViewById<ImageView>(R.id.ivShowAll).visibility = View.VISIBLE
                }
            }
            // On failure only the loading indicator is removed, leaving pages, tabs and the arrow
            // hidden.
            override fun onFaild(msgCode: Int, msg: String?) {
                dismissLoading()
            }
        })
    }

    private fun initTable() {
        initViewPager()
        initTablayout()
    }

    private fun initViewPager() {
        findViewById<ViewPager>(R.id.viewpager).addOnPageChangeListener(object :
            ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {


            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            override fun onPageSelected(position: Int) {
                // The non-null assertion holds because tabs and pages are both created from the
                // same list, one per category.
                findViewById<TabLayout>(R.id.tablayout).getTabAt(position)!!.select()
                occuptationTypes.map {
                    it.isSelected= false
                }
                occuptationTypes[position].isSelected = true
                customeOccupationPopView?.setSelect(position)
            }
        })

        // Fragments are built in list order, so page i shows category i.
        findViewById<ViewPager>(R.id.viewpager).adapter = ViewPagerAdapter(supportFragmentManager, getFragments())
        // Setting the limit to the category count keeps every page alive, e.g. 8 categories keep
        // all 8 fragments loaded instead of recreating them while swiping.
        findViewById<ViewPager>(R.id.viewpager).offscreenPageLimit = occuptationTypes.size
    }

    private fun getFragments() : List<Fragment>{
        val fragments = ArrayList<Fragment>()
        occuptationTypes.map {
            // Each fragment is created from its category's type_id.
            fragments.add(OccupationListFragment.Instance(it.type_id))
        }

        return fragments
    }


    private fun initTablayout() {
        occuptationTypes.map {
            // Tabs are added in the same order as the fragments, so tab positions equal page
            // positions.
            findViewById<TabLayout>(R.id.tablayout).addTab(findViewById<TabLayout>(R.id.tablayout).newTab().setText(it.occupationTypeName))
        }
        findViewById<TabLayout>(R.id.tablayout).tabMode = TabLayout.MODE_SCROLLABLE
        // The listener is attached after the tabs are added, so the automatic selection of the
        // first added tab does not reach it; that is why the first tab is bolded by hand below.
        findViewById<TabLayout>(R.id.tablayout).addOnTabSelectedListener(object :
            TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab) {
            }

            // The tab strip is the TabLayout's first child and each tab view's second child is its
            // title; this removes the bold from the tab being left.
            override fun onTabUnselected(tab: TabLayout.Tab) {
                (findViewById<TabLayout>(R.id.tablayout).getChildAt(0) as LinearLayout).getChildAt(tab.position).let {
                    ((it as LinearLayout).getChildAt(1) as TextView).paint.isFakeBoldText = false
                }
            }

            override fun onTabSelected(tab: TabLayout.Tab) {
                // Jumps without animation; the resulting onPageSelected reselects this same tab,
                // which only reaches the empty onTabReselected.
                findViewById<ViewPager>(R.id.viewpager).setCurrentItem(tab.position, false)
                (findViewById<TabLayout>(R.id.tablayout).getChildAt(0) as LinearLayout).getChildAt(tab.position).let {
                    ((it as LinearLayout).getChildAt(1) as TextView).paint.isFakeBoldText = true
                }

            }

        })

        // the tab's title TextView is the second child of each tab view; bold the first tab initially
        (findViewById<TabLayout>(R.id.tablayout).getChildAt(0) as LinearLayout).getChildAt(0).let {
            ((it as LinearLayout).getChildAt(1) as TextView).paint.isFakeBoldText = true
        }
    }

    override fun isSimpleModel(): Boolean {
        return true
    }


}
