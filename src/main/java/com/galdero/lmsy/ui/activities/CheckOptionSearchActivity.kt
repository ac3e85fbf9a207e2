/*
 * Searches check options by keyword and shows the results, 15 per page, in a grouped, expandable
 * list with sticky headers. A search starts from the title bar's right text or the keyboard's
 * search action, and both reset page to 1. Pull-to-refresh also resets the page, while load-more
 * increments it. getList reads the shared page and keyWord fields, so they must be set before each
 * call. onSuccess replaces the adapter data on page 1 and appends it otherwise, while onFaild
 * rolls the page back.
 */
package com.galdero.lmsy.ui.activities

import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager

import com.galdero.groupadapter.adapter.GroupedRecyclerViewAdapter
import com.galdero.groupadapter.holder.BaseViewHolder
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
import kotlinx.android.synthetic.main.activity_check_option_search.*

class CheckOptionSearchActivity:BaseActivity() {


    // One-based page number sent with each request. Load-more raises it before the call, and
    // onFaild lowers it again so the same page is requested on the next try.
    private var page = 1
    // Trimmed search term. Refresh and load-more reuse it unchanged, and only an explicit search
    // replaces it.
    private var keyWord = ""
    private lateinit var mAdapter: CheckOptionListExpandableAdapter
    // A single scroller is reused for every header click, and its targetPosition is set just
    // before each startSmoothScroll.
    private lateinit var mScroller: TopSmoothScroller
    private lateinit var mRvLayoutManager: LinearLayoutManager
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_check_option_search)
        // Must run first because it creates mAdapter, which the next lines configure.
        initView()

        val isCheck = getRightFeature()
        val right_feature = getRightFeature(isCheck!!, "enrollment_plan")
        // Whether plans are shown depends on the user's "enrollment_plan" feature right.
        mAdapter.setShowPlan(isCheckFeature(right_feature))


        findViewById<TitleBar>(R.id.title_bar).setOnRightTextPressed {
            if (isFastClick()) return@setOnRightTextPressed
            keyWord = et_key_word.text.toString().trim()
            page = 1
            showLoading()
            getList()
        }

        swipe_layout.setOnRefreshListener {
            // Refresh keeps the current keyWord and only restarts paging. Clearing the
            // no-more-data flag re-enables load-more after an earlier short page.
            page=1
            getList()
            swipe_layout.setNoMoreData(false)
        }
        swipe_layout.setEnableLoadMore(true)
        swipe_layout.setOnLoadMoreListener {
            page++
            getList()
        }
    }

    private fun initView() {
        et_key_word.setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    keyWord = et_key_word.text.toString().trim()
                    page = 1
                    showLoading()
                    getList()
                    return true
                }

                return false
            }
        })

        mScroller = TopSmoothScroller(this)
        mAdapter =
            CheckOptionListExpandableAdapter(this,
                ArrayList<CheckOptionData>()
            )
        rv_list.layoutManager = LinearLayoutManager(this)
        rv_list.adapter = mAdapter
        mRvLayoutManager = rv_list.layoutManager as LinearLayoutManager

        mAdapter.setOnHeaderClickListener(object : GroupedRecyclerViewAdapter.OnHeaderClickListener{
            override fun onHeaderClick(
                adapter: GroupedRecyclerViewAdapter,
                holder: BaseViewHolder,
                groupPosition: Int
            ) {
                var position = groupPosition
                // 点击吸顶矫正position
                if (position < 0) {
                    // Takes the group from the first visible item, which is the group the sticky
                    // header currently shows.
                    position = adapter.getGroupPositionForPosition(sticky_layout.firstVisibleItem)
                }
                if (mAdapter.isExpand(position)) {
                    mAdapter.collapseGroup(position)
                    // After a collapse, the view scrolls back only if the header has moved above
                    // the viewport. For example, with the header at 10 and the first visible item
                    // at 14, it scrolls to 10. With the first visible item at 5 the header is
                    // still on screen and nothing moves.
                    val first = sticky_layout.firstVisibleItem

                    val top = adapter.getPositionForGroupHeader(position)
                    if (first >= top) {
                        mScroller.targetPosition = top
                        mRvLayoutManager.startSmoothScroll(mScroller)
                    }
                } else {
                    mAdapter.expandGroup(position)
                    // Scrolls so the expanded group's children appear beneath its header.
                    mScroller.targetPosition = adapter.getPositionForGroup(position)
                    mRvLayoutManager.startSmoothScroll(mScroller)
                }
            }


        })

    }


    private fun getList() {
        val map = HashMap<String, String>()
        map["keyword"] = keyWord
        map["page"] = page.toString()
        // This page size must match the 15 used to detect the last page in onSuccess.
        map["pagesize"] = 15.toString()



        APIImp.getCheckOptionList(map,object :
            ApiCallBackListWithTotal<CheckOptionData>{
            override fun onSuccess(
                msgCode: Int,
                msg: String?,
                data: List<CheckOptionData>?,
                total: Int
            ) {
                dismissLoading()
                swipe_layout.finishRefresh()
                ll_empty.visibility = View.GONE
                sticky_layout.visibility = View.VISIBLE
                if (data!=null){
                    swipe_layout.finishLoadMore()
                    // A page shorter than the page size is taken as the last one. For example, 12
                    // items on page 3 stops further load-more.
                    if (data.size < 15) {
                        swipe_layout.setNoMoreData(true)
                        swipe_layout.finishLoadMoreWithNoMoreData()
                    } else {
                        swipe_layout.finishLoadMore()
                    }

                    // The first page replaces the list, returns to the top and opens group 0,
                    // while later pages are appended.
                    if (page == 1){
                        if (data.isEmpty()) {
                            ll_empty.visibility = View.VISIBLE
                            sticky_layout.visibility = View.GONE
                        } else {
                            mAdapter.setNewData(data)
                            rv_list.smoothScrollToPosition(0)
                            mAdapter.expandGroup(0)
                        }
                    }else{
                        mAdapter.addData(data)
                    }
                }else{
                    // Null data is treated as the end of the results.
                    swipe_layout.finishLoadMoreWithNoMoreData()
                }

            }

            override fun onFaild(msgCode: Int, msg: String?) {
                dismissLoading()
                if (page > 1) page--
                swipe_layout.finishRefresh()
                swipe_layout.finishLoadMore()
                // On failure, results that are already loaded stay visible, and the empty view
                // appears only when no group has been loaded.
                if (mAdapter.groupCount>0){
                    ll_empty.visibility = View.GONE
                    sticky_layout.visibility = View.VISIBLE
                }else{
                    ll_empty.visibility = View.VISIBLE
                    sticky_layout.visibility = View.GONE
                }
            }

        })


    }

}
