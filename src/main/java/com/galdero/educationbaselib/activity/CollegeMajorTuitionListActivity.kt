/*
 * Lists the tuition and enrollment plan entries for one major at one college. start() packs the
 * ids and the name into a Bundle, and initRecycleData reads them back, sets the title and requests
 * the first page. getList builds the request from the current mPage page counter. It then hands
 * the result to RecycleUtils, which fills the adapter and updates the refresh layout; on failure
 * it passes null. The refresh and load-more listeners change mPage before each refetch.
 */
package com.galdero.educationbaselib.activity

import android.os.Bundle
import com.blankj.utilcode.util.ActivityUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.galdero.educationbaselib.adapter.MajorTuitionAdapter
import com.galdero.educationbaselib.api.NewWishAPIImp
import com.galdero.educationbaselib.api.server.API
import com.galdero.educationbaselib.api.server.ApiCallBackList
import com.galdero.educationbaselib.bean.MajorEnrollPlan
import com.galdero.educationbaselib.utils.RecycleUtils

//大学专业学费
class CollegeMajorTuitionListActivity : BaseRecycleActivity<MajorEnrollPlan>() {


    companion object {
        /**
         * Null arguments are stored as 0, or as an empty name, so a screen opened this way never
         * falls back to the -1 defaults used when reading the extras.
         */
        fun start(collegeId: Int?, majorId: Int?, majorName: String?) {
            var bd = Bundle()
            bd.putInt("collegeId", collegeId ?: 0)
            bd.putInt("majorId", majorId ?: 0)
            bd.putString("majorName", majorName ?: "")
            ActivityUtils.startActivity(bd, CollegeMajorTuitionListActivity::class.java)
        }
    }

    /**
     * -1 is the value left when the screen was started without the matching extra.
     */
    private var collegeId: Int = -1
    private var majorId: Int = -1
    private var majorName: String = ""
    override fun getBaseAdapter(): BaseQuickAdapter<MajorEnrollPlan, BaseViewHolder> {
        return MajorTuitionAdapter()
    }

    override fun initRecycleData() {
        collegeId = intent.getIntExtra("collegeId", -1)
        majorId = intent.getIntExtra("majorId", -1)
        majorName = intent.getStringExtra("majorName") ?: ""
        setTitle(majorName)
        showLoading()
        getList()
    }

    private fun getList() {
        var prams = HashMap<String, String>()
        // The page number comes from mPage, which initListener resets or increments before each
        // call.
        prams.put("page", mPage.toString())
        val callBack = object : ApiCallBackList<MajorEnrollPlan> {
            override fun onSuccess(msgCode: Int, msg: String?, data: MutableList<MajorEnrollPlan>?) {
                dismissLoading()
                RecycleUtils.setRecycleViewDatas(this@CollegeMajorTuitionListActivity, mPage, recycleView = recycleView, adapter = adapter, datas = data, smartRefreshLayout = smartRefreshLayout)
            }

            override fun onFaild(msgCode: Int, msg: String?) {
                dismissLoading()
                // Null data is still passed on failure, so the helper can update the list and the
                // refresh layout's state the same way as on success.
                RecycleUtils.setRecycleViewDatas(this@CollegeMajorTuitionListActivity, mPage, recycleView = recycleView, adapter = adapter, datas = null, smartRefreshLayout = smartRefreshLayout)
            }
        }
        // The ids form the endpoint path; collegeId 5 and majorId 7 give
        // "colleges/5/majors/7/plan".
        prams.put("method", "colleges/$collegeId/majors/$majorId/plan")
        // Each request asks for a fixed page size of 20 entries.
        prams.put("size", 20.toString())
        API.getListWithoutPage(NewWishAPIImp.newWishApi.collegeMajorFee(prams), MajorEnrollPlan::class.java, callBack)
    }

    override fun initListener() {
        smartRefreshLayout?.setOnRefreshListener {
            // Pull-to-refresh restarts from the first page.
            mPage = 1
            getList()
        }
        smartRefreshLayout?.setOnLoadMoreListener {
            // mPage advances before the request and is not rolled back when that request fails.
            mPage += 1
            getList()

        }
    }

    override fun isSupportSmartRefresh(): Boolean = false
    override fun isSupportSmartLoadMore(): Boolean = false
    override fun isSupportItemDecoration(): Boolean = false
}
