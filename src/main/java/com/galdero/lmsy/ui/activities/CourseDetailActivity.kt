/*
 * Loads one course by the goods id in the intent, binds its cover, tutor, price, video list and
 * introduction blocks, and pages its comments. getDetail stores the response in mData and then
 * runs initData and getComment, so the click handlers act only once mData is set. Layout listeners
 * record the window offsets of three section titles and the container height. The scroll listener
 * and the three tabs use these to keep the highlighted tab in step with the scroll position, while
 * isClickStated pauses scroll-driven switching during a tab-driven scroll. The order and
 * membership screens are opened for a result, and RESULT_OK reloads the detail.
 */
package com.galdero.lmsy.ui.activities

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.view.ViewTreeObserver

import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager

import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ToastUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.galdero.lmsy.R
import com.galdero.lmsy.adapters.CommentAdapter
import com.galdero.lmsy.adapters.ContentAdapter
import com.galdero.lmsy.adapters.CourseDetailAdapter
import com.galdero.lmsy.api.ApiCallBack
import com.galdero.lmsy.api.ApiCallBackList
import com.galdero.lmsy.api.ApiCallBackListWithTotal
import com.galdero.lmsy.data.APIImp
import com.galdero.lmsy.data.Comment
import com.galdero.lmsy.data.CourseDetail
import com.galdero.lmsy.data.VipItemInfo
import com.galdero.lmsy.ui.widget.EmptyView
import com.galdero.lmsy.utils.DisplayUtils
import com.galdero.lmsy.utils.ShareContent
import com.galdero.lmsy.utils.count2Fit
import com.galdero.lmsy.utils.dealNoReqestData
import com.galdero.educationbaselib.utils.isFastClick
import com.galdero.lmsy.utils.shareDialog
import com.google.android.material.appbar.AppBarLayout
import com.gyf.immersionbar.ImmersionBar
import com.sensorsdata.analytics.android.sdk.ScreenAutoTracker
import com.yc.lib.api.utils.ImageLoaderUtil
import com.yc.lib.api.utils.SysUtils

import kotlinx.android.synthetic.main.activity_course_detail.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject

/**
 * Request code for the order screen opened from btn_pay.
 */
const val REQEUST_CODE_PAY = 279

/**
 * Request code shared by both membership screens opened from iv_bg; onActivityResult treats it the
 * same as REQEUST_CODE_PAY.
 */
const val REQEUST_CODE_OPEN_VIP = 280

class CourseDetailActivity : BaseActivity(), ScreenAutoTracker {

    /**
     * Last loaded course. It is null until the first getDetail succeeds, and the click handlers
     * check it before acting.
     */
    private var mData: CourseDetail? = null

    /**
     * Mirrors the server's is_collect value and decides whether doCollectAction deletes or stores
     * the collect.
     */
    private var isCollected = false

    /**
     * Container height minus two 50dp bars, in pixels. It is subtracted from each section offset
     * to get the scrollY at which that section counts as reached.
     */
    private var nestHigh: Int = 0
    /**
     * Window y of each section title. These are refreshed on every layout pass and stay 0 until
     * the first pass.
     */
    private var subTitle1Height: Int = 0
    private var subTitle2Height: Int = 0
    private var subTitle3Height: Int = 0

    /**
     * True while a tab tap is driving a smooth scroll, so the scroll listener does not reselect
     * tabs mid-scroll. Any touch on the content, or the toolbar reappearing, clears it.
     */
    private var isClickStated = false
    /**
     * Whether the toolbar is currently treated as shown. It lets onOffsetChanged act only when
     * that state flips, not on every offset.
     */
    private var isTitleTop = true

    private var goodsId = ""
    /**
     * Cursor for comment paging: empty for the first page, then the id of the last comment
     * received.
     */
    private var itemId = ""

    private val commentAdapter = CommentAdapter(R.layout.item_comment, arrayListOf())

    private val videoAdapter by lazy {
        CourseDetailAdapter(R.layout.item_course_video, arrayListOf())
    }

    private val contentAdapter by lazy {
        ContentAdapter(arrayListOf())
    }

    override fun initImmersionBar() {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_course_detail)

        ImmersionBar.with(this).statusBarDarkFont(true, 0.2f)
                .titleBar(R.id.app_bar_layout)
                .statusBarColor(R.color.white)
                .init()
        // A missing extra becomes an empty goods id, which is still sent with the detail and
        // comment requests.
        goodsId = intent.getStringExtra("PASS_STRING") ?: ""
        recycler_view.layoutManager = LinearLayoutManager(this@CourseDetailActivity)
        recycler_view.adapter = videoAdapter
        recycler_course_content.layoutManager = LinearLayoutManager(this@CourseDetailActivity)
        recycler_course_content.adapter = contentAdapter
        recycler_comment.layoutManager = LinearLayoutManager(this@CourseDetailActivity)
        recycler_comment.adapter = commentAdapter
        commentAdapter.setShowBelong(true)
        TAG = "Courser_scroll"
        // Load-more relies on the itemId cursor, so no page counter is kept for comments.
        commentAdapter.loadMoreModule.setOnLoadMoreListener { getComment() }
        initListener()
        getDetail()
    }

    private fun getDetail() {
        showLottie()
        val map = hashMapOf<String, String>()
        map["goods_id"] = goodsId
        APIImp.getCourseDetail(map, object : ApiCallBack<CourseDetail> {
            override fun onSuccess(msgCode: Int, msg: String?, data: CourseDetail?) {
                dismissLottie()
                data?.run {
                    mData = this
                    initData()
                    getComment()
                }
            }

            // Only these three codes show the server message and close the screen. Any other
            // failure just hides the loading animation and leaves the screen as it is.
            override fun onFaild(msgCode: Int, msg: String?) {
                dismissLottie()
                when (msgCode) {
                    910604, 910605, 910705 -> {
                        ToastUtils.showShort(msg.toString())
                        finish()
                    }
                }
            }
        })
    }

    private fun initData() {
        mData?.run {
            ImageLoaderUtil.loadNormal(cover, iv_course, R.drawable.bg_default)
            Glide.with(this@CourseDetailActivity).load(share_detail.share_cover)
            Glide.with(this@CourseDetailActivity).load(tutor_avatar)
                    .apply(RequestOptions().error(R.drawable.ic_default).centerCrop())
                    .into(iv_avatar)
            tv_course_title.text = title
            tv_title_tip.text = "$tutor_name | $tutor_professional"
            tv_view_nums.text = "${count2Fit(watch_number)}观看"
            tv_total_price.text = String.format(getString(R.string.money_kind, reality_price))
            // price_type_code 3 adds the VIP-free badge after the price and 2 adds the
            // limited-time badge; other codes add none.
            if (price_type_code == 3) {
                tv_total_price.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, resources.getDrawable(R.drawable.vip_free_logo), null)
            } else if (price_type_code == 2) {
                tv_total_price.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, resources.getDrawable(R.drawable.ic_limited_time), null)
            }
            tv_name.text = "授课老师：$tutor_name"
            tv_tip.text = tutor_skilled
            tv_teacher_introduction.text = tutor_introduce
            videoAdapter.setNewInstance(detail?.toMutableList())
            // The course count label stays hidden unless the course has at least one video.
            if (detail.isNotEmpty()){
                tv_course_num.visibility = View.VISIBLE
                tv_course_num.text = String.format(getString(R.string.course_count_tips),detail.size)
            }
            // Bought courses hide the purchase bar and jump down to the content. The 300 ms delay
            // gives the layout listeners time to fill subTitle1Height and nestHigh, which are 0
            // before then.
            if (is_buy == 1) {
                Handler().postDelayed({
                    app_bar_layout.setExpanded(false, false)
                    setTabSelect(2)
                    nested_content.smoothScrollTo(0, subTitle1Height - nestHigh)
                },300)
                rl_bottom.visibility = View.GONE
            } else {
                rl_bottom.visibility = View.VISIBLE
            }
            // Free courses also hide the bar, whatever is_buy says.
            if (is_free == 1){
                rl_bottom.visibility = View.GONE
            }
            isCollected = mData!!.is_collect == 1
            iv_collect.setImageResource(if (isCollected) R.drawable.ic_collect__red else R.drawable.ic_collect_black)
            // Copies each block's type into itemType before the list is handed to contentAdapter.
            course_introduce?.forEach {
                it.itemType = it.type
            }
            contentAdapter.setNewInstance(course_introduce?.toMutableList())
        }
    }

    /**
     * The three title listeners stay registered and rerun on every layout. The container listener
     * removes itself after its first call, so nestHigh is measured only once.
     */
    private fun addViewTreeObserver() {
        sub_title_intro.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                val location = IntArray(2)
                sub_title_intro.getLocationInWindow(location)
                // This offset is a raw window position, like subTitle2Height and
                // subTitle3Height. The scroll listener and tab taps
                // subtract nestHigh from all three.
                subTitle1Height = location[1]

                SysUtils.log("subTitle1Height=$subTitle1Height---getY:${sub_title_intro.y}" + "--getRawY:${sub_title_intro.height}")
            }
        })
        sub_title_content.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                val location = IntArray(2)
                sub_title_content.getLocationInWindow(location)
                subTitle2Height = location[1]
                SysUtils.log("subTitle2Height=$subTitle2Height--" + "getY:${sub_title_content.y}" + "--getRawY:${sub_title_content.height}")
            }
        })
        sub_comment_title.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                val location = IntArray(2)
                sub_comment_title.getLocationInWindow(location)
                subTitle3Height = location[1]
            }
        })
        container_layout.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // For example, a 1000 px container on a screen where 50dp is 150 px gives nestHigh
                // = 1000 - 300 = 700.
                nestHigh = container_layout.height - DisplayUtils.dip2px(this@CourseDetailActivity, 50f) * 2
                container_layout.viewTreeObserver.removeOnGlobalLayoutListener(this)
            }
        })
    }

    private fun initListener() {
        addViewTreeObserver()
        btn_back.setOnClickListener {
            if (isFastClick()) return@setOnClickListener
            finish()
        }
        // Checks the deepest section first, so the furthest section passed wins. For example, with
        // nestHigh 700 and title offsets 900, 1600 and 2400, a scrollY of 1000 is past 200 and 900
        // but not 1700, so tab 2 is selected. Nothing changes while isClickStated is true.
        nested_content.setOnScrollChangeListener { v: NestedScrollView?, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int ->
            if (scrollY > subTitle3Height - nestHigh && !isClickStated) {
                setTabSelect(3)
            } else if (scrollY > subTitle2Height - nestHigh && !isClickStated) {
                setTabSelect(2)
            } else if (scrollY > subTitle1Height - nestHigh && !isClickStated) {
                setTabSelect(1)
            }
        }
        // Any touch on a section title or list ends tab-tap mode. Returning false lets the view
        // still handle the event.
        sub_title_intro.setOnTouchListener { v, event ->
            isClickStated = false
            false
        }
        sub_title_content.setOnTouchListener { v, event ->
            isClickStated = false
            false
        }
        recycler_view.setOnTouchListener { v, event ->
            isClickStated = false
            false
        }
        sub_comment_title.setOnTouchListener { v, event ->
            isClickStated = false
            false
        }
        recycler_comment.setOnTouchListener { v, event ->
            isClickStated = false
            false
        }
        recycler_course_content.setOnTouchListener { v, event ->
            isClickStated = false
            false
        }

        app_bar_layout.addOnOffsetChangedListener(object : AppBarLayout.OnOffsetChangedListener {
            override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
                // Once the app bar has moved at least nestHigh, the toolbar with the tabs is shown
                // and tab 1 is selected; below that the toolbar is hidden. The isTitleTop checks
                // skip repeated offsets in the same state.
                if (Math.abs(verticalOffset) >= nestHigh) {
                    if (isTitleTop) return
                    isTitleTop = true
                    isClickStated = false
                    course_toolbar.visibility = View.VISIBLE
                    setTabSelect(1)
                } else {
                    if (!isTitleTop) return
                    isTitleTop = false
                    course_toolbar.visibility = View.GONE
                }
            }
        })
        // Each tab highlights itself and sets isClickStated before scrolling, so the scroll
        // listener does not override the highlight as the smooth scroll passes other sections.
        tv_1.setOnClickListener {
            setTabSelect(1)
            isClickStated = true
            nested_content.smoothScrollTo(0, subTitle1Height - nestHigh)
        }
        tv_2.setOnClickListener {
            setTabSelect(2)
            isClickStated = true
            nested_content.smoothScrollTo(0, subTitle2Height - nestHigh)
        }
        tv_3.setOnClickListener {
            setTabSelect(3)
            isClickStated = true
            nested_content.smoothScrollTo(0, subTitle3Height - nestHigh)
        }

        // A video opens if the whole course is free or that item allows listening. The player gets
        // the position as a string, the whole CourseDetail and the goods id.
        videoAdapter.setOnItemClickListener { adapter, view, position ->
            if (isFastClick()) return@setOnItemClickListener
            if (mData != null){
                if (mData?.is_free == 1 || videoAdapter.getItem(position)?.is_listen == 1){
                    startActivity(Intent(this@CourseDetailActivity, VideoPlayActivity::class.java).apply {
                        putExtras(Bundle().apply {
                            putString("PASS_STRING", position.toString())
                            putSerializable("PASS_OBJECT", mData!!)
                            putString("id", goodsId)
                        })
                        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    })
                }else{
                    SysUtils.showToast("还未购买")
                }
            }
        }

        // The try button checks only the item's is_listen, not the course's is_free.
        videoAdapter.addChildClickViewIds(R.id.tv_video_try)
        videoAdapter.setOnItemChildClickListener { adapter, view, position ->
            if (isFastClick()) return@setOnItemChildClickListener
            if (mData != null){
                videoAdapter.getItem(position)?.run {
                    if (is_listen == 1){
                        startActivity(Intent(this@CourseDetailActivity, VideoPlayActivity::class.java).apply {
                            putExtras(Bundle().apply {
                                putString("PASS_STRING", position.toString())
                                putSerializable("PASS_OBJECT", mData!!)
                                putString("id", goodsId)
                            })
                            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        })
                    }
                }
            }
        }

        // With no detail loaded, this opens OpenVipActivity; otherwise it opens VipDetailActivity
        // with the advertisement's args key. Both return under REQEUST_CODE_OPEN_VIP.
        iv_bg.setOnClickListener {
            if (isFastClick()) return@setOnClickListener
            if (mData == null) {
                ActivityUtils.startActivityForResult(this, OpenVipActivity::class.java, REQEUST_CODE_OPEN_VIP)
            }else {
                if (mData != null){
                    ActivityUtils.startActivityForResult(Bundle().apply {
                        putString("PASS_STRING",mData!!.advertisement.args.key)
                    }, this, VipDetailActivity::class.java, REQEUST_CODE_OPEN_VIP)
                }
            }
        }

        iv_collect.setOnClickListener {
            if (isFastClick()) return@setOnClickListener
            doCollectAction()
        }

        iv_share.setOnClickListener {
            if (isFastClick()) return@setOnClickListener
            mData?.also {
                // Each share field falls back to the course's own title, summary or cover when
                // share_detail lacks it; a missing share_url becomes an empty string.
                shareDialog(ShareContent(mData?.share_detail?.share_title?:mData!!.title, mData?.share_detail?.share_content?:mData!!.summary, mData?.share_url?:"",
                        mData?.share_detail?.share_cover?:mData!!.cover))
            }
        }

        btn_pay.setOnClickListener {
            if (isFastClick()) return@setOnClickListener
            if (mData != null){
                // The order screen receives a VipItemInfo built from this course with goods_type
                // "2", using reality_price for both price and reality_price.
                ActivityUtils.startActivityForResult(Bundle().apply {
                    // onActivityResult reloads the detail when the order screen returns RESULT_OK.
                    putSerializable("PASS_OBJECT", VipItemInfo(cover = mData!!.cover,
                            id = goodsId, goods_type = "2", original_price = mData!!.original_price,
                            price = mData!!.reality_price,
                            reality_price = mData!!.reality_price,
                            title = mData!!.title))
                }, this@CourseDetailActivity, ConfrimOrderActivity::class.java, REQEUST_CODE_PAY)
            }
        }

    }

    /**
     * Fetches 15 comments of comment_type "4" for this course, starting after the itemId cursor.
     */
    private fun getComment() {
        val map = hashMapOf<String, String>()
        map["comment_type"] = "4"
        map["relative_id"] = goodsId
        map["item_id"] = itemId
        map["pagesize"] = 15.toString()

        APIImp.getCommentList(map, object : ApiCallBackListWithTotal<Comment> {
            override fun onSuccess(msgCode: Int, msg: String?, data: MutableList<Comment>?, total: Int) {
                if (data != null && data.isNotEmpty()) {
                    // An empty cursor means a first load, which replaces the list; later pages are
                    // appended.
                    if (itemId.isEmpty()) {
                        commentAdapter.setNewInstance(data)
                    } else {
                        commentAdapter.addData(data)
                    }
                    // Moves the cursor to the last comment received. For example, a page ending
                    // with id 42 sets itemId to "42" for the next call.
                    itemId = data[data.size - 1].id.toString()
                    commentAdapter.loadMoreModule.loadMoreComplete()
                } else {
                    // An empty page after a cursor ends load-more; an empty first page shows an
                    // empty view with its function button hidden.
                    if (itemId.isNotEmpty()) {
                        commentAdapter.loadMoreModule.loadMoreComplete()
                        commentAdapter.loadMoreModule.loadMoreEnd()
                    }
                    if (itemId.isEmpty()) {
                        commentAdapter.setEmptyView(EmptyView(this@CourseDetailActivity).setFunctionVisibale(View.GONE))
                    }
                }
            }

            override fun onFaild(msgCode: Int, msg: String?) {
                commentAdapter.dealNoReqestData(recycler_comment, null)
            }
        })
    }

    /**
     * Collect requests use type "1" with the goods id. isCollected and the icon flip only after
     * the server succeeds, and a failure leaves both unchanged.
     */
    private fun doCollectAction() {
        var map = hashMapOf<String, String>()
        map["type"] = "1"
        map["relative_id"] = goodsId
        if (isCollected) {
            APIImp.deleteCollect(map, object : ApiCallBackList<String> {
                override fun onSuccess(msgCode: Int, msg: String?, data: MutableList<String>?) {
                    isCollected = !isCollected
                    iv_collect.setImageResource(if (isCollected) R.drawable.ic_collect__red else R.drawable.ic_collect_black)
                    // Only removal posts this string event on the default EventBus.
                    EventBus.getDefault().post("deleteCollectCourse")
                }

                override fun onFaild(msgCode: Int, msg: String?) {
                }
            })
        } else {
            APIImp.storeCollect(map, object : ApiCallBackList<String> {
                override fun onSuccess(msgCode: Int, msg: String?, data: MutableList<String>?) {
                    isCollected = !isCollected
                    iv_collect.setImageResource(if (isCollected) R.drawable.ic_collect__red else R.drawable.ic_collect_black)
                }

                override fun onFaild(msgCode: Int, msg: String?) {
                }
            })
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Both the order screen and the membership screens reload the detail on RESULT_OK, so
        // purchase and collect state are read again.
        if ((requestCode == REQEUST_CODE_PAY || requestCode == REQEUST_CODE_OPEN_VIP) && resultCode == Activity.RESULT_OK) {
            getDetail()
        }
    }

    /**
     * Highlights tab pos (1 to 3) and its underline and greys out the other two; any other value
     * changes nothing.
     */
    private fun setTabSelect(pos: Int) {
        when (pos) {
            1 -> {
                tv_1.setTextColor(resources.getColor(R.color.color_black_333))
                view_1.visibility = View.VISIBLE

                tv_2.setTextColor(resources.getColor(R.color.color_gray_999))
                view_2.visibility = View.INVISIBLE

                tv_3.setTextColor(resources.getColor(R.color.color_gray_999))
                view_3.visibility = View.INVISIBLE
            }
            2 -> {
                tv_1.setTextColor(resources.getColor(R.color.color_gray_999))
                view_1.visibility = View.INVISIBLE

                tv_2.setTextColor(resources.getColor(R.color.color_black_333))
                view_2.visibility = View.VISIBLE

                tv_3.setTextColor(resources.getColor(R.color.color_gray_999))
                view_3.visibility = View.INVISIBLE
            }
            3 -> {
                tv_1.setTextColor(resources.getColor(R.color.color_gray_999))
                view_1.visibility = View.INVISIBLE

                tv_2.setTextColor(resources.getColor(R.color.color_gray_999))
                view_2.visibility = View.INVISIBLE

                tv_3.setTextColor(resources.getColor(R.color.color_black_333))
                view_3.visibility = View.VISIBLE
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refresh(event: String) {
        // Clears the cursor so getComment reloads from the first page and replaces the list; other
        // strings are ignored.
        if (event == "refresh_commend") {
            itemId = ""
            getComment()
        }
    }

    /**
     * Sends product_id and $title only once the detail is loaded; before that the properties are
     * an empty object.
     */
    override fun getTrackProperties(): JSONObject {
        val jsonObject = JSONObject()
        if (mData != null) {
            jsonObject.put("product_id", mData!!.id)
            jsonObject.put("\$title", mData!!.title)
        }
        return jsonObject
    }

    override fun getScreenUrl(): String {
        return "sensorsdata://page/order/detail?orderId=888888";
    }
}
