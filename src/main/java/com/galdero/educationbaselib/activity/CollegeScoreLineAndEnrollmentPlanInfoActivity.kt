/*
 * Shows a college's score lines, enrollment plan and subject requirements as four tabbed fragment
 * pages, with a star button that collects or uncollects the college. initData reads the id, name
 * and starting page from the intent extras. It then builds the pager and tabs, jumps to the
 * requested page and asks the server whether the college is already collected. Tabs and pager are
 * linked both ways: selecting a tab moves the pager and bolds its label, and a swipe selects the
 * matching tab. isCollected is the shared state: it drives the star icon, decides whether a click
 * adds or removes the collection, and changes only after a server success.
 */
package com.galdero.educationbaselib.activity

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager

import com.blankj.utilcode.util.ActivityUtils
import com.galdero.educationbaselib.R
import com.galdero.educationbaselib.api.NewWishAPIImp
import com.galdero.educationbaselib.api.server.API
import com.galdero.educationbaselib.api.server.ApiCallBack
import com.galdero.educationbaselib.api.server.ApiCallBackIgnoreBody
import com.galdero.educationbaselib.bean.CollectType
import com.galdero.educationbaselib.bean.CollectTypeStatus
import com.galdero.educationbaselib.bean.SimpleData
import com.galdero.educationbaselib.fragment.EnrollmentPlanFragment
import com.galdero.educationbaselib.fragment.ExamRequireFragment
import com.galdero.educationbaselib.fragment.FractionalLineOfCollegeFragment
import com.galdero.educationbaselib.fragment.FractionalLineOfCollegeMajorFragment
import com.galdero.educationbaselib.views.ViewPagerAdapter
import com.google.android.material.tabs.TabLayout
import com.yc.lib.api.utils.SysUtils
import kotlinx.android.synthetic.main.activity_tablayout_new.*

import org.greenrobot.eventbus.EventBus

class CollegeScoreLineAndEnrollmentPlanInfoActivity : BaseActivity() {

    override fun getLayoutView(): Int {
        return R.layout.activity_tablayout_new
    }

    /**
     * Index of the page to show first, expected to be one of the companion constants 0 to 3, which
     * follow the tab and fragment order.
     */
    private var openPage = 0
    private var collegeId = 0
    private var collegeName = ""
    /**
     * Whether the server reports this college as collected; it stays false until checkIsCollected
     * gets a successful reply.
     */
    private var isCollected = false
    override fun initData() {
        openPage = intent.getIntExtra("page", 0)
        collegeId = intent.getIntExtra("id", 0)
        collegeName = intent.getStringExtra("collegeName") ?: ""
        setTitle(collegeName)
        setRightFunctionDrawable(
            R.mipmap.ic_star_black,
            R.mipmap.ic_star_white,
            R.mipmap.ic_star_red,
            R.mipmap.ic_star_red_bg
        )
        ivFunction.visibility = View.VISIBLE
        // The pager listener is set up before the tabs exist, so that setting currentItem
        // afterwards can reach onPageSelected and select the matching tab.
        initViewPager()
        initTablayout()
        // For openPage 2 the pager moves from page 0 to 2, onPageSelected selects tab 2 and its
        // label is bolded. For 0 the pager is already there, so no callback fires, and
        // initTablayout bolds that case itself.
        viewpager.currentItem = openPage
        checkIsCollected()

    }

    /**
     * The four tabs must be added in the same order as the fragments from getFragments and the
     * companion constants, because tab positions and page indexes are used interchangeably.
     */
    private fun initTablayout() {
        tablayout.addTab(tablayout.newTab().setText("专业分数线"))
        tablayout.addTab(tablayout.newTab().setText("院校分数线"))
        tablayout.addTab(tablayout.newTab().setText("招生计划"))
        tablayout.addTab(tablayout.newTab().setText("选考要求"))

        tablayout.addOnTabSelectedListener(object :
            TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                viewpager.setCurrentItem(tab.position, false)
                // Walks the tab strip: child 0 of the TabLayout, then the tab view at this
                // position, then its child at index 1, which is expected to be the label TextView.
                // A different internal layout would make these casts throw ClassCastException.
                val textView =
                    tablayout.getChildAt(0).let {
                        it as LinearLayout
                    }.getChildAt(tab.position).let {
                        it as LinearLayout
                    }.getChildAt(1).let {
                        it as TextView
                    }
                // Fake bold thickens the strokes on the paint without switching typeface, marking
                // the selected tab.
                textView.paint.let {
                    it.isFakeBoldText = true
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                val textView =
                    tablayout.getChildAt(0).let {
                        it as LinearLayout
                    }.getChildAt(tab.position).let {
                        it as LinearLayout
                    }.getChildAt(1).let {
                        it as TextView
                    }
                textView.paint.let {
                    it.isFakeBoldText = false
                }
            }

            override fun onTabReselected(tab: TabLayout.Tab) {
            }

        })
        // TabLayout selects the first tab automatically when it is added, before the listener
        // above is attached, so onTabSelected never bolds it. This branch bolds it by hand when
        // the screen opens on page 0.
        if (openPage == FRACTIONAL_LINE_OF_COLLEGE_MAJOR) {
            val textView =
                tablayout.getChildAt(0).let {
                    it as LinearLayout
                }.getChildAt(0).let {
                    it as LinearLayout
                }.getChildAt(1).let {
                    it as TextView
                }
            textView.paint.let {
                it.isFakeBoldText = true
            }
        }
    }


    private fun initViewPager() {
        viewpager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            override fun onPageSelected(position: Int) {
                // Keeps the tab strip in step with swipes; selecting the tab also runs
                // onTabSelected, which sets the same page again and bolds its label.
                tablayout.getTabAt(position)?.select() ?: throw NullPointerException()
            }
        })
        viewpager.adapter =
            ViewPagerAdapter(supportFragmentManager, getFragments())
        // With four pages, a limit of 3 keeps every fragment alive once created, so switching tabs
        // does not rebuild them.
        viewpager.offscreenPageLimit = 3
    }

    companion object {

        const val FRACTIONAL_LINE_OF_COLLEGE_MAJOR = 0
        const val FRACTIONAL_LINE_OF_COLLEGE = 1
        const val ENROLLMENT_PLAN = 2
        const val EAXM_REQUIREMENT = 3

        /**
         * The extras keys id, page and collegeName must match those read in initData. A null id
         * becomes 0 and a null name becomes an empty string.
         */
        fun start(collegeId: Int?, collegeName: String?, defaultPage: Int = 0) {
            val bundle = Bundle()
            bundle.putInt("id", collegeId ?: 0)
            bundle.putInt("page", defaultPage)
            bundle.putString("collegeName", collegeName.orEmpty())
            ActivityUtils.startActivity(
                bundle,
                CollegeScoreLineAndEnrollmentPlanInfoActivity::class.java
            )
        }
    }

    private fun getFragments(): List<Fragment> {
        return ArrayList<Fragment>().apply {
            add(
                FractionalLineOfCollegeMajorFragment.Instance(
                    collegeId, collegeName
                )
            )//专业分数线
            add(FractionalLineOfCollegeFragment.Instance(collegeId))//院校分数线
            add(EnrollmentPlanFragment.Instance(collegeId, collegeName))//招生计划
            add(ExamRequireFragment.Instance(collegeId, collegeName))//选考要求

        }
    }

    /**
     * The star toggles on the current isCollected value. Because the flag only flips on server
     * success, a failed request leaves both the star and the action of the next click unchanged.
     */
    override fun initListener() {
        ivFunction.setOnClickListener {
            if (isCollected) {
                cancelCollect()
            } else {
                addCollect()
            }
        }

    }

    private fun checkIsCollected() {
        val params = HashMap<String, String>()
        params["type"] = CollectType.COLLEGE.type.toString()
        params["relative_id"] = collegeId.toString()
        // A null body counts as not collected, and only is_collect equal to 1 marks the college as
        // collected; the star is redrawn either way.
        val result: (parseData: SimpleData?) -> Unit =
            { parseData ->
                parseData?.let {
                    isCollected = it.is_collect == 1
                } ?: run {
                    isCollected = false
                }
                setRightFunctionHandled(isCollected)
            }
        val call = object : ApiCallBack<SimpleData> {
            override fun onSuccess(msgCode: Int, msg: String?, data: SimpleData?) {
                result(data)
            }

            // On failure nothing is updated, so the star keeps its initial, uncollected look.
            override fun onFaild(msgCode: Int, msg: String?) {
            }
        }
        params["method"] = "collect/collect/is_collect"
        API.getData(NewWishAPIImp.newWishApi.checkIsCollected(params), SimpleData::class.java, call)
    }

    private fun addCollect() {
        val params = HashMap<String, String>()
        params["type"] = CollectType.COLLEGE.type.toString()
        params["relative_id"] = collegeId.toString()
        val result = object : ApiCallBackIgnoreBody {
            override fun onSuccess(msgCode: Int, msg: String?) {
                isCollected = true
                setRightFunctionHandled(isCollected)
                // Posts the add status so that EventBus subscribers elsewhere can refresh their
                // collection state.
                EventBus.getDefault().post(CollectTypeStatus.COLLEGE_SCORE_LINE_ENCROLL_ADD.type)
            }

            // The server message is shown as a toast, and isCollected keeps its previous value.
            override fun onFaild(msgCode: Int, msg: String?) {
                SysUtils.showToast(msg)
            }
        }
        params["method"] = "collect/collect/store"
        API.getDataIgnoreBody(NewWishAPIImp.newWishApi.addCollected(params), result)

    }

    private fun cancelCollect() {
        val params = HashMap<String, String>()
        params["type"] = CollectType.COLLEGE.type.toString()
        params["relative_id"] = collegeId.toString()
        val result = object : ApiCallBackIgnoreBody {
            override fun onSuccess(msgCode: Int, msg: String?) {
                isCollected = false
                setRightFunctionHandled(isCollected)
                // Posts the cancel status, the counterpart of the event sent by addCollect.
                EventBus.getDefault().post(CollectTypeStatus.COLLEGE_SCORE_LINE_ENCROLL_CANCEL.type)
            }

            override fun onFaild(msgCode: Int, msg: String?) {
                SysUtils.showToast(msg)
            }
        }
        params["method"] = "collect/collect/delete"
        API.getDataIgnoreBody(NewWishAPIImp.newWishApi.cancelCollected(params), result)

    }

    override fun isSimpleModel(): Boolean {
        return true
    }

}
