/*
 * Shows a college's subject requirements as a paged list, filtered by year, primary subject and
 * secondary subject. After the view is built, initData loads the year options for the user's
 * province into mOptions. setFilterHeader then picks a year, which sets the default subject
 * filters and fills the popups, and getRequire loads page mPage with whichever filters are set.
 * Tapping a header opens one of the popups; a pick updates the filter state and reloads from page
 * 1. The shared state is mPosition (the open header), mFirstIndex (the chosen year's index into
 * mOptions) and the three filter strings, and no popup opens until mFirstIndex has been set by
 * loaded options.
 */
package com.galdero.educationbaselib.fragment

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ColorUtils
import com.galdero.educationbaselib.R
import com.galdero.educationbaselib.activity.MajorCategoryListActivity
import com.galdero.educationbaselib.activity.MajorDetailActivity
import com.galdero.educationbaselib.adapter.ExamRequireAdapter
import com.galdero.educationbaselib.api.NewWishAPIImp
import com.galdero.educationbaselib.api.server.API
import com.galdero.educationbaselib.api.server.ApiCallBackList
import com.galdero.educationbaselib.api.server.ApiCallBackListWithTotal
import com.galdero.educationbaselib.bean.ExamRequire
import com.galdero.educationbaselib.bean.ExamRequireOption
import com.galdero.educationbaselib.bean.ThreeLibConstants
import com.galdero.educationbaselib.utils.isFastClick
import com.galdero.educationbaselib.utils.NewThreeLibUtils
import com.galdero.educationbaselib.utils.RecycleUtils
import com.galdero.educationbaselib.views.dialog.CustomShadowPopupView
import com.galdero.educationbaselib.views.dialog.FilterHeaderAdapter
import com.galdero.educationbaselib.views.dialog.FilterHeaders
import com.galdero.educationbaselib.views.dialog.FilterItem
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.interfaces.SimpleCallback
import com.scwang.smartrefresh.layout.footer.ClassicsFooter
import kotlinx.android.synthetic.main.item_exam_request_col2.view.*
import kotlinx.android.synthetic.main.item_exam_request_col3.view.*
import kotlinx.android.synthetic.main.new_activity_base_filter.*
import kotlinx.android.synthetic.main.new_activity_base_filter.view.*

class ExamRequireFragment:NewLazyFragment() {
    // Header order is fixed: index 0 is the year, 1 the primary subject, 2 the secondary subject;
    // mPosition, popupViews and the popup callback all rely on these indices.
    private val headers = mutableListOf(
        FilterHeaders("年份"),
        FilterHeaders("首选"),
        FilterHeaders("再选")
    )

    // College id read from the arguments and placed in both request paths; it is 0 when no id was
    // given.
    private var collgeId = 0
    private val mFilterHeaderAdapter = FilterHeaderAdapter()
    // Current filters that getRequire sends; null or blank values are left out of the query.
    private var mYear: String? = null
    private var mFirst: String? = null
    private var mSecond: String? = null
    // One entry per year from getOption; mFirstIndex points into this list.
    private val mOptions = mutableListOf<ExamRequireOption>()
    // Popups indexed like headers: popup 0 lists the years, popups 1 and 2 list the chosen year's
    // subjects.
    private val popupViews = mutableListOf<CustomShadowPopupView>()
    // Index of the header whose popup is open, or -1 when none is.
    private var mPosition = -1
    // Index into mOptions of the chosen year; it stays -1 until the options load.
    private var mFirstIndex = -1
    private val mAdapter = ExamRequireAdapter()
    private var collegeName = ""

    companion object {
        /**
         * A null id is stored as 0 and a null name as an empty string, so initView always reads
         * non-null values.
         */
        fun Instance(collegeId: Int?,collegeName:String?): ExamRequireFragment {
            val fragment = ExamRequireFragment()
            val bundle = Bundle()
            bundle.putInt("collegeId", collegeId ?: 0)
            bundle.putString("collegeName",collegeName?:"")
            fragment.arguments = bundle
            return fragment
        }
    }
    override fun initView(root: View) {
        super.initView(root)
        arguments?.let {
            collgeId = it.getInt("collegeId")
            collegeName = it.getString("collegeName") ?: ""
        }
        // Filter headers sit in a single horizontal row above the list.
        rv_filter.layoutManager = LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false)
        rv_filter.adapter = mFilterHeaderAdapter
        mFilterHeaderAdapter.setList(headers)
        // Builds four popups for indices 0 to 3, all anchored at view_at; only indices 0 to 2 have
        // headers.
        for (i in 0..3) {
            val view = XPopup.Builder(context)
                .atView(requireView().view_at)
                .setPopupCallback(object : SimpleCallback() {
                    override fun onShow() {

                    }

                    // Collapses the open header's arrow and clears mPosition; when mPosition is
                    // already -1 the index lookup throws, and the catch absorbs it.
                    override fun onDismiss() {
                        try {
                            headers[mPosition].isExpand = false
                            mFilterHeaderAdapter.notifyDataSetChanged()
                            mPosition = -1
                        } catch (e: Exception) {

                            e.printStackTrace()
                        }
                    }
                })
                .asCustom(CustomShadowPopupView(requireActivity()) { position, data ->
                    when (mPosition) {
                        // A pick in popup 0 runs setFilterHeader, which also resets both subject
                        // filters to the new year's first entries; picks in popups 1 and 2 store
                        // the chosen subject key.
                        0 -> setFilterHeader(position)
                        1 -> mFirst = data[position].id
                        2 -> mSecond = data[position].id
                    }
                    // The header then shows the picked title, and the list restarts from page 1
                    // with the new filters.
                    if (mPosition >= 0)
                        headers[mPosition].title = data[position].title
                    mFilterHeaderAdapter.notifyDataSetChanged()
                    mPage = 1
                    showLoading()
                    getRequire()
                }) as CustomShadowPopupView
            popupViews.add(view)
        }
        // Load-more footer for the paged list; refresh and load-more listeners are set in
        // initListener.
        requireView().smart_refresh.setRefreshFooter(ClassicsFooter(activity))
        requireView().recycleView.layoutManager = LinearLayoutManager(activity)
        requireView().recycleView.adapter = mAdapter
    }

    override fun initData() {
        super.initData()
        showLoading()
        // Options must arrive before any requirement request, because getOption's success path
        // picks the default filters and then calls getRequire.
        getOption()
    }

    private fun getOption(){

        val map = HashMap<String, String>()
        map["provinceId"] = NewThreeLibUtils.provinceId.toString()
        val callback = object : ApiCallBackList<ExamRequireOption> {
            override fun onSuccess(
                msgCode: Int,
                msg: String?,
                data: MutableList<ExamRequireOption>?
            ) {
                // Drops the response when the fragment is no longer attached to an activity.
                if (activity == null) return
                // With no options there are no filters, so the list is shown empty and no
                // requirement request is made.
                if (data.isNullOrEmpty()) {
                    dismissLoading()
                    showEmpty()
                    return
                }

                mOptions.clear()
                mOptions.addAll(data)
                // Selects the first year, which also sets the default subject filters, before the
                // year popup is filled and the first page is fetched.
                setFilterHeader(0)
                popupViews[0].setData(mOptions.map { FilterItem(it.year.toString(), it.year.toString()) }
                    .toMutableList())
                getRequire()
            }

            override fun onFaild(msgCode: Int, msg: String?) {
                dismissLoading()
            }
        }
        // The request path is sent in the map under the "method" key, built from the college id.
        map["method"] =  "colleges/$collgeId/subject-requirements-options"

        API.getListWithoutPage(NewWishAPIImp.newWishApi.examRequireOption(map),
            ExamRequireOption::class.java,
            callback)
    }

    private var mPage = 1
    // Fetches one page of requirements for the current filters into mAdapter. When all three
    // filters are blank, it shows an empty list and sends no request.
    private fun getRequire() {
        val map = HashMap<String, String>()

        var year = mYear
        var first = mFirst
        var second = mSecond
        if (year.isNullOrBlank() && first.isNullOrBlank() && second.isNullOrBlank()) {
            dismissLoading()
            showEmpty()
            return
        }
        if (!year.isNullOrBlank())
            map["admissionYear"] = year
        if (!first.isNullOrBlank())
            map["primaryRequiredSubject"] = first
        if (!second.isNullOrBlank())
            map["secondRequiredSubject"] = second
        map["page"] = mPage.toString()
        val callback = object : ApiCallBackListWithTotal<ExamRequire> {
            override fun onSuccess(
                msgCode: Int,
                msg: String?,
                data: MutableList<ExamRequire>?,
                total: Int,
                fields: MutableList<String>?
            ) {
                if (activity == null) return
                dismissLoading()
                // The number of column names in fields picks the layout. Three names give the
                // three-column view; two, or any other count (null fields count as 0), give the
                // two-column view. Each item gets the same viewType so the adapter draws it in
                // that layout.
                showType=ShowType.getType(fields?.size?:0)
                setHeaderView(fields ?: emptyList())
                data?.forEach {
                    it.viewType=showType.type
                }
                RecycleUtils.setRecycleViewDatas(
                    context, mPage, 0, recycleView,
                    mAdapter, data,
                    smart_refresh
                )
            }

            override fun onFaild(msgCode: Int, msg: String?) {
                dismissLoading()
                // On failure, a null list is passed with the current page, the same call that
                // showEmpty makes.
                RecycleUtils.setRecycleViewDatas(
                    context, mPage, 0, recycleView,
                    mAdapter, null,
                    smart_refresh
                )
            }
        }
        map["method"] = "colleges/$collgeId/subject-requirements"
        map["size"] = ThreeLibConstants.PAGE_SIZE.toString()
        API.getListWithTotal(NewWishAPIImp.newWishApi.examRequire(map), ExamRequire::class.java, callback)
    }

    // Makes mOptions[item] the chosen year: it sets mYear and header 0. For each subject column,
    // it either takes that year's first subject, fills the popup and shows the header, or clears
    // the filter and hides the header. Picking the index already chosen returns early, so the
    // current subject picks stay. Example: with two years where the second has no primary
    // subjects, item 1 sets mFirst to null and hides header 1.
    private fun setFilterHeader(item: Int) {
        if (mOptions.size <= 0) return
        if (mFirstIndex == item) return
        mFirstIndex = item
        mYear = mOptions[item].year.toString()
        headers[0].title = mYear!!
        //首选
        if (!mOptions[item].primary_required_subject.isNullOrEmpty()) {
            mFirst = mOptions[item].primary_required_subject[0].key
            headers[1].title = mOptions[item].primary_required_subject[0].value
            popupViews[1].setData(mOptions[mFirstIndex].primary_required_subject.map {
                FilterItem(it.key, it.value)
            }.toMutableList())
            headers[1].isShow = true
        } else {
            // Hides the header for a column whose year has no subjects, and drops the subject of
            // the year chosen before.
            mFirst = null
            headers[1].isShow = false
        }


        //再选
        if (!mOptions[item].second_required_subject.isNullOrEmpty()) {
            // Same rule as the primary column, applied to the secondary subject.
            mSecond = mOptions[item].second_required_subject[0].key
            headers[2].title = mOptions[item].second_required_subject[0].value
            popupViews[2].setData(mOptions[mFirstIndex].second_required_subject
                .map { FilterItem(it.key, it.value) }
                .toMutableList())
            headers[2].isShow = true
        }else{
            mSecond = null
            headers[2].isShow = false
        }
        // One refresh after both columns are updated redraws titles and visibility together.
        mFilterHeaderAdapter.notifyDataSetChanged()
    }

    override fun getContentViewId(): Int {
        return R.layout.new_activity_base_filter
    }

    override fun initListener() {
        super.initListener()
        // Registers the content areas of both row layouts as clickable children.
        mAdapter.addChildClickViewIds(R.id.ll_er3_content)
        mAdapter.addChildClickViewIds(R.id.ll_er2_content)

        // Rows of type 2 open the major detail; rows of type 1 open the category list with the
        // college name; other types do nothing.
        mAdapter.setOnItemClickListener{ adapter, view, position ->

            collgeId?.let { collegeId ->
                val link = mAdapter.data[position]
                if (link.type == 2) {

                    MajorDetailActivity.start(collegeId, link.specialsId, link.specialsTitle)

                } else if (link.type == 1) {
                    MajorCategoryListActivity.start(link.specialsCode ?: "",
                        link.specialsTitle ?: "", collegeId, collegeName ?: "")

                }
            }
        }

        // Tapping the open header dismisses its popup, and onDismiss then clears mPosition.
        // Tapping another header collapses the previous one (header 0 when none was open) and
        // records the new index, even when no popup ends up showing.
        mFilterHeaderAdapter.setOnItemClickListener { adapter, view, position ->
            if (isFastClick()) return@setOnItemClickListener
            if (mPosition == position) {
                popupViews[mPosition].dismiss()
                return@setOnItemClickListener
            }
            headers[if (mPosition >= 0) mPosition else 0].isExpand = false
            mPosition = position
            // Until the options load, no popup can open.
            if (mFirstIndex < 0) return@setOnItemClickListener
            when (mPosition) {
                0 -> {
                    if (mOptions.size > 0) {
                        headers[mPosition].isExpand = true
                        mFilterHeaderAdapter.notifyDataSetChanged()
                        popupViews[mPosition].show()
                    }
                }
                1 -> {
                    // Subject popups open only when the chosen year has entries in that column.
                    if (!mOptions[mFirstIndex].primary_required_subject.isNullOrEmpty()) {
                        headers[position].isExpand = true
                        mFilterHeaderAdapter.notifyDataSetChanged()
                        popupViews[mPosition].show()
                    }
                }
                2 -> {
                    if (!mOptions[mFirstIndex].second_required_subject.isNullOrEmpty()) {
                        headers[position].isExpand = true
                        mFilterHeaderAdapter.notifyDataSetChanged()
                        popupViews[mPosition].show()

                    }
                }
            }
        }
        // Pull-to-refresh reloads page 1 with the same filters.
        smart_refresh.setOnRefreshListener {
            mPage = 1
            getRequire()
        }
        // Load-more asks for the next page with unchanged filters.
        smart_refresh.setOnLoadMoreListener { mPage++;getRequire() }
    }
    private var showType=ShowType.EXAM_REQUIRE_COL_3
    // Maps the column count from the response fields to a row layout; type is copied into each
    // item's viewType.
    enum class ShowType(val type:Int) {
        EXAM_REQUIRE_COL_2(2),
        EXAM_REQUIRE_COL_3(3);
        companion object {
            /**
             * Counts other than 2 and 3 fall back to two columns.
             */
            fun getType(type: Int): ShowType {
                return when(type) {
                    2 -> EXAM_REQUIRE_COL_2
                    3 -> EXAM_REQUIRE_COL_3
                    else -> EXAM_REQUIRE_COL_2
                }
            }
        }
    }
    // Replaces ll_header's content with a header row, inflated from the same layout as the list
    // rows and greyed. Column names are set only when enough are given: more than one for two
    // columns, more than two for three; otherwise the layout's own texts stay. In the two-column
    // case, the second name goes to tv_er2_major_intro, which is hidden.
    private fun setHeaderView(headers:List<String>) {
        val view = when (showType) {
            ShowType.EXAM_REQUIRE_COL_2 -> {
                layoutInflater.inflate(R.layout.item_exam_request_col2, requireView().ll_header, false).also {
                    it.tv_er2_first.setTextColor(ColorUtils.getColor(R.color.color_666666))
                    it.tv_er2_major.setTextColor(ColorUtils.getColor(R.color.color_666666))
                    it.tv_er2_major_intro.visibility = View.GONE
                    if(headers.size>1){
                        it.tv_er2_major.text=headers[0]
                        it.tv_er2_major_intro.text=headers[1]
                    }
                }
            }
            ShowType.EXAM_REQUIRE_COL_3 -> {
                layoutInflater.inflate(R.layout.item_exam_request_col3, requireView().ll_header, false).also {
                    it.tv_er3_first.setTextColor(ColorUtils.getColor(R.color.color_666666))
                    it.tv_er3_major.setTextColor(ColorUtils.getColor(R.color.color_666666))
                    it.tv_er3_second.setTextColor(ColorUtils.getColor(R.color.color_666666))
                    it.tv_er3_major_intro.visibility = View.GONE
                    if(headers.size>2){
                        it.tv_er3_major.text=headers[0]
                        it.tv_er3_first.text=headers[1]
                        it.tv_er3_second.text=headers[2]
                    }
                }
            }
        }
        // Clearing first keeps exactly one header row, since this runs on every page load.
        requireView().ll_header.removeAllViews()
        requireView().ll_header.addView(view)
    }
    // Hands a null page to RecycleUtils with the current mPage; with isEmpty false it does
    // nothing.
    fun showEmpty(isEmpty: Boolean = true) {
        if (isEmpty) {
            RecycleUtils.setRecycleViewDatas(
                context, mPage, 0, recycleView,
                mAdapter, null,
                smart_refresh
            )
        }
    }


}
