/*
 * Shows one major's detail screen: a ViewPager with two fragment pages, a matching two-tab
 * TabLayout, and a star icon for adding or removing the major from the user's collection. initData
 * reads the intent extras, sets the title, builds the pager and then adds the tabs. Listeners on
 * the tabs and the pager keep the selected tab and the visible page in step. Collection only works
 * after setCollectId has stored the id and collect type, which also queries the server for the
 * current state. Each star tap then adds or deletes the collection and flips isCollected only when
 * the request succeeds.
 */
package com.galdero.educationbaselib.activity

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.blankj.utilcode.util.ActivityUtils
import com.galdero.educationbaselib.R
import com.galdero.educationbaselib.api.NewWishAPIImp
import com.galdero.educationbaselib.api.server.API
import com.galdero.educationbaselib.api.server.ApiCallBack
import com.galdero.educationbaselib.api.server.ApiCallBackIgnoreBody
import com.galdero.educationbaselib.bean.CollectType
import com.galdero.educationbaselib.bean.SimpleData
import com.galdero.educationbaselib.fragment.CollegeMajorDetailFragment
import com.galdero.educationbaselib.fragment.CollegeOfMajorFragment
import com.galdero.educationbaselib.fragment.MajorDetailFragment
import com.galdero.educationbaselib.views.ViewPagerAdapter
import com.google.android.material.tabs.TabLayout
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.yc.lib.api.utils.SysUtils
import org.greenrobot.eventbus.EventBus

/**
 * 专业详情页
 * 接收参数
 *  collegeId:对应院校id，用来判断是从院校查看的专业详情还是从专业进入的专业详情
 *  majorId:专业id
 *  majorName:专业名称
 */
class MajorDetailActivity : BaseActivity() {
    /**
     * 从院校查看的专业详情时为院校id，否则为-1
     */
    private var collegeId = -1

    /**
     * 专业id
     */
    private var majorId = -1

    /**
     * 专业名称
     */
    private var majorName = ""

    /**
     * 页面是否已被收藏，如果未被收藏，则未收藏图标，
     * 否则为已收藏图标
     */
    private var isCollected = false

    /**
     * 收藏id
     */
    private var collectId = -1

    /**
     * Collect type sent with every collect request. It starts as MAJOR and is reassigned in
     * setCollectId from collegeId.
     */
    private var type: Int = CollectType.MAJOR.type

    override
    fun getLayoutView(): Int {
        return R.layout.activity_tablayout_new
    }

    override
    fun initData() {
        // Both ids fall back to -1 when the extra is missing. start always puts collegeId, mapping
        // null to -1, but maps a null majorId to 0.
        collegeId = intent.getIntExtra("collegeId", -1)
        majorId = intent.getIntExtra("majorId", -1)

        majorName = intent.getStringExtra("majorName") ?: ""
        setTitle(majorName)
        setRightFunctionDrawable(R.mipmap.ic_star_black, R.mipmap.ic_star_white, R.mipmap.ic_star_red, R.mipmap.ic_star_red_bg)

        val line = findViewById<View>(R.id.line)
        line.visibility = View.VISIBLE
        initViewPager()
        initTablayout()
    }

    private fun initTablayout() {
        findViewById<TabLayout>(R.id.tablayout).apply {
            addTab(newTab().setText("专业概况"))
            addTab(newTab().setText("开设院校"))
        }
        findViewById<TabLayout>(R.id.tablayout).addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override
            fun onTabReselected(tab: TabLayout.Tab) {
            }

            /**
             * 选中事件
             */
            override
            fun onTabSelected(tab: TabLayout.Tab) {
                // Jumps without animation. Moving the pager fires onPageSelected, which selects
                // this same tab again; that only reaches the empty onTabReselected, so the two
                // listeners do not loop.
                findViewById<ViewPager>(R.id.viewpager).setCurrentItem(tab.position, false)
                val tabStrip = findViewById<TabLayout>(R.id.tablayout).getChildAt(0)
                // Walks the TabLayout's internal views: child 0 is the tab strip, each tab view is
                // a LinearLayout, and its child at index 1 is the label TextView. Any other
                // structure makes these casts throw ClassCastException.
                val textPaint = (((tabStrip as LinearLayout).getChildAt(tab.position) as LinearLayout).getChildAt(1) as TextView).paint
                textPaint.isFakeBoldText = true
                SensorsDataAutoTrackHelper.trackTabLayoutSelected(this, tab)
            }

            /**
             * 取消选中时，文字取消加粗
             */
            override
            fun onTabUnselected(tab: TabLayout.Tab) {
                val tabStrip = findViewById<TabLayout>(R.id.tablayout).getChildAt(0)
                val textPaint = (((tabStrip as LinearLayout).getChildAt(tab.position) as LinearLayout).getChildAt(1) as TextView).paint
                textPaint.isFakeBoldText = false
            }
        })

        // 把选中的tab文字设置成加粗状态
        val tabStrip = findViewById<TabLayout>(R.id.tablayout).getChildAt(0)
        // The first addTab already selected tab 0 before the listener was attached, so
        // onTabSelected never ran for it and its label is bolded here by hand.
        val textPaint = (((tabStrip as LinearLayout).getChildAt(0) as LinearLayout).getChildAt(1) as TextView).paint
        textPaint.isFakeBoldText = true
    }

    private fun initViewPager() {
        findViewById<ViewPager>(R.id.viewpager).addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override
            fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            override
            fun onPageSelected(position: Int) {
                // The !! holds because getFragments always returns two pages, matching the two
                // tabs added in initTablayout.
                findViewById<TabLayout>(R.id.tablayout).getTabAt(position)!!.select()
            }
        })
        //设置Viewpager的Adapter
        findViewById<ViewPager>(R.id.viewpager).adapter = com.galdero.educationbaselib.views.ViewPagerAdapter(supportFragmentManager, getFragments())
        // 预加载页面数为2
        findViewById<ViewPager>(R.id.viewpager).offscreenPageLimit = 2
    }

    private fun getFragments(): List<Fragment> {
        return ArrayList<Fragment>().apply {
            // A negative collegeId means the page was opened from the major itself. For example,
            // collegeId 12 builds CollegeMajorDetailFragment(12, majorId) instead. The second page
            // always receives collegeId, even when it is -1.
            if (collegeId < 0)
                add(MajorDetailFragment.Instance(majorId))
            else
                add(CollegeMajorDetailFragment.Instance(collegeId, majorId))
            add(CollegeOfMajorFragment.Instance(collegeId, majorId))
        }
    }

    override
    fun initListener() {
        // Picks the request from the last confirmed state. isCollected changes only in the success
        // callbacks, so a second tap before a reply sends the same request again.
        findViewById<AppCompatImageView>(R.id.ivFunction).setOnClickListener {
            // 删除收藏
            if (isCollected) {
                cancelCollect()
            } else { // 收藏
                addCollect()
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
    }

    /**
     * Null or blank names are ignored, so the title set from the intent stays.
     */
    fun setMajorName(majorName: String?) {
        if (majorName.isNullOrBlank()) return
        setTitle(majorName)
    }

    /**
     * Negative ids are ignored, leaving collectId at -1 and the icon's visibility unchanged. For
     * example, collegeId -1 gives type MAJOR, while collegeId 5 gives COLLEGE_MAJOR.
     */
    fun setCollectId(collectId: Int) {
        if (collectId < 0) return
        this.collectId = collectId
        findViewById<AppCompatImageView>(R.id.ivFunction).visibility = View.VISIBLE
        // 设置收藏的类型
        type = if (collegeId < 0) {
            // 如果未传入collegeId，表示是从专业进入专业详情
            CollectType.MAJOR.type
        } else {
            // 传入了collegeId, 表示是从院校进入专业详情
            CollectType.COLLEGE_MAJOR.type
        }
        // 检查该页面是否被收藏
        checkIsCollected()
    }

    /**
     * With the default true, hides the tab row and pager and shows the empty layout; false
     * restores them.
     */
    fun setEmpty(empty:Boolean = true){
        if (empty){
            findViewById<LinearLayout>(R.id.ll_tab).visibility = View.GONE
            findViewById<ViewPager>(R.id.viewpager).visibility = View.GONE
            findViewById<View>(R.id.layout_empty).visibility = View.VISIBLE
        } else {
            findViewById<LinearLayout>(R.id.ll_tab).visibility = View.VISIBLE
            findViewById<ViewPager>(R.id.viewpager).visibility = View.VISIBLE
            findViewById<View>(R.id.layout_empty).visibility = View.GONE
        }
    }

    /**
     * 检查该页面是否被收藏
     */
    private fun checkIsCollected() {
        // The three collect requests build the same map of type and relative_id (the stored
        // collectId). They differ only in the method route and the API call.
        val map: MutableMap<String, String> = HashMap()
        map["type"] = type.toString()
        map["relative_id"] = collectId.toString()
        val callBack: ApiCallBack<SimpleData> = object : ApiCallBack<SimpleData> {
            override fun onSuccess(msgCode: Int, msg: String?, data: SimpleData?) {
                // Only is_collect equal to 1 counts as collected; null data or any other value
                // shows the uncollected icon. On failure nothing changes.
                isCollected = data?.is_collect == 1
                setRightFunctionHandled(isCollected)

            }

            override fun onFaild(code: Int, msg: String?) {

            }
        }
        map["method"] = "collect/collect/is_collect"
        API.getData(NewWishAPIImp.newWishApi.checkIsCollected(map), SimpleData::class.java, callBack)
    }

    /**
     * 添加收藏
     */
    private fun addCollect() {
        val map: MutableMap<String, String> = HashMap()
        map["type"] = type.toString()
        map["relative_id"] = collectId.toString()
        val callback: ApiCallBackIgnoreBody = object : ApiCallBackIgnoreBody {
            override fun onSuccess(msgCode: Int, msg: String?) {
                // The icon changes only after the server confirms. A failure shows the server
                // message and leaves isCollected as it was.
                isCollected = true
                setRightFunctionHandled(isCollected)
            }

            override fun onFaild(msgCode: Int, msg: String?) {
                SysUtils.showToast(msg);
            }
        }
        map["method"] = "collect/collect/store"
        API.getDataIgnoreBody(NewWishAPIImp.newWishApi.addCollected(map), callback)
    }

    /**
     * 取消收藏
     */
    private fun cancelCollect() {
        val map: MutableMap<String, String> = HashMap()
        map["type"] = type.toString()
        map["relative_id"] = collectId.toString()
        val callback: ApiCallBackIgnoreBody = object : ApiCallBackIgnoreBody {
            override fun onSuccess(msgCode: Int, msg: String?) {
                isCollected = false
                setRightFunctionHandled(isCollected)
                // After a successful delete, the Int collect type is posted on the default
                // EventBus for any subscriber to Int events. Adding a collection posts nothing.
                EventBus.getDefault().post(type)
            }

            override fun onFaild(msgCode: Int, msg: String?) {
                SysUtils.showToast(msg);
            }
        }
        map["method"] = "collect/collect/delete"
        API.getDataIgnoreBody(NewWishAPIImp.newWishApi.cancelCollected(map), callback)
    }

    override
    fun isSimpleModel(): Boolean {
        return true
    }


    companion object {
        /**
         * 跳转专业详情
         * @param collegeId 院校id
         */
        fun start(collegeId: Int? = -1, majorId: Int?, majorName: String?) {
            // Launches through ActivityUtils, so callers pass no Context. The extras use the same
            // keys that initData reads.
            val bundle = Bundle()
            bundle.putInt("collegeId", collegeId ?: -1)
            bundle.putInt("majorId", majorId ?: 0)
            bundle.putString("majorName", majorName ?: "")
            ActivityUtils.startActivity(bundle, MajorDetailActivity::class.java)
        }
    }
}
