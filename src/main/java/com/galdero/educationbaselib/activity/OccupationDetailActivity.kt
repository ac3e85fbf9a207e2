/*
 * Shows one occupation, whose id arrives in the launch bundle, as two pages kept in step with two
 * tabs, plus a star button that adds or removes the occupation from the user's collection.
 * initData reads the id, builds the pager and tabs, then asks the server whether the occupation is
 * already collected. isCollected is the shared state: the server check sets it, each successful
 * add or cancel updates it, and the click listener reads it to choose which request to send. Every
 * successful add or cancel also posts an event on the default EventBus.
 */
package com.galdero.educationbaselib.activity

import android.os.Bundle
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
import com.galdero.educationbaselib.bean.CollectTypeStatus
import com.galdero.educationbaselib.bean.SimpleData
import com.galdero.educationbaselib.fragment.MajorListOfOccupaitonFragment
import com.galdero.educationbaselib.fragment.OccupationIntroFragment
import com.galdero.educationbaselib.views.ViewPagerAdapter
import com.google.android.material.tabs.TabLayout
import com.shuyu.gsyvideoplayer.GSYVideoManager
import com.yc.lib.api.utils.SysUtils
import org.greenrobot.eventbus.EventBus

/**
 * 职业详情页面
 */
class OccupationDetailActivity : BaseActivity() {
    /**
     * Stays empty until initData, and falls back to "" if the extra is missing.
     */
    private var occupationId=""

    /**
     * Stays false until the check returns, so a tap before then sends an add request.
     */
    private var isCollected=false

    override fun getLayoutView(): Int {
        return R.layout.activity_tablayout_new
    }
    companion object {
        /**
         * Stores the id under "pass_string", the same key initData reads back.
         */
        fun start(occupation_id: String) {
            val bdl = Bundle()
            bdl.putString("pass_string",occupation_id)
            ActivityUtils.startActivity(bdl,
                    OccupationDetailActivity::class.java)
        }
    }

    override fun initData() {
        occupationId=intent?.getStringExtra("pass_string")?:""
        setTitle("职业详情")
        setRightFunctionDrawable(
                R.mipmap.ic_star_black,R.mipmap.ic_star_white,R.mipmap.ic_star_red,R.mipmap.ic_star_red_bg
        )
        // The fragments getter reads occupationId, so the id must be set before the pager is
        // built.
        initViewPager()
        initTablayout()
        checkIsCollected()
    }

    private fun initTablayout(){
        // Tab order must match the fragments list: position 0 is the intro page and position 1 is
        // the related majors page.
        findViewById<TabLayout>(R.id.tablayout).addTab(findViewById<TabLayout>(R.id.tablayout).newTab().setText("职业介绍"))
        findViewById<TabLayout>(R.id.tablayout).addTab(findViewById<TabLayout>(R.id.tablayout).newTab().setText("相关专业"))


        findViewById<TabLayout>(R.id.tablayout).addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener{
            override fun onTabSelected(tab: TabLayout.Tab) {
                findViewById<ViewPager>(R.id.viewpager).setCurrentItem(tab.position,false)

                // Assumes the first child of the TabLayout is the strip of tab views, with each
                // tab's TextView at index 1. The casts throw if that layout differs.
                val mTabStrip = findViewById<TabLayout>(R.id.tablayout).getChildAt(0) as LinearLayout
                //获取当前下标的View
                val mTabView = mTabStrip.getChildAt(tab.position) as LinearLayout
                //获取TabView下的textView
                val mTextView = mTabView.getChildAt(1) as TextView

                //设置字体为粗体
                val tp = mTextView.paint
                tp.isFakeBoldText = true
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                //获取TabLayout下的ViewGroup
                val mTabStrip = findViewById<TabLayout>(R.id.tablayout).getChildAt(0) as LinearLayout
                //获取当前下标的View
                val mTabView = mTabStrip.getChildAt(tab.position) as LinearLayout
                //获取TabView下的textView
                val mTextView = mTabView.getChildAt(1) as TextView

                //取消粗体
                val tp = mTextView.paint
                tp.isFakeBoldText = false
            }
            override fun onTabReselected(tab: TabLayout.Tab) {
            }
        })


        // The first tab is selected as soon as it is added, which happens before the listener is
        // registered, so onTabSelected never runs for it. Its bold text is set here instead.
        val mTabStrip = findViewById<TabLayout>(R.id.tablayout).getChildAt(0) as LinearLayout
        //获取下标为0的View
        val mTabView = mTabStrip.getChildAt(0) as LinearLayout
        //获取TabView下的textView
        val mTextView = mTabView.getChildAt(1) as TextView

        //设置字体为粗体
        val tp = mTextView.paint
        tp.isFakeBoldText = true
    }

    private fun initViewPager() {
        findViewById<ViewPager>(R.id.viewpager).addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }
            override fun onPageSelected(position: Int) {
                // Moves the tab indicator when the user swipes. select() fires onTabSelected,
                // which sets the pager to the page it is already on.
                findViewById<TabLayout>(R.id.tablayout).getTabAt(position)!!.select()

            }
        })
        findViewById<ViewPager>(R.id.viewpager).adapter = (ViewPagerAdapter(supportFragmentManager, fragments))
        // A limit of 2 covers both pages, so neither fragment is destroyed when the user switches
        // tabs.
        findViewById<ViewPager>(R.id.viewpager).offscreenPageLimit = 2
    }

    /**
     * Creates a new list with new fragments on every access, and initViewPager reads it once.
     */
    private val fragments: MutableList<Fragment>
        get() {
            val list: MutableList<Fragment> = ArrayList()
            list.add(OccupationIntroFragment.getInstantce(occupationId))
            list.add(MajorListOfOccupaitonFragment.Instance(occupationId))
            return list
        }
    override fun initListener() {
        // Picks add or cancel from the last known state, not from a fresh server check.
        findViewById<AppCompatImageView>(R.id.ivFunction).setOnClickListener {
            if(isCollected){
                cancelCollect()
            }else{
                addCollect()
            }
        }
    }
    override fun onBackPressed() {
        // When the video player consumes the press to leave full screen, the activity stays open.
        if (GSYVideoManager.backFromWindowFull(this)) {
            return
        }
        super.onBackPressed()
    }

    private fun checkIsCollected(){
        val map = HashMap<String, String>()
        // "type" carries the occupation's collect type code, and "method" names the server route
        // for this request.
        map["type"]=CollectType.OCCUPATION.type.toString()
        map["relative_id"]=occupationId
        map["method"]="collect/collect/is_collect"
        API.getData(NewWishAPIImp.newWishApi.checkIsCollected(map), SimpleData::class.java,
                object : ApiCallBack<SimpleData>{
                    override fun onSuccess(msgCode: Int, msg: String?, datas: SimpleData?) {
                        // Counts as collected only when is_collect equals 1. A null body or any
                        // other value means not collected.
                        isCollected=datas?.is_collect==1
                        setRightFunctionHandled(isCollected)
                    }

                    // On failure the state stays false and the star is left unchanged.
                    override fun onFaild(msgCode: Int, msg: String?) {
                    }
                })
    }

    private fun addCollect(){
        val map = HashMap<String, String>()
        map["type"]=CollectType.OCCUPATION.type.toString()
        map["relative_id"]=occupationId
        map["method"]="collect/collect/store"
        API.getDataIgnoreBody(NewWishAPIImp.newWishApi.addCollected(map),
                object : ApiCallBackIgnoreBody{
                    override fun onSuccess(msgCode: Int, msg: String?) {
                        // State changes only after the server confirms. On failure the toast shows
                        // the server message and isCollected keeps its old value.
                        isCollected=true
                        setRightFunctionHandled(isCollected)
                        // Posts the plain type value, so subscribers elsewhere can refresh their
                        // collection lists.
                        EventBus.getDefault().post(CollectTypeStatus.OCCUPATION_ADD.type)
                    }

                    override fun onFaild(msgCode: Int, msg: String?) {
                        SysUtils.showToast(msg)
                    }
                })
    }

    private fun cancelCollect(){
        val map = HashMap<String, String>()
        map["type"]=CollectType.OCCUPATION.type.toString()
        map["relative_id"]=occupationId
        map["method"]="collect/collect/delete"
        API.getDataIgnoreBody(NewWishAPIImp.newWishApi.cancelCollected(map),
                object : ApiCallBackIgnoreBody{
                    override fun onSuccess(msgCode: Int, msg: String?) {
                        isCollected=false
                        setRightFunctionHandled(isCollected)
                        // Mirrors addCollect, but clears the flag and posts the cancel type.
                        EventBus.getDefault().post(CollectTypeStatus.OCCUPATION_CANCEL.type)
                    }

                    override fun onFaild(msgCode: Int, msg: String?) {
                        SysUtils.showToast(msg)
                    }
                })
    }

    override fun isSimpleModel(): Boolean = true
}
