/*
 * Shows a paged, grouped list of check options fetched through APIImp, filtered by a
 * CheckOptionsParams object that arrives in the intent under "PASS_OBJECT". Pull-to-refresh,
 * load-more, returning from CheckOptionFilterActivity and a change in the "enrollment_plan"
 * feature all reset or advance the shared page counter and then call getList. getList turns the
 * params into a query map. On page 1 its callback replaces the adapter data and puts a header
 * group carrying the total count in front. Later pages are appended, and a failed request rolls
 * the page counter back.
 */
package com.galdero.lmsy.ui.activities

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.SPUtils
import com.galdero.lmsy.R
import com.galdero.lmsy.adapters.CheckOptionListExpandableAdapter
import com.galdero.lmsy.api.ApiCallBackListWithTotal
import com.galdero.lmsy.data.APIImp
import com.galdero.lmsy.data.CheckOptionData
import com.galdero.lmsy.ui.widget.TitleBar
import com.galdero.lmsy.ui.widget.TopSmoothScroller
import com.galdero.lmsy.utils.getRightFeature
import com.galdero.lmsy.utils.isCheckFeature
import com.galdero.educationbaselib.utils.isFastClick
import com.google.gson.Gson
import com.gyf.immersionbar.ImmersionBar
import kotlinx.android.synthetic.main.activity_check_option_list.*

import java.util.ArrayList
import java.util.HashMap

class CheckOptionListActivity : BaseActivity() {
    private lateinit var mAdapter: CheckOptionListExpandableAdapter
    private lateinit var mCheckOptionParams: CheckOptionsParams
    /**
     * One-based page number. It is set to 1 before every full reload, raised by load-more and
     * lowered again by onFaild when above 1.
     */
    private var page = 1
    private lateinit var mScroller: TopSmoothScroller
    private lateinit var mRvLayoutManager: LinearLayoutManager
    /**
     * Request code that lets onActivityResult recognise results coming back from the filter
     * screen.
     */
    private val EDIT_FILTER = 20001

    /**
     * Applies the same immersion bar settings that onCreate applies directly after setting the
     * layout.
     */
    override fun initImmersionBar() {
        ImmersionBar.with(this)
            .titleBar(findViewById<TitleBar>(R.id.title_bar))
            .statusBarDarkFont(true, 0.2f)
            .keyboardEnable(true)
            .init()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_check_option_list)
        ImmersionBar.with(this)
            .titleBar(findViewById<TitleBar>(R.id.title_bar))
            .statusBarDarkFont(true, 0.2f)
            .keyboardEnable(true)
            .init()
        // The cast fails if the extra is missing or of another type, so any caller must supply a
        // CheckOptionsParams under this key.
        mCheckOptionParams = intent.getSerializableExtra("PASS_OBJECT") as CheckOptionsParams
        // initView must run before getList, because the request callbacks use mAdapter and
        // swipe_layout.
        initView()
        initListener()
        showLoading()
        page = 1
        getList()
        val firstTo =SPUtils.getInstance().getString("firstToCheckOption","")
        if(firstTo.isNotEmpty()){
        }
    }

    /**
     * Skips the first focus gain, when the window first appears, so onCreate's own load is not
     * repeated at once.
     */
    private var isFirst = true
    override fun onWindowFocusChanged(hasFocus: Boolean) {

        super.onWindowFocusChanged(hasFocus)
        if(isFirst){
            isFirst = false
            return
        }
//        跳转回来的时候刷新一下列表
        var rightFeatures = getRightFeature()!!
        var rightFeature = getRightFeature(rightFeatures, "enrollment_plan")
        // Reloads only when the plan flag actually changed, for example when the feature was
        // switched while another screen was on top.
        if(mAdapter.showPlan!= isCheckFeature(rightFeature)){
            mAdapter.showPlan = isCheckFeature(rightFeature)
            showLoading()
            page = 1
            getList()
        }
    }

    private fun initListener() {
        tv_search.setOnClickListener {
            // isFastClick drops rapid repeat taps so the filter screen is not opened twice.
            if (isFastClick()) {
                return@setOnClickListener
            }
            val bundle = Bundle()
            bundle.putSerializable("PASS_OBJECT", mCheckOptionParams)
            // Passes the current params so the filter screen starts from them, and the edited copy
            // comes back through onActivityResult under EDIT_FILTER.
            ActivityUtils.startActivityForResult(bundle, this, CheckOptionFilterActivity::class.java, EDIT_FILTER)
        }

        iv_search.setOnClickListener {
            if (isFastClick()) {
                return@setOnClickListener
            }
            ActivityUtils.startActivity(CheckOptionSearchActivity::class.java)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == EDIT_FILTER && resultCode == Activity.RESULT_OK) {
            // A null result intent makes this cast fail.
            mCheckOptionParams =
                data?.getSerializableExtra("PASS_OBJECT") as CheckOptionsParams
            showLoading()
            page = 1
            getList()
            // Turns load-more back on in case a short last page under the old filter switched it
            // off.
            swipe_layout.setNoMoreData(false)
        }
    }

    private fun initView() {
        mScroller = TopSmoothScroller(this@CheckOptionListActivity)
        swipe_layout.setOnRefreshListener {
            page = 1
            getList()
            swipe_layout.setNoMoreData(false)
        }
        swipe_layout.setEnableLoadMore(true)
        swipe_layout.setOnLoadMoreListener {
            // The page is advanced before the request, and onFaild undoes this if the request
            // fails.
            page += 1
            getList()
        }
        initAdapterView()
    }

    private fun initAdapterView() {
        mAdapter = CheckOptionListExpandableAdapter(
            this,
            ArrayList()
        )
        rv_list.layoutManager = LinearLayoutManager(this)
        rv_list.adapter = mAdapter
        mRvLayoutManager = rv_list.layoutManager as LinearLayoutManager
        var rightFeatures = getRightFeature()!!
        var rightFeature = getRightFeature(rightFeatures, "enrollment_plan")
        // The initial plan flag, which onWindowFocusChanged later compares against to decide
        // whether to reload.
        mAdapter.showPlan= isCheckFeature(rightFeature)
        mAdapter.setOnHeaderClickListener { adapter, holder, groupPosition ->
            var position = groupPosition
            // A negative group position comes from the sticky header, so the group is found from
            // the first visible item instead.
            if (position < 0) {
                position = adapter.getGroupPositionForPosition(sticky_layout.firstVisibleItem)
            }
            if (mAdapter.isExpand(position)) {
                mAdapter.collapseGroup(position)
                // When a group is collapsed while the list is scrolled past its header, the list
                // scrolls back so that header is shown at the top.
                if (sticky_layout.firstVisibleItem
                    >= adapter.getPositionForGroupHeader(position)
                ) {
                    mScroller.targetPosition = adapter.getPositionForGroupHeader(position)
                    mRvLayoutManager.startSmoothScroll(mScroller)
                }
            } else {
                mAdapter.expandGroup(position)
                mScroller.targetPosition = adapter.getPositionForGroup(position)
                mRvLayoutManager.startSmoothScroll(mScroller)
            }
        }
    }

    private fun getList() {
        val paramMap = HashMap<String, String>()
        // These keys are always sent, while the numeric range fields below are added only when
        // set.
        paramMap["dimension"] = mCheckOptionParams.dimension.toString()
        paramMap["school_level"] = mCheckOptionParams.school_level.toString()
        paramMap["primary_required_subject"] =
            mCheckOptionParams.primary_required_subject.toString()
        // The secondary subjects are sent as a JSON string, and only when the list is non-empty.
        if (!mCheckOptionParams.second_required_subject.isEmpty()) {
            val gson = Gson()
            val second_required_subject_str =
                gson.toJson(mCheckOptionParams.second_required_subject)
            paramMap["second_required_subject"] = second_required_subject_str
        }
        paramMap["province_id"] = mCheckOptionParams.province_id.toString()
        // The selected major id is read from SPUtils rather than from the params, and it is sent
        // as specials_id only when stored and non-empty.
        var major_id = SPUtils.getInstance()
            .getString("check_option_major_select_id")
        if (major_id.isNotEmpty()) paramMap["specials_id"] = major_id
        // The plan bounds use >= 0, so a value of 0 is sent. The rank and score bounds below use >
        // 0, so 0 leaves them out.
        if (mCheckOptionParams.plan_num_min >= 0) {
            paramMap["plan_num_min"] = mCheckOptionParams.plan_num_min.toString()
        }
        if (mCheckOptionParams.plan_num_max >= 0) {
            paramMap["plan_num_max"] = mCheckOptionParams.plan_num_max.toString()
        }
        paramMap["intention_province_id"] = mCheckOptionParams.intention_province_id.toString()
        val gson = Gson()
        val tags_str = gson.toJson(mCheckOptionParams.tags)
        paramMap["tags"] = tags_str
        if (mCheckOptionParams.rank_max > 0) {
            paramMap["rank_max"] = mCheckOptionParams.rank_max.toString()
        }
        if (mCheckOptionParams.rank_min > 0) {
            paramMap["rank_min"] = mCheckOptionParams.rank_min.toString()
        }
        if (mCheckOptionParams.score_min > 0) {
            paramMap["score_min"] = mCheckOptionParams.score_min.toString()
        }
        if (mCheckOptionParams.score_max > 0) {
            paramMap["score_max"] = mCheckOptionParams.score_max.toString()
        }
        paramMap["admission_group"] = mCheckOptionParams.admission_group.toString()
        paramMap["page"] = page.toString()
        // The page size of 15 must match the data.size < 15 end-of-list check in onSuccess, so
        // change both together.
        paramMap["pagesize"] = 15.toString()
        APIImp.getCheckOptionList(
            paramMap,
            object : ApiCallBackListWithTotal<CheckOptionData> {
                override fun onSuccess(msgCode: Int, msg: String?, data: MutableList<CheckOptionData>?, total: Int) {
                    dismissLoading()
                    swipe_layout.finishRefresh()
                    swipe_layout.finishLoadMore()
                    ll_empty.visibility = View.GONE
                    sticky_layout.visibility = View.VISIBLE
                    if (data != null) {
                        // A short page means the list has ended. For example, 9 items on page 3
                        // marks no more data.
                        if (data.size < 15) {
                            swipe_layout.setNoMoreData(true)
                            swipe_layout.finishLoadMoreWithNoMoreData()
                        } else {
                            swipe_layout.finishLoadMore()
                        }
                        if (page == 1) {
                            if (data.isEmpty()) {
                                ll_empty.visibility = View.VISIBLE
                                sticky_layout.visibility = View.GONE
                            } else {
                                // Builds a header group with no children and -1 whose text is the
                                // total count, using the college wording when dimension is 1 and
                                // the major wording otherwise.
                                val headerData = if (mCheckOptionParams.dimension == 1) {
                                    CheckOptionData(
                                        ArrayList(),
                                        -1,
                                        String.format(
                                            getString(R.string.total_college_nums, total.toString()),
                                            false
                                        )
                                    )
                                } else {
                                    CheckOptionData(
                                        ArrayList(),
                                        -1,
                                        String.format(
                                            getString(R.string.total_major_nums, total.toString()),
                                            false
                                        )
                                    )
                                }
                                // Because the header sits at index 0, the first real group is at
                                // index 1, which is the one expanded two lines below.
                                data.add(0, headerData)
                                mAdapter.setNewData(data)
                                rv_list.smoothScrollToPosition(0)
                                mAdapter.expandGroup(1)
                            }
                        } else {
                            // Pages after the first are appended without a header.
                            mAdapter.addData(data)
                        }
                    }else{
                        // A null list is treated as the end of the data.
                        swipe_layout.finishLoadMoreWithNoMoreData()
                    }
                }

                override fun onFaild(msgCode: Int, msg: String?) {
                    dismissLoading()
                    // Rolling the page back makes the next load-more request the same page again.
                    if (page > 1) page -= 1
                    swipe_layout.finishRefresh()
                    swipe_layout.finishLoadMore()
                    // The empty view is shown only when nothing has been loaded yet, so groups
                    // already loaded stay visible after a failed load-more.
                    if (mAdapter.groupCount <= 0) {
                        ll_empty.visibility = View.VISIBLE
                        sticky_layout.visibility = View.GONE
                    } else {
                        ll_empty.visibility = View.GONE
                        sticky_layout.visibility = View.VISIBLE
                    }
                }
            })
    }
}
