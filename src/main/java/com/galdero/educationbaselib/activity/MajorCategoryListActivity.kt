/*
 * Shows a paged list of the majors under one category for one college, with a header line giving
 * the count. start packs the category and college into a bundle, and initRecycleData reads them
 * back, attaches the header and requests the first page. getList sends the page, the parent code
 * and a college-specific method path through examRequire; both callbacks pass the result to
 * RecycleUtils together with mPage. Refresh resets mPage to 1 and load-more increments it before
 * calling getList, and a failed later page steps mPage back. Tapping a row opens
 * MajorDetailActivity with the college id and that item's fields.
 */
package com.galdero.educationbaselib.activity

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.SizeUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.galdero.educationbaselib.R
import com.galdero.educationbaselib.adapter.MajorCategoryAdapter
import com.galdero.educationbaselib.api.NewWishAPIImp
import com.galdero.educationbaselib.api.server.API
import com.galdero.educationbaselib.api.server.ApiCallBackListWithTotal
import com.galdero.educationbaselib.bean.Special
import com.galdero.educationbaselib.bean.ThreeLibConstants
import com.galdero.educationbaselib.utils.RecycleUtils
import com.galdero.educationbaselib.utils.getColorfulContent

class MajorCategoryListActivity : BaseRecycleActivity<Special>() {

    /**
     * These four are set from the intent extras in initRecycleData, and missing extras become
     * empty strings or 0.
     */
    private var categoriesName: String = ""
    private var categoriesId: String = ""
    private var collegeName: String = ""
    private var collegeId: Int = 0

    /**
     * Kept so that onSuccess can write the total into the header after the header has been
     * attached.
     */
    private var textHeader: TextView? = null

    override fun initRecycleData() {
        categoriesName = intent.getStringExtra("categoriesName") ?: ""
        categoriesId = intent.getStringExtra("categoriesId") ?: ""
        collegeName = intent.getStringExtra("collegeName") ?: ""
        collegeId = intent.getIntExtra("collegeId", 0)

        setTitle(categoriesName)
        (adapter as MajorCategoryAdapter).setHeaderView(getHeaderView(), 0)

        showLoading()
        getList()
    }

    fun getList() {
        val params = HashMap<String, String>()
        // The listeners change mPage before they call this method, so each request asks for the
        // page they chose.
        params["page"] = mPage.toString()
        params["parentSpecialCode"] = categoriesId
        // The college id is placed inside the path; for example, collegeId 12 gives
        // colleges/12/subordinate-specials.
        params["method"] = "colleges/$collegeId/subordinate-specials"
        params["size"] = ThreeLibConstants.PAGE_SIZE.toString()

        API.getListWithTotal(
            NewWishAPIImp.newWishApi.examRequire(params), Special::class.java, object : ApiCallBackListWithTotal<Special>{
                override fun onSuccess(msgCode: Int, msg: String?, data: MutableList<Special>?, total: Int, fields: MutableList<String>?) {
                    dismissLoading()
                    RecycleUtils.setRecycleViewDatas(this@MajorCategoryListActivity, mPage, recycleView = recycleView, adapter = adapter, datas = data, smartRefreshLayout = smartRefreshLayout)
                    // When the total is 0, the header keeps the text it was inflated with.
                    if (total > 0 )
                        textHeader?.text = getColorfulContent("" + total, collegeName + "  " + getString(R.string.college_open_major_nums), R.color.color_ff2500, 0, false)
                }

                override fun onFaild(msgCode: Int, msg: String?) {
                    dismissLoading()
                    RecycleUtils.setRecycleViewDatas(this@MajorCategoryListActivity, mPage, recycleView = recycleView, adapter = adapter, datas = null, smartRefreshLayout = smartRefreshLayout)
                    // This undoes the load-more increment so the next load-more asks for the same
                    // page again. A failed page 1 leaves mPage at 1.
                    if (mPage > 1) mPage--
                }

            }
        )
    }

    override fun initListener() {

        adapter?.setOnItemClickListener { adapter, view, position -> adapter.data.let {
            // The cast works because this adapter is the MajorCategoryAdapter of Special items
            // built in getBaseAdapter.
            val item: Special = it[position] as Special
            MajorDetailActivity.start(collegeId, item.specialsId, item.speName)
        } }


        smartRefreshLayout?.setOnRefreshListener {
            // A refresh restarts at the first page, and RecycleUtils receives mPage 1 together
            // with the new data.
            mPage = 1
            getList()
        }
        smartRefreshLayout?.setOnLoadMoreListener {
            mPage++
            getList()
        }
    }

    override fun getBaseAdapter(): BaseQuickAdapter<Special, BaseViewHolder> {
        return MajorCategoryAdapter()
    }

    override fun isSupportSmartLoadMore(): Boolean {
        return true
    }

    override fun isSupportSmartRefresh(): Boolean {
        return true
    }

    override fun isSupportItemDecoration(): Boolean {
        return false
    }

    // Header row showing how many majors the college offers; text is filled in once the list loads
    private fun getHeaderView(): View {
        // The view is inflated against the list's parent with attachToRoot false, so it is not
        // added there. The header is only attached through setHeaderView.
        val headView = layoutInflater.inflate(R.layout.text, recycleView?.parent as ViewGroup, false)
        textHeader = headView.findViewById(R.id.tv_title)
        textHeader?.let {
            it.textSize = 14f
            // These LinearLayout params, with 18dp side and 15dp top and bottom margins, replace
            // the params that came from inflation.
            val layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            layoutParams.setMargins(SizeUtils.dp2px(18f), SizeUtils.dp2px(15f), SizeUtils.dp2px(18f), SizeUtils.dp2px(15f))
            it.layoutParams = layoutParams
        }

        return headView
    }

    companion object{
        fun start(categoriesId: String?, categoriesName: String?, collegeId: Int?, collegeName: String?) {
            val bundle = Bundle()
            // Null arguments are stored as empty strings or 0, which are the same defaults
            // initRecycleData uses.
            bundle.putString("categoriesId", categoriesId ?: "")
            bundle.putString("categoriesName", categoriesName ?: "")
            bundle.putInt("collegeId", collegeId ?: 0)
            bundle.putString("collegeName", collegeName ?: "")
            ActivityUtils.startActivity(bundle, MajorCategoryListActivity::class.java)
        }
    }

}
