/*
 * Shows a paged, pull-to-refresh list of colleges for one major, topped by a header line that
 * shows the total count the server reports. The factory packs the ids into the arguments. initView
 * unpacks them and wires the RecyclerView, adapter and header, and initData starts the first load.
 * The refresh and load-more listeners change mPage before calling getCollege again. Each response,
 * success or failure, goes to RecycleUtils with the page it belongs to, so mPage is the state that
 * the listeners and callbacks share.
 */
package com.galdero.educationbaselib.fragment

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.SizeUtils
import com.galdero.educationbaselib.R
import com.galdero.educationbaselib.adapter.CollegeOfMajorAdapter
import com.galdero.educationbaselib.api.NewWishAPIImp
import com.galdero.educationbaselib.api.server.API
import com.galdero.educationbaselib.api.server.ApiCallBackListWithTotal
import com.galdero.educationbaselib.bean.CollegeItemInfo
import com.galdero.educationbaselib.bean.ThreeLibConstants
import com.galdero.educationbaselib.utils.RecycleUtils
import com.galdero.educationbaselib.utils.getColorfulContent
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.footer.ClassicsFooter

class CollegeOfMajorFragment : NewLazyFragment() {

    companion object {
        /**
         * Missing ids are stored as -1 for collegeId and 0 for majorId, so both keys are always
         * present in the arguments.
         */
        fun Instance(collegeId: Int?,majorId:Int?): CollegeOfMajorFragment {
            val fragment = CollegeOfMajorFragment()
            val bundle = Bundle()
            bundle.putInt("collegeId", collegeId ?: -1)
            bundle.putInt("majorId",majorId?:0)
            fragment.arguments = bundle
            return fragment
        }
    }

    private val mAdapter = CollegeOfMajorAdapter()
     /**
      * Built by getHeaderView and rewritten with the total after each successful load; stays null
      * until the header exists.
      */
     var textHeader: TextView? = null

    override fun getContentViewId(): Int {
        return R.layout.recycle_with_smartrefresh_new
    }

    /**
     * One-based page of the latest request: refresh resets it to 1, load-more advances it, and a
     * failed load-more rolls it back.
     */
    private var mPage = 1
    private var collegeId = -1
    private var majorId = -1

    override fun initView(view: View) {
        super.initView(view)
        // The factory always writes both keys, so the ?: 0 fallback matters only for a fragment
        // created without arguments.
        collegeId = arguments?.getInt("collegeId") ?: 0
        majorId = arguments?.getInt("majorId") ?: 0
        requireView().findViewById<SmartRefreshLayout>(R.id.smart_refresh)
            .setRefreshFooter(ClassicsFooter(activity))
        requireView().findViewById<RecyclerView>(R.id.recycleView).layoutManager =
            LinearLayoutManager(activity)
        requireView().findViewById<RecyclerView>(R.id.recycleView).adapter = mAdapter
        // getHeaderView calls requireView, so it has to run here, after the view exists.
        mAdapter.addHeaderView(getHeaderView())
    }

    override fun initData() {
        super.initData()
        // The loading indicator is cleared in both callbacks, before the view check, so it is
        // dismissed even when the view is gone.
        showLoading()
        getCollege()
    }

    override fun initListener() {
        super.initListener()
        requireView().findViewById<SmartRefreshLayout>(R.id.smart_refresh).setOnRefreshListener {
            mPage = 1
            getCollege()
        }
        requireView().findViewById<SmartRefreshLayout>(R.id.smart_refresh).setOnLoadMoreListener {
            // The page moves forward before the request is sent; onFaild undoes this when the
            // request fails.
            mPage += 1
            getCollege()
        }
    }

    private fun getCollege() {
        val map = HashMap<String, String>()
        map["page"] = "$mPage"
        map["size"] = ThreeLibConstants.PAGE_SIZE.toString()
        // the request path is passed to the API through the "method" parameter
        map["method"] = "majors/$majorId/colleges"
        API.getListWithTotal(
            NewWishAPIImp.newWishApi.getCollegeOfMajor(map),
            CollegeItemInfo::class.java,
            object :
                ApiCallBackListWithTotal<CollegeItemInfo> {
                override fun onSuccess(
                    msgCode: Int,
                    msg: String,
                    data: MutableList<CollegeItemInfo>?,
                    total: Int,
                    fields: MutableList<String>
                ) {
                    dismissLoading()
                    // A response can arrive after the view is destroyed, and requireView below
                    // would then throw, so the result is dropped.
                    if (view == null) return
                    // The total is passed as text together with R.string.total and the
                    // color_ff2500 colour to build the header text.
                    textHeader?.text = getColorfulContent(
                        context,
                        "$total",
                        R.string.total,
                        R.color.color_ff2500, 0, false
                    )
                    RecycleUtils.setRecycleViewDatas<CollegeItemInfo>(context, mPage,
                        recycleView = requireView().findViewById<RecyclerView>(R.id.recycleView),
                        adapter = mAdapter,
                        datas = data,
                        smartRefreshLayout = requireView().findViewById<SmartRefreshLayout>(R.id.smart_refresh)
                    )
                }

                override fun onFaild(msgCode: Int, msg: String) {
                    dismissLoading()
                    // Example: a load-more for page 3 fails; page keeps 3 for the helper call,
                    // while mPage drops to 2, so the next load-more asks for page 3 again. A
                    // failure on page 1 leaves mPage at 1.
                    val page = mPage
                    if (mPage > 1) mPage -= 1
                    if (view == null) return
                    // Failure goes through the same path as success with null data and the page
                    // that was requested.
                    RecycleUtils.setRecycleViewDatas<CollegeItemInfo>(context, page,
                        recycleView = requireView().findViewById<RecyclerView>(R.id.recycleView),
                        adapter = mAdapter,
                        datas = null,
                        smartRefreshLayout = requireView().findViewById<SmartRefreshLayout>(R.id.smart_refresh)
                    )
                }
            })
    }

    private fun getHeaderView(): View {
        // The RecyclerView's parent is passed only so the inflated root gets matching layout
        // params; false leaves the attaching to the adapter's header.
        val headerView = layoutInflater.inflate(
            R.layout.text,
            requireView().findViewById<RecyclerView>(R.id.recycleView).parent as ViewGroup,
            false
        )
        textHeader = headerView.findViewById(R.id.tv_title)
        textHeader?.apply {
            textSize = 14f
            // Replaces the title's layout params with wrap-content size, 18dp side margins and
            // 15dp top and bottom margins.
            val params = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            params.setMargins(
                SizeUtils.dp2px(18f),
                SizeUtils.dp2px(15f),
                SizeUtils.dp2px(18f),
                SizeUtils.dp2px(15f)
            )
            layoutParams = params
        }
        return headerView
    }
}
