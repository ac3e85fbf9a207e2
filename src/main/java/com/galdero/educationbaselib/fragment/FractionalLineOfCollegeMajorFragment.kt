/*
 * Shows one college's per-major score lines as a paged list, filtered by year, subject group and
 * batch. initData shows a loader and calls getOption, which fetches the filter options. On
 * success, setFilterHeaderDefault waits for the filter bar to lay out, builds one popup per
 * header, seeds the filters from the first year through setFilterData, then calls getScore.
 * getScore turns mYear, mGroup, mBatch and mPage into query parameters and passes the returned
 * page to RecycleUtils. Refresh, load-more and every popup pick change mPage and call getScore
 * again; popupViews must be filled before setFilterData writes to indices 1 and 2.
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
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.galdero.educationbaselib.R
import com.galdero.educationbaselib.activity.MajorCategoryListActivity
import com.galdero.educationbaselib.activity.MajorDetailActivity
import com.galdero.educationbaselib.adapter.FractionalLineOfCollegeMajorAdapter
import com.galdero.educationbaselib.api.NewWishAPIImp
import com.galdero.educationbaselib.api.server.API
import com.galdero.educationbaselib.api.server.ApiCallBack
import com.galdero.educationbaselib.api.server.ApiCallBackList
import com.galdero.educationbaselib.bean.MajorScoreLine
import com.galdero.educationbaselib.bean.Option
import com.galdero.educationbaselib.bean.OptionTag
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
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.yc.lib.api.utils.SysUtils

class FractionalLineOfCollegeMajorFragment : NewLazyFragment() {

    /**
     * Read from the arguments in initView, falling back to 0. It goes into both request paths and
     * into the activities opened from a row.
     */
    private var collegeId: Int = 0
    /**
     * Current filter values; an empty string or null is left out of the query. For example, the
     * inserted "全部" batch has key "", so choosing it drops admissionBatch from the request.
     */
    internal var mBatch: String? = null
    internal var mGroup: String? = null
    private var mYear: String? = null

    companion object {
        @Suppress("unused")
        fun Instance(collegeId: Int?, collegeName: String?): FractionalLineOfCollegeMajorFragment {
            val fragment = FractionalLineOfCollegeMajorFragment()
            val bundle = Bundle()
            bundle.putInt("collegeId", collegeId ?: 0)
            bundle.putString("collegeName", collegeName ?: "")
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun getContentViewId(): Int {
        return R.layout.new_activity_base_filter
    }

    /**
     * Order is fixed: index 0 is year, 1 is group and 2 is batch. These indices match popupViews,
     * the when branches in the popup click handler and the header titles written by setFilterData.
     */
    internal val headers: MutableList<FilterHeaders> = mutableListOf(
            FilterHeaders("年份"),
            FilterHeaders("科类"),
            FilterHeaders("全部")
    )

    internal val mFilterHeaderAdapter = FilterHeaderAdapter()
    /**
     * Stays empty until the posted block in setFilterHeaderDefault runs, which is why the header
     * click handler checks its size first.
     */
    internal val popupViews: MutableList<CustomShadowPopupView> = ArrayList()

    /**
     * Holds an empty Option until getOption succeeds; its tags are the years, each carrying its
     * own group and batch lists.
     */
    internal var mOptions: Option = Option()

    private val mAdapter = FractionalLineOfCollegeMajorAdapter()

    private var collegeName: String = ""

    override fun initView(view: View) {
        super.initView(view)
        collegeId = arguments?.getInt("collegeId") ?: 0
        collegeName = arguments?.getString("collegeName") ?: ""
        requireView().findViewById<RecyclerView>(R.id.rv_filter).layoutManager = LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false)
        requireView().findViewById<RecyclerView>(R.id.rv_filter).adapter = mFilterHeaderAdapter

        requireView().findViewById<SmartRefreshLayout>(R.id.smart_refresh).setRefreshFooter(ClassicsFooter(activity))
        requireView().findViewById<RecyclerView>(R.id.recycleView).layoutManager = LinearLayoutManager(activity)
        requireView().findViewById<RecyclerView>(R.id.recycleView).adapter = mAdapter

        setHeaderView()
    }

    override fun initListener() {
        super.initListener()
        mFilterHeaderAdapter.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(
                adapter: BaseQuickAdapter<*, *>,
                view: View,
                i: Int
            ) {
                // A header tap does nothing while popups are not built yet or when that popup has
                // no items, for example the batch popup for a year without batches.
                if (isFastClick()){
                    return
                }
                if (popupViews.size <= i) return
                if (popupViews[i].getDataSize() <= 0) return
                // Marks the header as expanded while its popup shows; the popup's onDismiss clears
                // the flag again.
                headers[i].isExpand = true
                mFilterHeaderAdapter.notifyDataSetChanged()
                popupViews[i].show()
            }

        })
        mAdapter.addChildClickViewIds(R.id.ll_flm_content)
        mAdapter.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(
                adapter: BaseQuickAdapter<*, *>,
                view: View,
                position: Int
            ) {
                // Type 2 rows open major detail by specialsId, type 1 rows open the category list
                // by specialsCode, and any other type does nothing.
                val majorScoreLine = mAdapter.data[position]
                if (majorScoreLine.type == 2) {
                    MajorDetailActivity.start(collegeId,majorScoreLine.specialsId,majorScoreLine.specialsTitle)
                } else if (majorScoreLine.type == 1) {
                    MajorCategoryListActivity.start(majorScoreLine.specialsCode,majorScoreLine.specialsTitle,collegeId,collegeName)
                }
            }
        })
        requireView().findViewById<SmartRefreshLayout>(R.id.smart_refresh).setOnRefreshListener(object: OnRefreshListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                // Refresh restarts paging from the first page with the current filters.
                mPage = 1
                getScore()
            }
        })

        requireView().findViewById<SmartRefreshLayout>(R.id.smart_refresh).setOnLoadMoreListener(object: OnLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // The page is raised before the request; onFaild lowers it again so a failed page
                // is requested anew.
                mPage += 1
                getScore()
            }
        })
    }

    override fun initData() {
        super.initData()
        // This loader is cleared by getScore's callbacks, or by getOption on failure or null data.
        showLoading()
        getOption()

    }

    /**
     * 1-based page counter shared by refresh, load-more, the filter picks and RecycleUtils.
     */
    internal var mPage: Int = 1

    internal fun getScore() {
        val params = HashMap<String, String>().apply {
            put("provinceId", NewThreeLibUtils.provinceId.toString())
            put("page", mPage.toString())
        }
        // With no filter set at all, no request is sent and the empty state is shown. This happens
        // on first load when the options hold no years.
        if (mBatch.isNullOrBlank() && mGroup.isNullOrBlank() && mYear.isNullOrBlank()) {
            dismissLoading()
            showEmpty()
            return
        }
        if (!mBatch.isNullOrEmpty()) {
            mBatch?.let { params.put("admissionBatch", it) }
        }

        if (!mGroup.isNullOrEmpty()) {
            mGroup?.let { params.put("admissionGroup", it) }
        }

        if (!mYear.isNullOrEmpty()) {
            mYear?.let { params.put("admissionYear", it) }
        }
        // A request is about to be sent, so the column header row is made visible again.
        showEmpty(false)
        val back = object : ApiCallBackList<MajorScoreLine> {
            override fun onSuccess(msgCode: Int, msg: String?, data: List<MajorScoreLine>?) {
                dismissLoading()
                // The callback can arrive after the fragment's view is gone; the loader is still
                // dismissed, but the list is not touched.
                if (view == null) return
                RecycleUtils.setRecycleViewDatas(context,mPage,0,requireView().findViewById<RecyclerView>(R.id.recycleView),mAdapter,data,requireView().findViewById<SmartRefreshLayout>(R.id.smart_refresh))

            }

            override fun onFaild(msgCode: Int, msg: String?) {
                dismissLoading()
                // A failed load-more gives its page back, so the next attempt asks for it again.
                if (mPage > 1) mPage -= 1
                if (view == null) return
                val refresh = requireView().findViewById<SmartRefreshLayout>(R.id.smart_refresh)
                // Both are finished because the failed call may have come from either a refresh or
                // a load-more.
                refresh.finishRefresh(false)
                refresh.finishLoadMore(false)
            }
        }
        params.put("size", ThreeLibConstants.PAGE_SIZE.toString())
        // The server path is carried as a parameter and includes collegeId.
        params.put("method", "colleges/$collegeId/majors/scores-search")
        API.getList<MajorScoreLine>(NewWishAPIImp.newWishApi.searchMajorScore(params), MajorScoreLine::class.java, back)
    }

    private fun getOption() {
        val params = HashMap<String, String>().apply {
            put("provinceId", NewThreeLibUtils.provinceId.toString())
        }
        val back = object : ApiCallBack<Option?> {
            override fun onSuccess(msgCode: Int, msg: String?, data: Option?) {
                // A detached fragment ignores the result.
                if (activity == null) {
                    return
                }
                if (data == null) {
                    dismissLoading()
                    showEmpty()
                    return
                }
                mOptions = data
                setFilterHeaderDefault()
                // With no years, setFilterHeaderDefault returns before posting its block, so the
                // list is requested here. Otherwise the posted block makes the first request.
                if (data.tags.isNullOrEmpty()) getScore()
            }

            override fun onFaild(msgCode: Int, msg: String?) {
                dismissLoading()
                // Failure only clears the loader and logs; no empty state is shown.
                SysUtils.log("searchMajorScoreOption ：$msg")
            }
        }

        params.put("method", "colleges/$collegeId/majors/scores-search-options")
        API.getData<Option?>(NewWishAPIImp.newWishApi.searchMajorScoreOption(params), Option::class.java, back)
    }


    /**
     * 设置filter默认值
     */
    private fun setFilterHeaderDefault() {
        // The three headers are shown even when the options hold no years.
        mFilterHeaderAdapter.setList(headers)
        if (mOptions.tags.isNullOrEmpty()) return
        // Preselects the first group of the first year before any popup exists.
        mOptions.tags!![0].admissionGroup?.tags?.let { if (it.isNotEmpty()) mGroup = it[0].key }
        // Posted so the filter RecyclerView has laid out its children; each popup anchors to the
        // child at its header index.
        requireView().findViewById<RecyclerView>(R.id.rv_filter).post {
            headers.forEachIndexed { index, header ->
                val popup = XPopup.Builder(context)
                        .atView(requireView().findViewById<RecyclerView>(R.id.rv_filter)[index])
                        .setPopupCallback(object : SimpleCallback() {
                            override fun onShow() {

                            }

                            // Any dismissal, whether or not an item was picked, collapses the
                            // header arrow.
                            override fun onDismiss() {
                                header.isExpand = false
                                mFilterHeaderAdapter.notifyDataSetChanged()
                            }
                        })
                        .asCustom(CustomShadowPopupView(activity!!, object : CustomShadowPopupView.OnFilterItemClick {
                            override fun onClick(position: Int, data: MutableList<FilterItem>) {

                                // A year pick reloads the group and batch popups and their
                                // defaults through setFilterData. A group or batch pick stores the
                                // chosen item's id directly.
                                when (index) {
                                    0 -> {
                                        setFilterData(position)
                                    }
                                    1 -> {
                                        mGroup = data[position].id
                                    }
                                    2 -> {
                                        mBatch = data[position].id
                                    }
                                }
                                // The header shows the picked title, and every pick reloads from
                                // page 1.
                                header.title = data[position].title
                                header.isExpand = false
                                mFilterHeaderAdapter.notifyDataSetChanged()
                                showLoading()
                                mPage = 1
                                getScore()

                            }
                        }))
                // The popup list is filled in header order, so popupViews[i] belongs to
                // headers[i].
                popupViews.add(popup as CustomShadowPopupView)
            }
            // Selects the first year and fills popups 1 and 2; it overwrites the group preselected
            // above with the first group of that year.
            setFilterData(0)
            // The year popup lists every year from the options.
            popupViews[0].setData(mOptions.tags?.map { FilterItem(it.key, it.value) }?.toMutableList())
            getScore()

        }

    }

    /**
     *  设置filter数据
     */
    internal fun setFilterData(position: Int) {
        mOptions.tags?.let {
            if (it.isNullOrEmpty()) return

            // The batch popup is filled only when this year has batch tags; otherwise it is
            // emptied and the header shows a fixed title.
            if (it[position].admissionBatch != null && it[position].admissionBatch?.tags?.isNotEmpty() == true) {
                // Adds an "全部" entry with key "" at the front of the year's own list, and only
                // when the first key is non-empty. That mutates mOptions, so picking the same year
                // again does not add it twice. For example, [A, B] becomes ["", A, B]; the next
                // call sees "" first and skips.
                if ((it[position].admissionBatch?.tags!![0].key?.length ?: 0) > 0) {
                    it[position].admissionBatch?.tags?.add(0, OptionTag(key = "", value = "全部"))
                }
                popupViews[2].setData(it[position].admissionBatch?.tags?.map { FilterItem(it.key, it.value) }?.toMutableList())
                // The default batch is the first entry, which becomes "" after the insert above,
                // so the query starts with no batch filter.
                mBatch = it[position].admissionBatch?.tags?.get(0)?.key
                headers[2].title = it[position].admissionBatch?.tags?.get(0)?.value ?: ""

            } else {
                // An empty list makes the header tap return early at the getDataSize check, so
                // this popup cannot open.
                popupViews[2].setData(ArrayList())
                headers[2].title = "批次"
                mBatch = null
            }

            // Same handling for groups, without an added "全部" entry; the default is the year's
            // first group.
            if (it[position].admissionGroup != null && it[position].admissionGroup?.tags?.isNotEmpty() == true) {
                popupViews[1].setData(it[position].admissionGroup?.tags?.map { FilterItem(it.key, it.value) }?.toMutableList())
                mGroup = it[position].admissionGroup?.tags?.get(0)?.key
                headers[1].title = it[position].admissionGroup?.tags?.get(0)?.value ?: ""
            } else {
                popupViews[1].setData(ArrayList())
                headers[1].title = "科类"
                mGroup = null
            }

            // The year filter sends the tag key, while the header shows its value.
            mYear = it[position].key
            headers[0].title = it[position].value
            mFilterHeaderAdapter.notifyDataSetChanged()

        }
    }

    /**
     * true hides the column header and passes null data with the current page to RecycleUtils;
     * false only shows the header again.
     */
    fun showEmpty(isEmpty: Boolean = true) {
        if (isEmpty) {
            requireView().findViewById<LinearLayout>(R.id.ll_header).visibility = View.GONE
            RecycleUtils.setRecycleViewDatas(context,mPage,0,requireView().findViewById<RecyclerView>(R.id.recycleView),mAdapter,null,requireView().findViewById<SmartRefreshLayout>(R.id.smart_refresh))
        } else
            requireView().findViewById<LinearLayout>(R.id.ll_header).visibility = View.VISIBLE
    }

    private fun setHeaderView() {
        // Reuses the list item layout as a column title row: the intro line is hidden and every
        // other column is drawn in grey.
        val headerView = layoutInflater.inflate(R.layout.item_fractional_line_major, requireView().findViewById(R.id.ll_header), false)
        headerView.findViewById<TextView>(R.id.tv_flm_major_intro).visibility = View.GONE
        headerView.findViewById<TextView>(R.id.tv_flm_enter_num).setTextColor(ColorUtils.getColor(R.color.color_666666))
        headerView.findViewById<TextView>(R.id.tv_flm_lowest_pos).setTextColor(ColorUtils.getColor(R.color.color_666666))
        headerView.findViewById<TextView>(R.id.tv_flm_lowest_score).setTextColor(ColorUtils.getColor(R.color.color_666666))
        headerView.findViewById<TextView>(R.id.tv_flm_average_score).setTextColor(ColorUtils.getColor(R.color.color_666666))
        headerView.findViewById<TextView>(R.id.tv_flm_major_name).setTextColor(ColorUtils.getColor(R.color.color_666666))

        requireView().findViewById<LinearLayout>(R.id.ll_header).addView(headerView)
    }
}
