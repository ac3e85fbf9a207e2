/*
 * Shows one college's admission score lines for the province in NewThreeLibUtils.provinceId, as a
 * filterable list and a line chart. Loading runs as a chain. getOption fetches the 科类 and 批次
 * options. setFilterHeaderDefault then picks the first tag of each as mGroup and mBatch and builds
 * one popup per filter header. Finally getScore fetches up to 20 yearly records into mDatas.
 * setData redraws the chart from mDatas according to switchType, while setTypeView relabels the
 * header row, the adapter and the y-axis when the radio group flips between scores and ranks;
 * picking a popup item updates mGroup or mBatch and calls getScore again.
 */
package com.galdero.educationbaselib.fragment

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.RadioGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.view.get
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.LogUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.galdero.educationbaselib.R
import com.galdero.educationbaselib.adapter.FractionalLineOfCollegeAdapter
import com.galdero.educationbaselib.api.NewWishAPIImp
import com.galdero.educationbaselib.api.server.API
import com.galdero.educationbaselib.api.server.ApiCallBackList
import com.galdero.educationbaselib.bean.CollegeScoreInfo
import com.galdero.educationbaselib.bean.Option
import com.galdero.educationbaselib.bean.SKData
import com.galdero.educationbaselib.utils.NewThreeLibUtils
import com.galdero.educationbaselib.utils.RecycleUtils
import com.galdero.educationbaselib.utils.isFastClick
import com.galdero.educationbaselib.views.dialog.CustomShadowPopupView
import com.galdero.educationbaselib.views.dialog.FilterHeaderAdapter
import com.galdero.educationbaselib.views.dialog.FilterHeaders
import com.galdero.educationbaselib.views.dialog.FilterItem
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.formatter.ValueFormatter
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet
import com.github.mikephil.charting.utils.EntryXComparator
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.interfaces.SimpleCallback
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.footer.ClassicsFooter
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import java.util.ArrayList
import java.util.Collections

/**
 * 高校分数线
 */
class FractionalLineOfCollegeFragment : NewLazyFragment() {
    companion object {
        /**
         * Builds the fragment with collegeId in its arguments; a null id is stored as 0, and
         * initView reads it back into the collegeId field.
         */
        fun Instance(collegeId: Int?): FractionalLineOfCollegeFragment {
            val fragment =
                FractionalLineOfCollegeFragment()
            val bundle = Bundle()
            bundle.putInt("collegeId", collegeId ?: 0)
            fragment.arguments = bundle
            return fragment
        }

        /**
         * Indexed by getDataSet: entry 0 colors the average-score line, entry 1 the lowest score
         * or rank line, and entry 2 the provincial control line.
         */
        val LINE_COLORS = intArrayOf(
            Color.rgb(255, 37, 0),// 平均分
            Color.rgb(65, 97, 255), // 最低分
            Color.rgb(255, 188, 74) // 省控线
        )
    }

    /**
     * Chooses whether the list, header row and chart show scores or ranks; it is handed to the
     * adapter through setType and read by setData to pick the chart builder.
     */
    enum class SwitchType {
        SCORE, RANK
    }

    /**
     * Read from the arguments in initView and placed in the request path of both getOption and
     * getScore.
     */
    private var collegeId = 0
    override fun getContentViewId(): Int {
        return R.layout.new_activity_base_filter
    }


    override fun initView(view: View?) {
        super.initView(view)
        collegeId = arguments?.getInt("collegeId") ?: 0
        // 筛选控件
        requireView().findViewById<RecyclerView>(R.id.rv_filter).layoutManager =
            LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false)
        // The filter strip shows the two entries of headers; its child views later become the
        // anchors of the popups, so this adapter has to be in place before setFilterHeaderDefault
        // posts its popup setup.
        requireView().findViewById<RecyclerView>(R.id.rv_filter).adapter = mFilterHeaderAdapter
        mFilterHeaderAdapter.setList(headers)
        requireView().findViewById<RadioGroup>(R.id.radio_group).visibility = View.VISIBLE
        requireView().findViewById<SmartRefreshLayout>(R.id.smart_refresh)
            .setRefreshFooter(ClassicsFooter(activity))
        // Pull-to-refresh and load-more are both off; the records load once and reload only when a
        // filter changes.
        requireView().findViewById<SmartRefreshLayout>(R.id.smart_refresh).setEnableRefresh(false)
        requireView().findViewById<SmartRefreshLayout>(R.id.smart_refresh).setEnableLoadMore(false)
        // 历年高校录取线列表
        requireView().findViewById<RecyclerView>(R.id.recycleView).layoutManager =
            LinearLayoutManager(activity)

        // The list adapter and the chart both read the same mDatas that getScore fills.
        requireView().findViewById<RecyclerView>(R.id.recycleView).adapter = mAdapter

        // 历年最低分折线图
        requireView().findViewById<RelativeLayout>(R.id.rl_chart).visibility = View.VISIBLE

        // initLineChart applies the fixed chart styling once; setTypeView then applies the
        // starting SCORE mode: header row, adapter type and upright left axis.
        initLineChart()

        setTypeView()
    }

    override fun initData() {
        super.initData()
        // The loading view stays up across getOption and getScore; it is dismissed by getScore's
        // callbacks or by getOption's empty or failure paths.
        showLoading()
        getOption()
    }

    override fun initListener() {
        super.initListener()
        /**
         * 历年最低分和最低位次切换
         */
        requireView().findViewById<RadioGroup>(R.id.radio_group).setOnCheckedChangeListener { group, checkedId ->
            if (checkedId == R.id.rb_score) {
                switchType = SwitchType.SCORE
            } else if (checkedId == R.id.rb_rank) {
                switchType = SwitchType.RANK
            }
            // setTypeView relabels the views for the new mode and setData redraws the chart from
            // the records already in mDatas, so switching sends no new request.
            setTypeView()
            setData()
            SensorsDataAutoTrackHelper.trackRadioGroup(group, checkedId) // 插入埋点

        }

        // 点击筛选头展开对应的弹框
        mFilterHeaderAdapter.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                if (isFastClick()) {
                    return
                }
                // Popups are created only in the block posted after the options arrive, so a tap
                // before that, or on a position without a popup, does nothing.
                if (popupViews.size <= position) return
                // A header whose option had no tags has an empty popup and does not open.
                if (popupViews[position].getDataSize() <= 0) return
                // The expanded flag changes the header's look; the popup's onDismiss clears it
                // again.
                headers[position].isExpand = true
                mFilterHeaderAdapter.notifyDataSetChanged()
                popupViews[position].show()
            }

        })
    }

    /**
     * 获取科类和批次
     */
    private fun getOption() {
        val params: MutableMap<String, String> = HashMap()
        params["provinceId"] = NewThreeLibUtils.provinceId.toString()
        val callback = object : ApiCallBackList<Option> {

            override fun onSuccess(msgCode: Int, msg: String?, data: MutableList<Option>?) {
                // If the fragment has lost its activity, the result is dropped before any view is
                // touched.
                if (activity == null) return
                // With no options there is nothing to filter by, so the page goes straight to the
                // empty layout and getScore is never called.
                if (data == null || data.isEmpty()) {
                    dismissLoading()
                    showEmpty()
                    return
                }
                mOptions.clear()
                mOptions.addAll(data)
                // setFilterHeaderDefault sets mGroup and mBatch synchronously, before getScore
                // reads them; the popup setup it posts runs later.
                setFilterHeaderDefault()
                getScore()
            }

            // Failure only hides the loading view and logs; the empty layout is not shown and no
            // score request follows.
            override fun onFaild(msgCode: Int, msg: String?) {
                dismissLoading()
                LogUtils.d("searchCollegeScoreOption ：$msg")
            }
        }
        // The endpoint path for this college travels in params under "method", alongside the query
        // values.
        params["method"] = "colleges/${collegeId}/scores-search-options"
        API.getListWithoutPage(
            NewWishAPIImp.newWishApi.searchCollegeScoreOption(params),
            Option::class.java, callback
        )
    }

    /**
     * 查询高校数据
     */
    private fun getScore() {
        val params: MutableMap<String, String> = HashMap()
        params["provinceId"] = NewThreeLibUtils.provinceId.toString()
        // At least one filter is required; when neither is set, for example because
        // setFilterHeaderDefault returned early on fewer than two options, the empty layout is
        // shown instead of a request.
        if (mBatch.isNullOrBlank() && mGroup.isNullOrBlank()) {
            dismissLoading()
            showEmpty()
            return
        }
        // Only non-empty filters are sent, so when one option has no tags the query still runs
        // with the other.
        if (!mBatch.isNullOrEmpty()) {
            params["admissionBatch"] = mBatch!!
        }
        if (!mGroup.isNullOrEmpty()) {
            params["admissionGroup"] = mGroup!!
        }
        val callback = object : ApiCallBackList<CollegeScoreInfo> {

            override fun onSuccess(
                msgCode: Int,
                msg: String?,
                data: MutableList<CollegeScoreInfo>?
            ) {
                dismissLoading()
                // Old rows are cleared first, so a null or empty response leaves mDatas empty and
                // setData then shows the empty layout.
                mDatas.clear()
                if (data != null && data.isNotEmpty()) {
                    mDatas.addAll(data)
                }

                mAdapter.setList(mDatas)
                mAdapter.notifyDataSetChanged()
                // Redraws the chart from the new rows in the current switchType.
                setData()
            }


            // On failure mDatas, the list and the chart are cleared, so no rows from the previous
            // filter remain.
            override fun onFaild(msgCode: Int, msg: String?) {
                dismissLoading()
                LogUtils.d("collegeScore ：$msg")
                if (activity == null) return
                mDatas.clear()
                mAdapter.setList(mDatas)
                mAdapter.notifyDataSetChanged()
                setData()
            }
        }

        // Like getOption, the path is passed under "method"; here it names the score-line endpoint
        // of this college.
        params["method"] = "colleges/${collegeId}/college-score-line"
        params["size"] = "20" // 请求最多 20 条
        API.getListWithoutPage(
            NewWishAPIImp.newWishApi.collegeScore(params),
            CollegeScoreInfo::class.java, callback
        )
    }

    // 筛选控件

    val headers = mutableListOf<FilterHeaders>(
        FilterHeaders("科类"),
        FilterHeaders("批次")
    )
    /**
     * Key of the chosen 批次 tag; it starts as the first tag of mOptions[1], changes on popup
     * selection and is sent as admissionBatch.
     */
    private var mBatch: String? = null // 批次
    /**
     * Key of the chosen 科类 tag; it starts as the first tag of mOptions[0], changes on popup
     * selection and is sent as admissionGroup.
     */
    private var mGroup: String? = null // 科类
    private val mFilterHeaderAdapter =
        FilterHeaderAdapter()
    /**
     * One popup per entry of headers, in the same order, so a header's position indexes its popup;
     * empty until the posted block in setFilterHeaderDefault fills it.
     */
    val popupViews: MutableList<CustomShadowPopupView> = mutableListOf()

    /**
     * Applies the first tag of each option as the default filter, then builds the header popups
     * and fills them with every tag.
     */
    private fun setFilterHeaderDefault() {

        // Both mOptions[0] (科类) and mOptions[1] (批次) are indexed below, so with fewer than two
        // options both filters stay unset and getScore shows the empty layout.
        if (mOptions.isEmpty() || mOptions.size <= 1) return
        if (!mOptions[0].tags.isNullOrEmpty()) {
            mGroup = mOptions[0].tags[0].key
        }
        if (!mOptions[1].tags.isNullOrEmpty()) {
            mBatch = mOptions[1].tags[0].key
        }

        mFilterHeaderAdapter.notifyDataSetChanged()
        // 在popupView管理（获取数据，点击刷新页面,弹框的展示情况等）
        requireView().findViewById<RecyclerView>(R.id.rv_filter)
            .post {

                // This runs after rv_filter has laid out its items, since popup i is anchored with
                // get(i) to the i-th child view of the strip, and get throws when that child does
                // not exist.
                for (i in headers.indices) {
                    val header = headers[i]
                    popupViews.add(
                        XPopup.Builder(context)
                            .atView(
                                requireView().findViewById<RecyclerView>(R.id.rv_filter)
                                    .get(i)
                            )
                            .setPopupCallback(object : SimpleCallback() {
                                override fun onShow() {
                                }

                                override fun onDismiss() {
                                    // However the popup closes, the expanded flag set by
                                    // onItemClick is cleared and the header redrawn.
                                    header.isExpand = false
                                    mFilterHeaderAdapter.notifyDataSetChanged()
                                }
                            })
                            .asCustom(
                                CustomShadowPopupView(
                                    activity!!,
                                    object : CustomShadowPopupView.OnFilterItemClick {
                                        override fun onClick(
                                            position: Int,
                                            data: MutableList<FilterItem>
                                        ) {
                                            // The header shows the chosen title, while the item's
                                            // id becomes the filter value that getScore sends.
                                            header.title = data[position].title
                                            header.isExpand = false
                                            mFilterHeaderAdapter.notifyDataSetChanged()
                                            // Header 0 is 科类 and any other header is 批次, matching
                                            // the order of headers and of mOptions.
                                            when (i) {
                                                0 -> {
                                                    mGroup = data[position].id
                                                }
                                                else -> {
                                                    mBatch = data[position].id

                                                }
                                            }
                                            // Each selection reloads the records using both
                                            // current filters.
                                            showLoading()
                                            getScore()
                                        }
                                    })
                            ) as CustomShadowPopupView
                    )
                }


                // 科类初始化设置
                if (!mOptions[0].tags.isNullOrEmpty()) {
                    // The tag key is the request value and the tag value becomes the header title;
                    // every tag of the option is offered in the popup as a FilterItem of key and
                    // value.
                    mGroup = mOptions[0].tags[0].key
                    headers[0].title = mOptions[0].tags[0].value
                    popupViews[0].setData(
                        mOptions[0].tags.map {
                            FilterItem(
                                it.key,
                                it.value
                            )
                        }
                            .toMutableList()
                    )
                }
                // 批次初始化设置
                if (!mOptions[1].tags.isNullOrEmpty()) {
                    // Same setup for 批次, taken from mOptions[1] and fed to the second popup.
                    mBatch = mOptions[1].tags[0].key
                    headers[1].title = mOptions[1].tags[0].value
                    popupViews[1].setData(
                        mOptions[1].tags.map {
                            FilterItem(
                                it.key,
                                it.value
                            )
                        }
                            .toMutableList()
                    )
                }
                // Redraws the header strip with the tag titles set just above.
                mFilterHeaderAdapter.notifyDataSetChanged()

            }
    }

    // 历年最低分数和位次列表
    fun showEmpty(isEmpty: Boolean = true) {
        // true hides the chart and the header row and passes a null list to RecycleUtils for the
        // list view; false only makes the chart and header row visible again and leaves the
        // drawing to setData.
        if (isEmpty) {
            // 设置空布局
            // linechart
            requireView().findViewById<RelativeLayout>(R.id.rl_chart).visibility = View.GONE
            requireView().findViewById<LinearLayout>(R.id.ll_header).visibility = View.GONE
            // 列表
            RecycleUtils.setRecycleViewDatas(
                context,
                requireView().findViewById<RecyclerView>(R.id.recycleView),
                mAdapter,
                null
            )
        } else {
            // 重新设置数据
            requireView().findViewById<RelativeLayout>(R.id.rl_chart).visibility = View.VISIBLE
            requireView().findViewById<LinearLayout>(R.id.ll_header).visibility = View.VISIBLE
        }
    }

    private val mAdapter =
        FractionalLineOfCollegeAdapter()
    /**
     * Records of the current filter, replaced on every getScore response; the adapter receives
     * this same list and setData builds the chart from it.
     */
    private val mDatas = mutableListOf<CollegeScoreInfo>()
    private val mSKData = mutableListOf<SKData>()// 省控线
    /**
     * Starts at SCORE, matching the score captions and upright left axis applied by the first
     * setTypeView call in initView.
     */
    private var switchType: SwitchType = SwitchType.SCORE


    /**
     * Shows the empty layout when mDatas has no rows; otherwise restores the chart area and draws
     * either the rank or the score lines.
     */
    private fun setData() {
        if (mDatas.isEmpty()) {
            showEmpty()
            return
        } else {
            showEmpty(false)
        }
        when (switchType) {
            SwitchType.RANK -> {
                // 位次折线图
                setLineChartDataOfRank(mDatas)
            }
            SwitchType.SCORE -> {
                // 分数折线图
                setLineChartDataOfScore(mDatas)
            }
        }
    }

    /**
     * Applies the mode to everything except the chart data: header row, adapter columns, y-axis
     * caption, which of ll_rank and ll_score is visible, and the left axis inversion.
     */
    private fun setTypeView() {
        // 设置头部
        setHeaderView()
        // 历年最低分和最低位置列表
        mAdapter.setType(switchType)
        mAdapter.notifyDataSetChanged()
        // 历年最低分折线图
        // 中间分数和位次文字
        when (switchType) {
            SwitchType.RANK -> {
                requireView().findViewById<TextView>(R.id.tv_chart_ytip).text =
                    "位次"
                requireView().findViewById<LinearLayout>(R.id.ll_rank).visibility = View.VISIBLE
                requireView().findViewById<LinearLayout>(R.id.ll_score).visibility = View.GONE
                // The left axis is inverted for ranks, so smaller rank numbers are drawn higher on
                // the chart.
                requireView().findViewById<LineChart>(R.id.lineChart).axisLeft.isInverted = true
            }
            SwitchType.SCORE -> {
                requireView().findViewById<TextView>(R.id.tv_chart_ytip).text =
                    "分数"
                requireView().findViewById<LinearLayout>(R.id.ll_rank).visibility = View.GONE
                requireView().findViewById<LinearLayout>(R.id.ll_score).visibility = View.VISIBLE
                requireView().findViewById<LineChart>(R.id.lineChart).axisLeft.isInverted = false
            }
        }
    }

    private fun setHeaderView() {
        // A fresh header row is inflated from the list's own item layout, so its columns line up
        // with the rows below it.
        val headerView = layoutInflater.inflate(
            R.layout.item_fractional_line_college,
            requireView().findViewById<LinearLayout>(R.id.ll_header), false
        )
        headerView.findViewById<TextView>(R.id.tv_flc_year)
            .setTextColor(ColorUtils.getColor(R.color.color_666666))
        headerView.findViewById<TextView>(R.id.tv_flc_provincial_control_line)
            .setTextColor(ColorUtils.getColor(R.color.color_666666))
        headerView.findViewById<TextView>(R.id.tv_flc_lowest_score)
            .setTextColor(ColorUtils.getColor(R.color.color_666666))
        headerView.findViewById<TextView>(R.id.tv_flc_average_score)
            .setTextColor(ColorUtils.getColor(R.color.color_666666))
        when (switchType) {
            SwitchType.SCORE -> {
                headerView.findViewById<TextView>(R.id.tv_flc_average_score).visibility =
                    View.VISIBLE
                headerView.findViewById<TextView>(R.id.tv_flc_provincial_control_line).text =
                    getString(
                        R.string.provincial_control_line
                    )
                headerView.findViewById<TextView>(R.id.tv_flc_lowest_score).text =
                    getString(R.string.lowest_score)
            }
            SwitchType.RANK -> {
                // Rank mode has no average column, so it is hidden and the other two columns get
                // rank captions.
                headerView.findViewById<TextView>(R.id.tv_flc_average_score).visibility =
                    View.GONE
                headerView.findViewById<TextView>(R.id.tv_flc_provincial_control_line).text =
                    getString(
                        R.string.provincial_control_rank
                    )
                headerView.findViewById<TextView>(R.id.tv_flc_lowest_score).text =
                    getString(R.string.lowest_pos)
            }
        }
        // Earlier header views are removed first, so repeated mode switches leave exactly one
        // header row.
        requireView().findViewById<LinearLayout>(R.id.ll_header).removeAllViews()
        requireView().findViewById<LinearLayout>(R.id.ll_header).addView(headerView)
    }

    /**
     * 界面初始化时要执行的操作
     */
    private fun initLineChart() {
        // 关闭描述内容
        requireView().findViewById<LineChart>(R.id.lineChart).description.isEnabled = false
        // 设置背景色为白色
        requireView().findViewById<LineChart>(R.id.lineChart).setBackgroundColor(Color.WHITE)
        // x轴设置
        requireView().findViewById<LineChart>(R.id.lineChart).xAxis.apply {
            position = XAxis.XAxisPosition.BOTTOM
            textSize = 10f
            setDrawGridLines(false)
        }
        // y轴的样式修改
        requireView().findViewById<LineChart>(R.id.lineChart).axisLeft.apply {
            textSize = 10f
            axisLineColor = Color.TRANSPARENT//Y轴线
            this.enableGridDashedLine(10f, 10f, 0f) //背景的虚线
            // Leaves 20 percent of the axis range free above the highest value, room for the value
            // labels drawn on the points.
            this.spaceTop = 20f
        }
        //右边的y轴设置
        requireView().findViewById<LineChart>(R.id.lineChart).axisRight.apply {
            // The right axis is enabled but its labels and line are transparent, so it takes up
            // label space on the right edge without showing marks; xOffset of -6 pulls it toward
            // the plot.
            isEnabled = true
            textSize = 10f
            textColor = Color.TRANSPARENT
            axisLineColor = Color.TRANSPARENT
            setDrawGridLines(false)
            spaceTop = 20f
            position = YAxis.YAxisLabelPosition.OUTSIDE_CHART
            xOffset = -6f
        }
        // x轴的值设为整数
        requireView().findViewById<LineChart>(R.id.lineChart).xAxis.apply {
            valueFormatter = object : ValueFormatter() {
                override fun getFormattedValue(value: Float): String {
                    // Year labels drop the fraction, so a tick at 2019.0 reads 2019.
                    return value.toInt().toString()
                }
            }
        }

        requireView().findViewById<LineChart>(R.id.lineChart).axisLeft.apply {
            valueFormatter = object : ValueFormatter() {
                override fun getFormattedValue(value: Float): String {
                    // Axis labels on both y-axes are truncated to integers the same way.
                    return value.toInt().toString()
                }
            }
        }

        requireView().findViewById<LineChart>(R.id.lineChart).axisRight.apply {
            valueFormatter = object : ValueFormatter() {
                override fun getFormattedValue(value: Float): String {
                    return value.toInt().toString()
                }
            }
        }
        // 关闭触摸
        requireView().findViewById<LineChart>(R.id.lineChart).setTouchEnabled(false)
        // 不显示图例
        requireView().findViewById<LineChart>(R.id.lineChart).legend.isEnabled = false
    }

    private fun setLineChartDataOfScore(data: MutableList<CollegeScoreInfo>) {

        // The bounds start at 0 and 10000 so the first non-null year replaces both; rows without a
        // year are skipped in this pass and the next.
        var maxYear = 0
        var minYear = 10000
        data.forEach { item ->
            if (item.admissionYear != null) {
                val year = item.admissionYear!!
                maxYear = if (maxYear < year) {
                    year
                } else {
                    maxYear
                }
                minYear = if (minYear > year) {
                    year
                } else {
                    minYear
                }

            } else {
                return@forEach
            }
        }

        // 定义值列表
        val values = arrayListOf<Entry>()
        // 平均值
        val averageValues = arrayListOf<Entry>()
        // 最低分
        val minimumValues = arrayListOf<Entry>()
        data.forEach { entity ->
            if (entity.admissionYear == null) {
                return@forEach
            }
            val x = entity.admissionYear!!.toFloat()
            if (entity.avgScore != null && entity.avgScore!! > 0) {
                // Only positive values are plotted; toFloat().toInt() drops any fraction, so a
                // value of 601.5 would plot at 601.
                val y = entity.avgScore!!.toFloat().toInt()
                averageValues.add(Entry(x, y.toFloat()))
            }
            if (entity.lowestScore != null && entity.lowestScore!! > 0) {
                val y = entity.lowestScore!!.toFloat().toInt()
                minimumValues.add(Entry(x, y.toFloat()))
            }
            // 省线
            if (entity.provinceAdmissionScore != null && entity.provinceAdmissionScore!! > 0) {
                val y = entity.provinceAdmissionScore!!.toFloat().toInt()
                values.add(Entry(x, y.toFloat()))
            }
        }
        // 排序
        Collections.sort(minimumValues, EntryXComparator())
        Collections.sort(averageValues, EntryXComparator())
        Collections.sort(values, EntryXComparator())

        requireView().findViewById<LineChart>(R.id.lineChart).xAxis.axisMinimum = minYear.toFloat()
        requireView().findViewById<LineChart>(R.id.lineChart).xAxis.axisMaximum = maxYear.toFloat()
        // Example: years 2018 to 2021 give iCount 4 and four forced labels, one per year; a single
        // year gives iCount 1, which is raised to 3 labels.
        val iCount = maxYear - minYear + 1 // 年份的跨度
        requireView().findViewById<LineChart>(R.id.lineChart).xAxis.setLabelCount(
            if (iCount < 2) 3 else iCount,
            true
        )
        // 创建一个数据集,并给它一个类型
        val lineDataSets: ArrayList<ILineDataSet> = arrayListOf()
        // Empty series are left out, and the ones that remain are added in the order MIN, AVG, SK.
        if (minimumValues.isNotEmpty())
            lineDataSets.add(getDataSet(Type.MIN, minimumValues))
        if (averageValues.isNotEmpty())
            lineDataSets.add(getDataSet(Type.AVG, averageValues))
        if (values.isNotEmpty())
            lineDataSets.add(getDataSet(Type.SK, values))
        requireView().findViewById<LineChart>(R.id.lineChart).data = LineData(lineDataSets)
        requireView().findViewById<LineChart>(R.id.lineChart).invalidate()
        // The x animation runs only in score mode; the rank builder just invalidates.
        requireView().findViewById<LineChart>(R.id.lineChart).animateX(1000)
    }

    /**
     * Picks the label string and LINE_COLORS entry of a series in getDataSet.
     */
    enum class Type {
        // 省控线，平均值，最低分
        SK, AVG, MIN
    }

    /**
     * Same year range, sorting and label count as setLineChartDataOfScore, but it plots minRank
     * and provinceAdmissionRank, which are kept when they are non-zero rather than when positive.
     */
    private fun setLineChartDataOfRank(data: MutableList<CollegeScoreInfo>) {
        var maxYear = 0
        var minYear = 10000
        data.forEach { item ->
            if (item.admissionYear != null) {
                val year = item.admissionYear!!
                maxYear = if (maxYear < year) {
                    year
                } else {
                    maxYear
                }
                minYear = if (minYear > year) {
                    year
                } else {
                    minYear
                }
            } else {
                return@forEach
            }
        }

        // 定义值列表
        val values = arrayListOf<Entry>()
        // 平均值
        val averageValues = arrayListOf<Entry>()
        // 最低分
        val minimumValues = arrayListOf<Entry>()
        data.forEach { entity ->
            if (entity.admissionYear == null) {
                return@forEach
            }
            val x = entity.admissionYear!!.toFloat()
            // 最低位次
            if (entity.minRank != null && entity.minRank!! != 0) {
                val y = entity.minRank!!.toFloat().toInt()
                minimumValues.add(Entry(x, y.toFloat()))
            }
            // 省控线位次
            if (entity.provinceAdmissionRank != null && entity.provinceAdmissionRank!! != 0) {
                val y = entity.provinceAdmissionRank!!.toFloat().toInt()
                values.add(Entry(x, y.toFloat()))
            }
        }
        // 排序
        Collections.sort(minimumValues, EntryXComparator())
        Collections.sort(values, EntryXComparator())

        requireView().findViewById<LineChart>(R.id.lineChart).xAxis.axisMinimum = minYear.toFloat()
        requireView().findViewById<LineChart>(R.id.lineChart).xAxis.axisMaximum = maxYear.toFloat()
        val iCount = maxYear - minYear + 1 // 年份的跨度
        requireView().findViewById<LineChart>(R.id.lineChart).xAxis.setLabelCount(
            if (iCount < 2) 3 else iCount,
            true
        )
        // 创建一个数据集,并给它一个类型
        val lineDataSets: ArrayList<ILineDataSet> = arrayListOf()
        if (minimumValues.isNotEmpty())
            lineDataSets.add(getDataSet(Type.MIN, minimumValues))
        // averageValues is never filled in rank mode, so no average series is drawn.
        if (averageValues.isNotEmpty())
            lineDataSets.add(getDataSet(Type.AVG, averageValues))
        if (values.isNotEmpty())
            lineDataSets.add(getDataSet(Type.SK, values))
        requireView().findViewById<LineChart>(R.id.lineChart).data = LineData(lineDataSets)
        requireView().findViewById<LineChart>(R.id.lineChart).invalidate()
    }


    /**
     * 设置数据
     */
    private fun getDataSet(type: Type, values: ArrayList<Entry>): LineDataSet {
        // Each type gets its string label and one LINE_COLORS entry, used for the line, the value
        // text and the circles: SK uses 2, AVG 0 and MIN 1.
        val set = when (type) {
            Type.SK -> {
                // 创建一个数据集,并给它一个类型
                LineDataSet(values, getString(R.string.provincial_control_line)).apply {
                    color = LINE_COLORS[2]
                    this.setValueTextColor(LINE_COLORS[2])//设置显示数值的颜色
                    this.setCircleColor(LINE_COLORS[2])
                }
            }
            Type.AVG -> {
                LineDataSet(values, getString(R.string.average_score)).apply {
                    color = LINE_COLORS[0]
                    this.setValueTextColor(LINE_COLORS[0])//设置显示数值的颜色
                    this.setCircleColor(LINE_COLORS[0])
                }
            }
            Type.MIN -> {
                LineDataSet(values, getString(R.string.lowest_score)).apply {
                    color = LINE_COLORS[1]
                    this.setValueTextColor(LINE_COLORS[1])//设置显示数值的颜色
                    this.setCircleColor(LINE_COLORS[1])
                }
            }
        }
        // 数值显示为整数
        set.valueFormatter = object : ValueFormatter() {
            override fun getFormattedValue(value: Float): String {
                return value.toInt().toString()
            }
        }
        //设置折线图的粗细
        set.lineWidth = 2f
        // Every series is a solid line of width 2 with filled circles and value text of size 10.
        set.disableDashedLine()

        set.valueTextSize = 10f //设置曲线值字体大小

        set.setDrawCircleHole(false)
        return set

    }

    /**
     * Filter options from getOption; setFilterHeaderDefault reads index 0 as 科类 and index 1 as 批次,
     * each a list of tags with a key and a value.
     */
    private var mOptions: MutableList<Option> = mutableListOf()

}
