/*
 * Shows a college's departments page by page: the college id comes from the intent, and each
 * refresh or load-more changes the inherited mPage before getDepartments requests that page.
 * Results go through RecycleUtils to the adapter and the refresh layout. On failure the page
 * counter is rolled back.
 */
package com.galdero.educationbaselib.activity

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.galdero.educationbaselib.adapter.OpenMajorsAdapter
import com.galdero.educationbaselib.api.NewWishAPIImp
import com.galdero.educationbaselib.api.server.API
import com.galdero.educationbaselib.api.server.ApiCallBackList
import com.galdero.educationbaselib.bean.Department
import com.galdero.educationbaselib.bean.ThreeLibConstants
import com.galdero.educationbaselib.utils.RecycleUtils
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener

/**
 * Description: 院系列表
 */
class CollegeDepartMentListActivity : BaseRecycleActivity<Department>() {

    override fun getBaseAdapter(): BaseQuickAdapter<Department, BaseViewHolder> {
        return OpenMajorsAdapter()
    }

    var collegeId: Int = 0

    override fun initRecycleData() {
        setTitle("院系列表")
        // The id is read from the "pass_string" extra with default 0; the !! throws if the intent
        // has no extras at all.
        collegeId = intent.extras!!.getInt("pass_string", 0)
        // collegeId must already be set here, because the request path is built from it.
        getDepartments()
        (adapter as OpenMajorsAdapter).run {
            // The cast holds because getBaseAdapter returns an OpenMajorsAdapter and the base
            // assigns adapter before calling initRecycleData.
            setCollegeId(this@CollegeDepartMentListActivity.collegeId)
        }
    }

    private fun getDepartments() {
        showLoading()
        val maps = HashMap<String, String>()
        maps["page"] = mPage.toString()
        maps["size"] = ThreeLibConstants.PAGE_SIZE.toString()
        // The college id is part of the path, for example collegeId 12 gives
        // "colleges/12/departments".
        maps["method"] = "colleges/$collegeId/departments"
        val datas =
            NewWishAPIImp.newWishApi.getCollegeDepartments(maps)
        val result = object : ApiCallBackList<Department> {
            override fun onSuccess(msgCode: Int, msg: String, data: MutableList<Department>?) {
                dismissLoading()
                // The current page, the possibly null data list, the adapter and the refresh
                // layout are all passed on together.
                RecycleUtils.setRecycleViewDatas(
                    this@CollegeDepartMentListActivity, mPage, 0,
                    recycleView, adapter, data, smartRefreshLayout
                )
            }

            // On failure the loading view is dismissed, the page counter steps back, the refresh or
            // load-more indicator is finished, and the list keeps its items.
            override fun onFaild(msgCode: Int, msg: String?) {
                dismissLoading()
                // This undoes the increment from load-more. For example, page 2 becomes 3, the
                // request fails, and the page goes back to 2, so the next load-more asks for page
                // 3 again. A failure on page 1 leaves it at 1.
                if (mPage > 1) mPage -= 1
                // Both indicators are finished because the callback cannot tell whether a
                // pull-to-refresh or a load-more started the request.
                smartRefreshLayout?.finishRefresh(false)
                smartRefreshLayout?.finishLoadMore(false)
            }
        }
        API.getListWithoutPage(datas, Department::class.java, result)
    }

    override fun initListener() {
        smartRefreshLayout?.setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                // Refresh always restarts from the first page.
                mPage = 1
                getDepartments()
            }

        })
        smartRefreshLayout?.setOnLoadMoreListener(object : OnLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // The page is advanced before the request, so getDepartments reads the new value.
                mPage += 1
                getDepartments()
            }
        })
    }

    /**
     * Turns on pull-to-refresh in the base so the refresh listener above can fire.
     */
    override fun isSupportSmartRefresh(): Boolean {
        return true
    }

    /**
     * Turns on load-more in the base so the load-more listener can fire.
     */
    override fun isSupportSmartLoadMore(): Boolean {
        return true
    }
}
