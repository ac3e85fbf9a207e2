/*
 * Shows a tutor's profile page from two required intent extras. It requests the tutor detail and a
 * cursor-paged comment list independently, and fills the header views once the detail arrives. The
 * private-chat button runs a consult check that opens either an IM session or the VIP screen.
 * Comment paging shares itemId between requests: it is empty for the first page and otherwise
 * holds the id of the last comment received. A collapsing app bar listener toggles the compact
 * title and the status bar colour.
 */
package com.galdero.lmsy.ui.activities

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.ActivityUtils
import com.galdero.lmsy.R
import com.galdero.lmsy.adapters.CommentAdapter
import com.galdero.lmsy.api.ApiCallBack
import com.galdero.lmsy.api.ApiCallBackListWithTotal
import com.galdero.lmsy.data.APIImp
import com.galdero.lmsy.data.Comment
import com.galdero.lmsy.data.RESOUSERTYPE
import com.galdero.lmsy.data.RightFeature
import com.galdero.lmsy.data.SimpleInfo
import com.galdero.lmsy.data.TeacherDetail
import com.galdero.lmsy.utils.count2Fit
import com.galdero.lmsy.utils.dealNoReqestData
import com.galdero.educationbaselib.utils.isFastClick
import com.galdero.lmsy.utils.logsi
import com.galdero.lmsy.utils.openCustome
import com.gcssloop.widget.RCImageView
import com.google.android.material.appbar.AppBarLayout
import com.gyf.immersionbar.ImmersionBar
import com.netease.nim.uikit.K12Im
import com.yc.lib.api.utils.ImageLoaderUtil
import com.yc.lib.api.utils.SysUtils

import kotlin.math.abs

class TeacherActivity : BaseActivity() {
    /**
     * Scroll threshold in pixels, set to the status bar height in initListener; the compact title
     * appears once the app bar has scrolled at least this far.
     */
    private var nestHigh = 0
    /**
     * Whether the compact title is currently shown; it starts true, so the first offset callback
     * below the threshold hides it and makes the status bar transparent.
     */
    private var isTitleTop = true
    /**
     * Tutor id from PASS_STRING, sent as uuid, relative_id and tutor_id in the requests below.
     */
    private var uuid = ""
    /**
     * Id from PASS_STRING1, handed on to the VIP screen inside RightFeature when consulting is not
     * allowed.
     */
    private var resourceId = ""

    /**
     * Shown only when the first comment page comes back empty; it must be inflated before
     * getComment runs, because its callback reads it.
     */
    private lateinit var emptyView: View
    private val commentAdapter: CommentAdapter = CommentAdapter(R.layout.item_comment, arrayListOf())
    /**
     * Paging cursor for comments: empty for the first page, afterwards the id of the last comment
     * loaded.
     */
    private var itemId = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_teacher)
        uuid = intent.getStringExtra("PASS_STRING") ?: ""
        resourceId = intent.getStringExtra("PASS_STRING1") ?: ""
        //必填项
        if (TextUtils.isEmpty(uuid) || TextUtils.isEmpty(resourceId)) {
            SysUtils.error("uuid=${uuid}  resourceId=${resourceId}  两个参数需要数值才能满足")
            finish()
            return
        }
        ImmersionBar.with(this).statusBarDarkFont(true, 0.2f).titleBar(R.id.teacher_toolbar).statusBarColor(R.color.transparent).init()
        emptyView = LayoutInflater.from(this).inflate(R.layout.layout_empty_view, null, false)
        // The empty layout's action button is not used on this screen.
        emptyView.findViewById<Button>(R.id.btnFunciton).visibility = View.GONE

        // The detail request runs independently of the comment request; the contact buttons get
        // their listeners only when it succeeds.
        getDetail()

        findViewById<ImageView>(R.id.btn_back).setOnClickListener {
            if (isFastClick()) {
                return@setOnClickListener
            }
            finish()
        }
        findViewById<RecyclerView>(R.id.recycler_comment).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.recycler_comment).adapter = commentAdapter
        // Each load-more request reuses getComment, which continues from the itemId cursor.
        commentAdapter.loadMoreModule.setOnLoadMoreListener { getComment() }

        initListener()

        // Loads the first page, since itemId is still empty at this point.
        getComment()
    }

    /**
     * 获取导师详情
     */
    private fun getDetail() {
        val map = hashMapOf("uuid" to "$uuid")
        APIImp.getTeacherDetail(map, object : ApiCallBack<TeacherDetail> {
            override fun onSuccess(msgCode: Int, msg: String?, data: TeacherDetail?) {
                data?.let {
                    initData(it)
                }
            }

            override fun onFaild(msgCode: Int, msg: String?) {
            }
        })
    }

    /**
     * 获取评论
     */
    private fun getComment() {
        showLottie()
        // comment_type 3 with relative_id set to this tutor selects the comments to list; item_id
        // carries the cursor, and each page asks for up to 15 items.
        val map = hashMapOf("comment_type" to "3", "relative_id" to "$uuid","item_id" to itemId, "pagesize" to "15")
        APIImp.getCommentList(map, object : ApiCallBackListWithTotal<Comment> {
            override fun onSuccess(msgCode: Int, msg: String?, data: MutableList<Comment>?, total: Int) {
                dismissLottie()

                // An empty result means either there are no comments at all (cursor empty, so
                // emptyView is shown) or there are no further pages (cursor set, so load-more is
                // ended and stops requesting).
                if (data.isNullOrEmpty()) {
                    //空数据
                    if (itemId.isNotEmpty()) {
                        commentAdapter.loadMoreModule.loadMoreComplete()
                        commentAdapter.loadMoreModule.loadMoreEnd()
                    }
                    itemId?.let {
                        if (it.isEmpty()) {
                            commentAdapter.setEmptyView(emptyView)
                        }
                    }


                } else {
                    // The first page replaces the adapter contents; later pages are appended.
                    itemId?.let {
                        if (it.isEmpty()) {
                            commentAdapter.setNewInstance(data)
                        } else {
                            commentAdapter.addData(data)
                        }
                    }
                    //刷新评论的ID
                    itemId = data.get(data.size - 1).id.toString()
                    commentAdapter.loadMoreModule.loadMoreComplete()
                }
            }

            override fun onFaild(msgCode: Int, msg: String?) {
                dismissLottie()
                // On failure the shared helper handles the list state; itemId is left unchanged,
                // so a later load-more asks for the same page again.
                dealNoReqestData(commentAdapter, findViewById(R.id.recycler_comment), null)
            }
        })
    }

    /**
     * 填充数据
     */
    private fun initData(data: TeacherDetail) {
        // Avatar and name are set twice: once into the compact title bar views and once into the
        // large header.
        ImageLoaderUtil.loadCircle(data.avatar, findViewById(R.id.iv_avatar_top), R.drawable.ic_default)
        findViewById<TextView>(R.id.tv_name_top).text = data.nick_name


        ImageLoaderUtil.loadCircle(data.avatar, findViewById(R.id.iv_avatar), R.drawable.ic_default)
        findViewById<TextView>(R.id.tv_teacher_profession).text = data.tutor_level_value
        findViewById<TextView>(R.id.tv_name).text = data.nick_name
        findViewById<TextView>(R.id.tv_teahcer_tip).text = data.field
        findViewById<RecyclerView>(R.id.rv_teacher_tag).layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        // One tag for the service area, with a real-name tag placed before it when is_attestation
        // is 1.
        findViewById<RecyclerView>(R.id.rv_teacher_tag).adapter = TabAdapter(R.layout.item_exam_tab, if (data.is_attestation == 1) {
            mutableListOf("实名认证", "${data.service_area}导师")
        } else {
            mutableListOf("${data.service_area}导师")
        })
        findViewById<TextView>(R.id.tv_counts).text = "${count2Fit(data.help_people)}次"
        findViewById<TextView>(R.id.tv_rate).text = "${data.favourable_comment}%"
        findViewById<TextView>(R.id.tv_experience).text = data.duration_employ_value
        findViewById<TextView>(R.id.tv_introduce).text = data.profiles
        //关联客服
        findViewById<TextView>(R.id.tv_link_customer).setOnClickListener {
            if (isFastClick()) {
                return@setOnClickListener
            }
            openCustome(this)
        }

        //私聊
        findViewById<TextView>(R.id.tv_p2p).setOnClickListener {
            if (isFastClick()) {
                return@setOnClickListener
            }
            // Consult permission is checked again on every tap and is not cached.
            getCheckConsult(data)
        }
    }

    /**
     * 是否可发起咨询
     *
     * 若可以传accid
     */
    private fun getCheckConsult(teacherDetail: TeacherDetail) {
        val map = hashMapOf("tutor_id" to "${uuid}")
        APIImp.checkConsult(map, object : ApiCallBack<SimpleInfo> {
            override fun onSuccess(msgCode: Int, msg: String?, data: SimpleInfo?) {
                // Only check == 1 opens the chat with the tutor's accid; a null response or any
                // other value sends the user to the VIP screen instead.
                if (data != null && data.check == 1) {
                    K12Im.startIm(this@TeacherActivity, teacherDetail.accid)
                } else {
                    //开通vip
                    val bundle = Bundle()
                    // RightFeature carries the IM resource type and this screen's resourceId to
                    // OpenVipActivity under PASS_OBJECT.
                    bundle.putSerializable("PASS_OBJECT", RightFeature("", 0, "", RESOUSERTYPE.RESOUSER_TYPE_IM.type, resourceId, 0))
                    ActivityUtils.startActivity(bundle, OpenVipActivity::class.java)
                }

            }

            override fun onFaild(msgCode: Int, msg: String?) {

            }
        })
    }

    private fun initListener() {
        nestHigh = ImmersionBar.getStatusBarHeight(this)
        findViewById<AppBarLayout>(R.id.app_bar_layout).addOnOffsetChangedListener(object : AppBarLayout.OnOffsetChangedListener {
            override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
                logsi(TAG, "verticalOffset=${abs(verticalOffset)}")
                // Example with a 72 px status bar: an offset of -80 gives 80 ≥ 72, so the compact
                // name and avatar show and the status bar turns white; scrolling back to -40 hides
                // them and makes the bar transparent again.
                if (abs(verticalOffset) >= nestHigh) {
                    // isTitleTop lets each branch act only when the state changes, so repeated
                    // offset callbacks don't re-init the bar.
                    if (isTitleTop) {
                        return
                    } else {
                        logsi(TAG, "isTitleTop=false")
                        isTitleTop = true
                        findViewById<TextView>(R.id.tv_name_top).visibility = View.VISIBLE
                        findViewById<RCImageView>(R.id.iv_avatar_top).visibility = View.VISIBLE
                        ImmersionBar.with(this@TeacherActivity).statusBarDarkFont(true, 0.2f).statusBarColor(android.R.color.white).init()
                    }
                } else {
                    if (isTitleTop) {
                        logsi(TAG, "isTitleTop=true")
                        isTitleTop = false
                        findViewById<TextView>(R.id.tv_name_top).visibility = View.GONE
                        findViewById<RCImageView>(R.id.iv_avatar_top).visibility = View.GONE
                        ImmersionBar.with(this@TeacherActivity).statusBarDarkFont(true, 0.2f).statusBarColor(android.R.color.transparent).init()
                    }
                }
            }
        })
    }

    /**
     * Left empty; the status bar is set up in onCreate and updated in initListener.
     */
    override fun initImmersionBar() {
    }
}
