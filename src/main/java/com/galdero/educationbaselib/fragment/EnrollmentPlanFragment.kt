/*
 * Shows one college's enrollment plan as a paged list, with a year label and two dropdown filters
 * above it. initData shows loading and calls getOption, which fetches the filter options. On
 * success, setFilterHeaderDefault stores the year and the first group and batch as defaults,
 * builds one popup per header once the header row is laid out, and then getPlan loads the first
 * page. The number of fields in each plan response chooses a ShowType, which sets both the header
 * row layout and every row's viewType. A filter pick or a refresh resets mPage to 1, load-more
 * raises it, and a failed page request lowers it again.
 */
package com.galdero.educationbaselib.fragment

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.get
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ColorUtils
import com.galdero.educationbaselib.R
import com.galdero.educationbaselib.activity.MajorCategoryListActivity
import com.galdero.educationbaselib.activity.MajorDetailActivity
import com.galdero.educationbaselib.adapter.EnrollmentPlanAdapter
import com.galdero.educationbaselib.api.NewWishAPIImp
import com.galdero.educationbaselib.api.server.API
import com.galdero.educationbaselib.api.server.ApiCallBack
import com.galdero.educationbaselib.api.server.ApiCallBackListWithTotal
import com.galdero.educationbaselib.bean.EnrollmentPlan
import com.galdero.educationbaselib.bean.EnrollmentPlanOptions
import com.galdero.educationbaselib.bean.Tag
import com.galdero.educationbaselib.bean.ThreeLibConstants
import com.galdero.educationbaselib.utils.NewThreeLibUtils
import com.galdero.educationbaselib.utils.RecycleUtils
import com.galdero.educationbaselib.utils.isFastClick
import com.galdero.educationbaselib.views.dialog.CustomShadowPopupView
import com.galdero.educationbaselib.views.dialog.FilterHeaderAdapter
import com.galdero.educationbaselib.views.dialog.FilterHeaders
import com.galdero.educationbaselib.views.dialog.FilterItem
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.interfaces.SimpleCallback
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.footer.ClassicsFooter

/**
 * Every view is looked up through requireView, so any method here that touches views must run only
 * while the fragment has a view; collegeId and collegeName arrive through the arguments bundle
 * that Instance fills.
 */
class EnrollmentPlanFragment : NewLazyFragment() {
    /**
     * This layout must contain tv_filter_tip, rv_filter, smart_refresh, recycleView and ll_header,
     * because the code looks up each of these ids without a null check.
     */
    override fun getContentViewId(): Int {
        return R.layout.new_activity_base_filter
    }

    /**
     * Stays 0 when no argument was given, so both request paths then become "colleges/0/...".
     */
    private var collegeId = 0
    /**
     * Null until getOption succeeds; setFilterHeaderDefault does nothing while it is null.
     */
    private var mOptions: EnrollmentPlanOptions? = null

    // filter 列表
    val headers = mutableListOf(
        FilterHeaders("科类"),
        FilterHeaders("批次")
    )

    /**
     * Draws the headers list, so changes to a header's title or isExpand only appear after
     * notifyDataSetChanged.
     */
    val mFilterHeaderAdapter = FilterHeaderAdapter()

    //蒙版列表
    val popupViews = mutableListOf<CustomShadowPopupView>()

    /**
     * A placeholder until the first plan response replaces it using the field count.
     */
    private var showType = ShowType.ENROLL_COL_5
    private val mAdapter = EnrollmentPlanAdapter()

    private var collegeName = ""

    /**
     * Reads the arguments before any request runs, so getOption and getPlan build their paths from
     * the real collegeId.
     */
    override fun initView(view: View) {
        super.initView(view)
        collegeId = arguments?.getInt("collegeId") ?: 0
        collegeName = arguments?.getString("collegeName") ?: ""
        // The tip shows placeholder text until setFilterHeaderDefault overwrites it with the year
        // from the options.
        requireView().findViewById<TextView>(R.id.tv_filter_tip).visibility = View.VISIBLE
        requireView().findViewById<TextView>(R.id.tv_filter_tip).text = "年份"

        requireView().findViewById<RecyclerView>(R.id.rv_filter).layoutManager =
            LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        requireView().findViewById<RecyclerView>(R.id.rv_filter).adapter = mFilterHeaderAdapter
        // The adapter is given the same headers list that later code mutates in place, which is
        // why a notifyDataSetChanged is enough to refresh titles.
        mFilterHeaderAdapter.setList(headers)

        requireView().findViewById<SmartRefreshLayout>(R.id.smart_refresh)
            .setRefreshFooter(ClassicsFooter(activity));
        requireView().findViewById<RecyclerView>(R.id.recycleView).layoutManager =
            LinearLayoutManager(context)
        requireView().findViewById<RecyclerView>(R.id.recycleView).adapter = mAdapter
    }

    /**
     * The loading indicator stays up until a dismissLoading in either the option callback or the
     * plan callback.
     */
    override fun initData() {
        super.initData()
        showLoading()
        getOption()
    }

    /**
     * Builds the query from provinceId, the page and only the filters that are set. For example,
     * mBatch "b", mGroup null and mYear -1 send admissionBatch but no group or year. The response
     * is then rendered through RecycleUtils together with the current mPage.
     */
    fun getPlan() {
        val map = hashMapOf<String, String>()
        map["provinceId"] = NewThreeLibUtils.provinceId.toString()
        map["page"] = mPage.toString()

        // When no filter is set at all, no request is sent and the empty state is shown instead;
        // -1 is mYear's "no year" value.
        if (mBatch.isNullOrBlank() && mGroup.isNullOrBlank() && mYear == -1) {
            dismissLoading()
            showEmpty()
            return
        }

        if (!mBatch.isNullOrBlank()) {
            map["admissionBatch"] = mBatch!!
        }
        if (!mGroup.isNullOrBlank()) {
            map["admissionGroup"] = mGroup!!
        }
        if (mYear != -1) {
            map["admissionYear"] = mYear.toString()
        }

        val apiCallBack = object :
            ApiCallBackListWithTotal<EnrollmentPlan> {
            override fun onSuccess(
                msgCode: Int,
                msg: String?,
                data: MutableList<EnrollmentPlan>?,
                total: Int,
                fields: MutableList<String>?
            ) {
                dismissLoading()
                // A null context means the fragment is detached, so the response is dropped before
                // any requireView call.
                if (context == null) {
                    return
                }
                // The count of column fields picks the layout. For example, 4 fields give
                // ENROLL_COL_4, while 0, 1 or 6 fields all fall back to ENROLL_COL_2 through
                // getType.
                showType = ShowType.getType(fields?.size ?: 0)
                setHeaderView(fields ?: emptyList())
                // map is used here only for its side effect: it stamps each row with the column
                // count so the adapter draws the matching row layout.
                data?.map { it.viewType = showType.type }
                RecycleUtils.setRecycleViewDatas(
                    context,
                    mPage,
                    recycleView = requireView().findViewById<RecyclerView>(R.id.recycleView),
                    adapter = mAdapter,
                    datas = data,
                    smartRefreshLayout = requireView().findViewById<SmartRefreshLayout>(R.id.smart_refresh)
                )
            }

            // A failure still calls the list helper with null data, so the refresh or load-more
            // animation is given a result.
            override fun onFaild(msgCode: Int, msg: String?) {
                dismissLoading()
                // Without a view the list cannot be updated, so nothing is touched.
                if (view == null) {
                    return
                }
                RecycleUtils.setRecycleViewDatas(
                    context,
                    mPage,
                    recycleView = requireView().findViewById<RecyclerView>(R.id.recycleView),
                    adapter = mAdapter,
                    datas = null,
                    smartRefreshLayout = requireView().findViewById<SmartRefreshLayout>(R.id.smart_refresh)
                )
                // The failed page is requested again on the next load-more.
                if (mPage > 1) {
                    // A failure on page 1 leaves mPage at 1, so a failed refresh does not drop the
                    // page below 1.
                    mPage--
                }
            }

        }
        // These keys are added after the callback is built but before the call. The "method" value
        // carries the endpoint path with collegeId in it.
        map["size"] = ThreeLibConstants.PAGE_SIZE.toString()
        map["method"] = "colleges/${collegeId}/plans-search"
        API.getListWithTotal(
            NewWishAPIImp.newWishApi.searchplans(map),
            EnrollmentPlan::class.java,
            apiCallBack
        )
    }

    //选项
    private fun getOption() {
        // Fetches the year, group and batch choices; the plan request starts only from this
        // callback.
        val map = hashMapOf<String, String>()
        map["provinceId"] = NewThreeLibUtils.provinceId.toString()
        val apiCallBack = object :
            ApiCallBack<EnrollmentPlanOptions?> {
            override fun onSuccess(msgCode: Int, msg: String?, data: EnrollmentPlanOptions?) {
                // A detached fragment returns here without dismissing loading or requesting plans.
                if (activity == null) {
                    return
                }
                // With no options the flow ends in the empty state, and getPlan is never called.
                if (data == null) {
                    dismissLoading()
                    showEmpty()
                    return
                }
                mOptions = data
                setFilterHeaderDefault()
                // Called after the defaults are set, so the first plan request already carries the
                // year, group and batch.
                getPlan()
            }

            // A failure only hides loading: no empty state is shown and no plan request is made.
            override fun onFaild(msgCode: Int, msg: String?) {
                dismissLoading()
            }
        }
        map["method"] = "colleges/${collegeId}/plans-search-options"
        API.getData(NewWishAPIImp.newWishApi.searchPlansOption(map), EnrollmentPlanOptions::class.java, apiCallBack)
    }

    /**
     * -1 means no year is chosen; getPlan leaves admissionYear out for it.
     */
    private var mYear = -1
    var mGroup: String? = null
    var mBatch: String? = null
    /**
     * Pages are 1-based. Refresh and filter picks set this to 1, load-more adds 1 and failure
     * subtracts 1.
     */
    var mPage = 1

    /**
     * Applies the options: the year goes into the tip and mYear, and the first tag of each list
     * becomes the default title and key. It then creates the dropdown popups for the header row.
     */
    private fun setFilterHeaderDefault() {
        if (mOptions != null) {
            requireView().findViewById<TextView>(R.id.tv_filter_tip).text = mOptions!!.year.toString()
            mYear = mOptions!!.year
            val admissionGroup: List<Tag>? = mOptions?.admissionGroup
            if (!admissionGroup.isNullOrEmpty()) {
                // headers[0] is paired with admissionGroup and mGroup, and headers[1] with
                // admissionBatch and mBatch; the popup click handler relies on the same index
                // mapping.
                headers[0].title = admissionGroup[0].value
                mGroup = admissionGroup[0].key
            }
            val admissionBatch: List<Tag>? = mOptions?.admissionBatch
            if (!admissionBatch.isNullOrEmpty()) {
                headers[1].title = admissionBatch[0].value
                mBatch = admissionBatch[0].key
            }
            mFilterHeaderAdapter.notifyDataSetChanged()
            // Posting waits until rv_filter has laid out its child views, because each popup is
            // anchored to the child at its header's index.
            requireView().findViewById<RecyclerView>(R.id.rv_filter).post {
                // One popup is created per header in header order, so popupViews[i] belongs to
                // headers[i].
                headers.forEachIndexed { index, it ->
                    val pop = XPopup.Builder(context)
                        .atView(requireView().findViewById<RecyclerView>(R.id.rv_filter)[index])
                        .setPopupCallback(object : SimpleCallback() {
                            // Closing a popup in any way clears the expanded state that the header
                            // click handler set.
                            override fun onDismiss() {
                                headers[index].isExpand = false
                                mFilterHeaderAdapter.notifyDataSetChanged()
                                super.onDismiss()
                            }
                        })
                        .asCustom(
                            CustomShadowPopupView(
                                activity!!,
                                object : CustomShadowPopupView.OnFilterItemClick {
                                    // A pick stores the chosen id in mGroup for the first header
                                    // or mBatch for the second, then reloads from page 1 with the
                                    // new filter.
                                    override fun onClick(position: Int, data: MutableList<FilterItem>) {
                                        headers[index].title = data[position].title
                                        headers[index].isExpand = false
                                        mFilterHeaderAdapter.notifyDataSetChanged()
                                        if (index == 0) {
                                            mGroup = data[position].id
                                        } else {
                                            mBatch = data[position].id
                                        }
                                        showLoading()
                                        mPage = 1
                                        getPlan()
                                    }
                                }
                            ))
                    popupViews.add(pop as CustomShadowPopupView)
                }

                // A popup receives items only when its list is non-empty; otherwise its data size
                // stays 0 and the header click handler will not open it.
                if (!mOptions?.admissionGroup.isNullOrEmpty()) {
                    popupViews[0].setData(mOptions?.admissionGroup?.map { FilterItem(it.key, it.value) }
                        ?.toMutableList())
                }

                if (!mOptions?.admissionBatch.isNullOrEmpty()) {
                    popupViews[1].setData(mOptions?.admissionBatch?.map { FilterItem(it.key, it.value) }
                        ?.toMutableList())
                }
            }
        }
    }

    //显示空布局
    fun showEmpty(isEmpty: Boolean = true) {
        // Passing false does nothing. Passing true hands null data to the list helper for the
        // current page.
        if (isEmpty) {
            RecycleUtils.setRecycleViewDatas(
                context,
                mPage,
                recycleView = requireView().findViewById<RecyclerView>(R.id.recycleView),
                adapter = mAdapter,
                datas = null,
                smartRefreshLayout = requireView().findViewById<SmartRefreshLayout>(R.id.smart_refresh)
            )
        }
    }

    /**
     * Wires the filter clicks, row clicks, refresh and load-more actions, all of which feed back
     * into getPlan or open another screen.
     */
    override fun initListener() {
        super.initListener()
        //筛选点击事件
        mFilterHeaderAdapter.setOnItemClickListener { _, _, position ->
            if (isFastClick()) {
                return@setOnItemClickListener
            }
            // Clicks that arrive before the posted block has built the popups, or for a header
            // without a popup, are ignored.
            if (popupViews.size <= position) {
                return@setOnItemClickListener
            }
            if (popupViews[position].getDataSize() <= 0) {
                return@setOnItemClickListener
            }
            // isExpand is set back to false by the popup's onDismiss or by an item pick.
            headers[position].isExpand = true
            mFilterHeaderAdapter.notifyDataSetChanged()
            popupViews[position].show()
        }

        // A row of type 2 opens the major detail, and a row of type 1 opens the category list for
        // its code; rows of any other type do nothing when tapped.
        mAdapter.setOnItemClickListener { _, _, position ->
            val item = mAdapter.data[position]
            if (item.type == 2) {//专业
                MajorDetailActivity.start(collegeId, item.specialsId, item.specialsTitle);
            } else if (item.type == 1) {//学科
                MajorCategoryListActivity.start(
                    item.specialsCode,
                    item.specialsTitle,
                    collegeId,
                    collegeName
                );
            }
        }
        // A refresh keeps the current filters and only restarts paging at page 1.
        requireView().findViewById<SmartRefreshLayout>(R.id.smart_refresh)
            .setOnRefreshListener { refreshLayout: RefreshLayout? ->
                mPage = 1
                getPlan()
            }
        // The page number is raised before the request, and onFaild undoes this if the request
        // fails.
        requireView().findViewById<SmartRefreshLayout>(R.id.smart_refresh)
            .setOnLoadMoreListener { refreshLayout: RefreshLayout? ->
                mPage++
                getPlan()
            }
    }

    /**
     * Builds one header row that matches showType, turns its labels gray and replaces whatever
     * ll_header held. Only the 2- and 4-column layouts take their titles from the response fields,
     * and only when enough fields arrived. The parameter hides the headers field inside this
     * method.
     */
    private fun setHeaderView(headers: List<String>) {
        val view: View
        when (showType) {
            ShowType.ENROLL_COL_2 -> {
                view = layoutInflater.inflate(
                    R.layout.item_enroll_plan_col2,
                    requireView().findViewById<LinearLayout>(R.id.ll_header), false
                )
                view.findViewById<TextView>(R.id.tv_ep2_major_intro).visibility = View.GONE
                view.findViewById<TextView>(R.id.tv_ep2_major)
                    .setTextColor(ColorUtils.getColor(R.color.color_666666))
                view.findViewById<TextView>(R.id.tv_ep2_enroll_num)
                    .setTextColor(ColorUtils.getColor(R.color.color_666666))
                // With fewer than 2 fields the header keeps the layout's own texts.
                if (headers.size > 1) {
                    view.findViewById<TextView>(R.id.tv_ep2_major).text = headers[0]
                    view.findViewById<TextView>(R.id.tv_ep2_enroll_num).text = headers[1]
                }
            }
            ShowType.ENROLL_COL_3 -> {
                view = layoutInflater.inflate(
                    R.layout.item_enroll_plan_col3,
                    requireView().findViewById<LinearLayout>(R.id.ll_header), false
                )
                view.findViewById<TextView>(R.id.tv_ep3_major_group)
                    .setTextColor(ColorUtils.getColor(R.color.color_666666))
                view.findViewById<TextView>(R.id.tv_ep3_major)
                    .setTextColor(ColorUtils.getColor(R.color.color_666666))
                view.findViewById<TextView>(R.id.tv_ep3_enroll_num)
                    .setTextColor(ColorUtils.getColor(R.color.color_666666))
            }
            ShowType.ENROLL_COL_4 -> {
                view = layoutInflater.inflate(
                    R.layout.item_enroll_plan_col4,
                    requireView().findViewById<LinearLayout>(R.id.ll_header), false
                )
                view.findViewById<TextView>(R.id.tv_ep4_major_intro).visibility = View.GONE
                view.findViewById<TextView>(R.id.tv_ep4_major)
                    .setTextColor(ColorUtils.getColor(R.color.color_666666))
                view.findViewById<TextView>(R.id.tv_ep4_enroll_num1)
                    .setTextColor(ColorUtils.getColor(R.color.color_666666))
                view.findViewById<TextView>(R.id.tv_ep4_enroll_num2)
                    .setTextColor(ColorUtils.getColor(R.color.color_666666))
                view.findViewById<TextView>(R.id.tv_ep4_enroll_ratio)
                    .setTextColor(ColorUtils.getColor(R.color.color_666666))
                // All four titles are written only when at least 4 fields arrived.
                if (headers.size > 3) {
                    view.findViewById<TextView>(R.id.tv_ep4_major).text = headers[0]
                    view.findViewById<TextView>(R.id.tv_ep4_enroll_num1).text = headers[1]
                    view.findViewById<TextView>(R.id.tv_ep4_enroll_num2).text = headers[2]
                    view.findViewById<TextView>(R.id.tv_ep4_enroll_ratio).text = headers[3]
                }
            }
            ShowType.ENROLL_COL_5 -> {
                view = layoutInflater.inflate(
                    R.layout.item_enroll_plan_col5,
                    requireView().findViewById<LinearLayout>(R.id.ll_header), false
                )
                view.findViewById<TextView>(R.id.tv_ep5_major_group)
                    .setTextColor(ColorUtils.getColor(R.color.color_666666))
                view.findViewById<TextView>(R.id.tv_ep5_major)
                    .setTextColor(ColorUtils.getColor(R.color.color_666666))
                view.findViewById<TextView>(R.id.tv_ep5_enroll_num1)
                    .setTextColor(ColorUtils.getColor(R.color.color_666666))
                view.findViewById<TextView>(R.id.tv_ep5_enroll_num2)
                    .setTextColor(ColorUtils.getColor(R.color.color_666666))
                view.findViewById<TextView>(R.id.tv_ep5_enroll_ratio)
                    .setTextColor(ColorUtils.getColor(R.color.color_666666))
            }
        }
        // Removing the old views first keeps repeated responses from stacking several header rows.
        requireView().findViewById<LinearLayout>(R.id.ll_header).removeAllViews()
        requireView().findViewById<LinearLayout>(R.id.ll_header).addView(view, 0)
    }


    /**
     * type is both the column count and the viewType given to each row.
     */
    enum class ShowType(val type: Int) {
        ENROLL_COL_2(2), ENROLL_COL_3(3), ENROLL_COL_4(4), ENROLL_COL_5(5);

        companion object {
            /**
             * Maps a field count to a layout. For example, 3 gives ENROLL_COL_3, and any count
             * outside 2 to 5 falls back to ENROLL_COL_2.
             */
            fun getType(type: Int): ShowType {
                return when (type) {
                    2 -> ENROLL_COL_2
                    3 -> ENROLL_COL_3
                    4 -> ENROLL_COL_4
                    5 -> ENROLL_COL_5
                    else -> ENROLL_COL_2
                }
            }
        }


    }

    companion object {
        /**
         * Null arguments are stored as 0 and "", so initView always finds both keys.
         */
        fun Instance(collegeId: Int?, collegeName: String?): EnrollmentPlanFragment {
            val fragment = EnrollmentPlanFragment()
            val args = Bundle()
            args.putInt("collegeId", collegeId ?: 0)
            args.putString("collegeName", collegeName ?: "")
            fragment.arguments = args
            return fragment
        }


    }


}
