/*
 * Shows the detail page for one major: basic facts, exam requirements, a list of introductions, an
 * enrollment-count chart and an arts/science ratio chart. The major id arrives in the arguments
 * built by Instance. initView sets up the lists and styles both charts once, initListener wires
 * the expand toggle and item clicks, and initData starts two independent requests. The detail
 * response is kept in mData and drives setView, which fills the header, reveals only the sections
 * that have data and passes the lists to the two chart-building methods. The introduction response
 * fills its own list, and the toggle and item clicks act on whatever detail response was stored
 * last.
 */
package com.galdero.educationbaselib.fragment

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.galdero.educationbaselib.R
import com.galdero.educationbaselib.activity.ExamRequireCollegesActivity
import com.galdero.educationbaselib.activity.MajorDetailActivity
import com.galdero.educationbaselib.adapter.DistributionOfExamRequireAdapter
import com.galdero.educationbaselib.adapter.MajorBriefAdapter
import com.galdero.educationbaselib.api.NewWishAPIImp
import com.galdero.educationbaselib.api.server.API
import com.galdero.educationbaselib.api.server.ApiCallBack
import com.galdero.educationbaselib.api.server.ApiCallBackList
import com.galdero.educationbaselib.bean.EnrollNumber
import com.galdero.educationbaselib.bean.EnrollRatio
import com.galdero.educationbaselib.bean.MajorDetail
import com.galdero.educationbaselib.bean.MajorIntroduction
import com.galdero.educationbaselib.utils.DealDataUtils
import com.galdero.educationbaselib.utils.RecycleUtils
import com.galdero.educationbaselib.utils.dealString
import com.galdero.educationbaselib.utils.isFastClick
import com.galdero.educationbaselib.views.TitleWithMore
import com.github.mikephil.charting.charts.BarChart
import com.github.mikephil.charting.charts.CombinedChart
import com.github.mikephil.charting.components.Legend
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.data.CombinedData
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.formatter.ValueFormatter
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet
import com.github.mikephil.charting.utils.EntryXComparator
import java.util.Collections

class MajorDetailFragment : NewLazyFragment() {

    companion object {
        /**
         * Builds the fragment with its major id in the arguments; a null id is stored as 0, so the
         * requests then use majors/0 in their paths.
         */
        fun Instance(majorId: Int?): MajorDetailFragment {
            val fragment = MajorDetailFragment()
            val bundle = Bundle()
            bundle.putInt("majorId", majorId ?: 0)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * True while the exam list shows every requirement; it starts false to match the single row
     * that setView shows first.
     */
    private var isExpand: Boolean = false
    /**
     * Latest detail response; it stays null until getMajor succeeds and is read by setView, the
     * expand toggle and item clicks.
     */
    private var mData: MajorDetail? = null
    private val majorDirectionAdapter = MajorBriefAdapter()
    /**
     * Copy of the last introduction list; each successful response clears it and refills it.
     */
    private val mIntro: MutableList<MajorIntroduction> = ArrayList()
    private val mAdapter: DistributionOfExamRequireAdapter = DistributionOfExamRequireAdapter()
    /**
     * Set from the arguments in initView; it stays -1 only when the fragment has no arguments.
     */
    private var majorId = -1

    override fun getContentViewId(): Int {
        return R.layout.fragment_major_detail
    }

    override fun initView(view: View) {
        super.initView(view)
        majorId = arguments?.getInt("majorId") ?: -1
        ////////////////////////////////////////////////简介
        requireView().findViewById<RecyclerView>(R.id.rv_major_intro).run {
            layoutManager = LinearLayoutManager(activity)
            adapter = majorDirectionAdapter
        }

        // Chart styling is applied once here, so the data methods later only supply ranges,
        // formatters and entries.
        initCombinedChartNum()
        initBarChartRatio()

        ////////////////////////////////////////////////方向
        requireView().findViewById<RecyclerView>(R.id.rv_major_intro).run {
            layoutManager = LinearLayoutManager(activity)
            adapter = majorDirectionAdapter
        }

        ////////////////////////////////////////////////考试
        requireView().findViewById<TitleWithMore>(R.id.title_exam_require).run {
            // Starts with the expand label, matching isExpand being false.
            setRightMoreText("展开 ∨")
        }
        requireView().findViewById<RecyclerView>(R.id.recycler_exam).apply {
            layoutManager = LinearLayoutManager(this@MajorDetailFragment.context)
            adapter = mAdapter
        }
    }

    override fun initListener() {
        super.initListener()
        //展开/收起考试要求
        requireView().findViewById<TitleWithMore>(R.id.title_exam_require).setRightMoreClick {
            if (isFastClick()) return@setRightMoreClick
            // Collapsing shows only the first requirement and expanding shows the full list.
            // subList(0, 1) needs at least one item, which holds because this title is only
            // visible when requirement is non-empty.
            if (isExpand) {
                RecycleUtils.setRecycleViewDatas(context, requireView().findViewById<RecyclerView>(R.id.recycler_exam), mAdapter, mData?.requirement?.subList(0, 1), true)
                requireView().findViewById<TitleWithMore>(R.id.title_exam_require).setRightMoreText("展开 ∨")
            } else {
                RecycleUtils.setRecycleViewDatas(context, requireView().findViewById<RecyclerView>(R.id.recycler_exam), mAdapter, mData?.requirement, true)
                requireView().findViewById<TitleWithMore>(R.id.title_exam_require).setRightMoreText("收起 ∧")
            }

            // Flipped after the list changes, so the branch above always reads the state being
            // left.
            isExpand = !isExpand
        }
        // Position i indexes requirement directly, which works because the shown list is always a
        // prefix of it: either one item or all of them.
        mAdapter.setOnItemClickListener { adapter, view, i ->
            if (isFastClick()) return@setOnItemClickListener
            ExamRequireCollegesActivity.start(mData?.info?.id, 0, mData?.requirement?.get(i))
        }
    }

    override fun initData() {
        super.initData()
        // The loading indicator is closed by getMajor on either outcome, by a failed introduction
        // request, or by a successful introduction request only when mData is already set.
        showLoading()
        getMajor()
        getMajorIntro()
    }

    private fun getMajor() {
        // Fetches the detail through a generic endpoint whose method parameter carries the path
        // built from majorId.
        API.getData(NewWishAPIImp.newWishApi.getMajorInfo(hashMapOf("method" to "majors/$majorId/majorDetails")), MajorDetail::class.java, object : ApiCallBack<MajorDetail> {
            override fun onSuccess(msgCode: Int, msg: String?, data: MajorDetail?) {
                dismissLoading()
                mData = data
                // The response can arrive after the view is gone, and setView calls requireView,
                // which throws when there is no view, so the update is skipped then.
                if (view != null) setView()
            }

            override fun onFaild(msgCode: Int, msg: String?) {
                dismissLoading()
            }
        })
    }

    private fun setView() {
        // Does nothing until a detail response is stored, and reads that response as it.
        mData?.let {
            if (activity != null) {
                (activity as MajorDetailActivity).run {
                    // The cast requires the host to be MajorDetailActivity, which receives the
                    // name (empty if missing) and the id used for collecting.
                    setMajorName(mData?.info?.speName ?: "")
                    setCollectId(majorId)
                }
            }
            ////////////////////////////////////////////////顶部信息
            requireView().findViewById<TextView>(R.id.tv_major_detail_info).apply {
                text = DealDataUtils.dealSplitString(" > ", it.info?.disciplineCategoriesName, it.info?.firstLevelName)
            }

            requireView().findViewById<TextView>(R.id.tv_education_type).text = it.info?.speTypeValue.dealString("--")
            requireView().findViewById<TextView>(R.id.tv_education_bachelor).text = it.info?.speDegree.dealString("--")
            requireView().findViewById<TextView>(R.id.tv_education_year).text = it.info?.speYearsStudyValue.dealString("--")
            ////////////////////////////////////////////////考试
            if (it.requirement.isNullOrEmpty()) {
                requireView().findViewById<TitleWithMore>(R.id.title_exam_require).visibility = View.GONE
            } else {
                requireView().findViewById<TitleWithMore>(R.id.title_exam_require).apply {
                    visibility = View.VISIBLE
                    // The subtitle puts the province, or nothing if it is null, before the
                    // requirement year.
                    setSubText("（${it.province ?: ""}${it.requirementYear}年）")
                }
                requireView().findViewById<RecyclerView>(R.id.recycler_exam).apply {
                    RecycleUtils.setRecycleViewDatas(this@MajorDetailFragment.context, this, mAdapter, mData?.requirement?.subList(0, 1), true)
                }
            }
            // Each chart section is revealed only when its list has items. Both share the
            // tittle_enrollment_ratio title, so either list alone makes it visible.
            if (!it.enrollNumber.isNullOrEmpty()) {
                requireView().findViewById<TitleWithMore>(R.id.tittle_enrollment_ratio).visibility = View.VISIBLE
                requireView().findViewById<TextView>(R.id.tv_enrollnum).visibility = View.VISIBLE
                requireView().findViewById<CombinedChart>(R.id.combinedChart_num).visibility = View.VISIBLE

                setCombinedChartDataOfNum(it.enrollNumber.toMutableList())
            }

            if (!it.enrollRatio.isNullOrEmpty()) {
                requireView().findViewById<TitleWithMore>(R.id.tittle_enrollment_ratio).visibility = View.VISIBLE
                // The province subtitle is set only here, and only when the province is not blank.
                if (!it.province.isNullOrBlank()) {
                    requireView().findViewById<TitleWithMore>(R.id.tittle_enrollment_ratio).setSubText("（针对${it.province}招生）")
                }

                requireView().findViewById<TextView>(R.id.tv_enrollratio).visibility = View.VISIBLE
                requireView().findViewById<BarChart>(R.id.barChart_ratio).visibility = View.VISIBLE

                setBarChartDataOfRatio(it.enrollRatio.toMutableList())
            }

        }

    }

    private fun getMajorIntro() {
        API.getList(NewWishAPIImp.newWishApi.getMajorIntroduces(hashMapOf("method" to "majors/$majorId/introduces")), MajorIntroduction::class.java, object : ApiCallBackList<MajorIntroduction> {
            override fun onSuccess(msgCode: Int, msg: String?, data: MutableList<MajorIntroduction>?) {
                // If the detail has not arrived yet, getMajor is left to close the loading
                // indicator.
                if (null != mData) dismissLoading()

                // Skips the update when the fragment is no longer attached to an activity.
                if (activity == null) {
                    return
                }
                requireView().findViewById<RecyclerView>(R.id.rv_major_intro).visibility=View.VISIBLE
                mIntro.clear()
                mIntro.addAll(data!!)
                RecycleUtils.setRecycleViewDatas(activity, requireView().findViewById<RecyclerView>(R.id.rv_major_intro), majorDirectionAdapter, data, true)
            }

            override fun onFaild(msgCode: Int, msg: String?) {
                dismissLoading()
            }

        })
    }

    /**
     * Static look of the enrollment-count chart: no description, touch or legend, and a left axis
     * starting at 0 so heights are measured from zero.
     */
    private fun initCombinedChartNum() {
        requireView().findViewById<CombinedChart>(R.id.combinedChart_num).description.isEnabled = false
        requireView().findViewById<CombinedChart>(R.id.combinedChart_num).setBackgroundColor(Color.WHITE)

        val xAxis = requireView().findViewById<CombinedChart>(R.id.combinedChart_num).xAxis
        xAxis.position = XAxis.XAxisPosition.BOTTOM
        xAxis.textSize = 10f
        xAxis.setDrawGridLines(false)
        xAxis.setCenterAxisLabels(true)

        val axisRight = requireView().findViewById<CombinedChart>(R.id.combinedChart_num).axisRight
        axisRight.isEnabled = false

        val axisLeft = requireView().findViewById<CombinedChart>(R.id.combinedChart_num).axisLeft
        axisLeft.textSize = 6f //设置字体大小
        // A transparent text color hides the left axis values while the axis still sets the
        // scale.
        axisLeft.textColor = Color.TRANSPARENT //设置字体颜色
        axisLeft.setDrawGridLines(false)    //数据下方不划线
        axisLeft.position = YAxis.YAxisLabelPosition.INSIDE_CHART    //设置坐标轴上的数据显示在内侧
        axisLeft.spaceTop = 20f     //使较大数据不顶头显示
        axisLeft.axisMinimum = 0f     //设置坐标轴的最小值。


        requireView().findViewById<CombinedChart>(R.id.combinedChart_num).setTouchEnabled(false)
        requireView().findViewById<CombinedChart>(R.id.combinedChart_num).legend.isEnabled = false

    }

    /**
     * Static look of the arts/science chart. Unlike the count chart it keeps a legend, which shows
     * the set labels from getBarDataSet, and granularity 1 keeps axis steps at whole units.
     */
    private fun initBarChartRatio() {
        requireView().findViewById<BarChart>(R.id.barChart_ratio).description.isEnabled = false
        requireView().findViewById<BarChart>(R.id.barChart_ratio).setBackgroundColor(Color.WHITE)

        val xAxis = requireView().findViewById<BarChart>(R.id.barChart_ratio).xAxis
        xAxis.position = XAxis.XAxisPosition.BOTTOM
        xAxis.textSize = 10f
        xAxis.setDrawGridLines(false)
        xAxis.setCenterAxisLabels(true)
        xAxis.granularity = 1f

        val axisRight = requireView().findViewById<BarChart>(R.id.barChart_ratio).axisRight
        axisRight.isEnabled = false

        val axisLeft = requireView().findViewById<BarChart>(R.id.barChart_ratio).axisLeft
        // 坐标
        axisLeft.textSize = 6f //设置字体大小
        axisLeft.textColor = Color.TRANSPARENT //设置字体颜色
        axisLeft.setDrawGridLines(false)    //数据下方不划线
        axisLeft.axisMinimum = 0f     //设置坐标轴的最小值。
        axisLeft.position = YAxis.YAxisLabelPosition.INSIDE_CHART    //设置坐标轴上的数据显示在内侧
        axisLeft.spaceTop = 20f     //使较大数据不顶头显示

        requireView().findViewById<BarChart>(R.id.barChart_ratio).setTouchEnabled(false)

        val legend: Legend = requireView().findViewById<BarChart>(R.id.barChart_ratio).legend
        legend.form = Legend.LegendForm.SQUARE
        legend.textSize = 10f
        legend.formSize = 10f
        legend.xEntrySpace = 28f
        legend.formToTextSpace = 5f
        legend.horizontalAlignment = Legend.LegendHorizontalAlignment.RIGHT
        legend.verticalAlignment = Legend.LegendVerticalAlignment.TOP

    }


    /**
     * Selects the label and colors that getBarDataSet gives a bar set.
     */
    private enum class Type {
        SCIENCE,
        ART
    }


    /**
     * Plots enrollment numbers per year, drawing the same points both as a line and as bars.
     */
    private fun setCombinedChartDataOfNum(data: MutableList<EnrollNumber>) {
        var disAxisMaximum = 0 //最大年份
        var disAxisMinimum = 10000 //最小年份
        // Finds the year range while skipping records without a year; the range sets the x-axis
        // bounds below.
        for (c in data) {
            val year = c.admissionYear ?: continue
            if (disAxisMaximum < year) disAxisMaximum = year
            if (disAxisMinimum > year) disAxisMinimum = year
        }
        val lineEntries: ArrayList<Entry> = java.util.ArrayList()
        val barEntries: ArrayList<BarEntry> = java.util.ArrayList()
        // The continue inside each expression skips a record that is missing its year or its
        // number. Both lists get the same checks, so they always hold the same points.
        for (c in data) {
            lineEntries.add(Entry((c.admissionYear ?: continue).toFloat(), (c.number
                    ?: continue).toFloat()))
            barEntries.add(BarEntry((c.admissionYear ?: continue).toFloat(), (c.number
                    ?: continue).toFloat()))
        }

        // Line drawing follows list order, so both lists are sorted by x (year) before use.
        Collections.sort(lineEntries, EntryXComparator())
        Collections.sort(barEntries, EntryXComparator())


        val combinedData = CombinedData() //将2个dataset加入combinedata
        // With no usable record, the chart gets an empty CombinedData.
        if (lineEntries.isNotEmpty()) {
            combinedData.setData(LineData(getDataSet(lineEntries)))
            combinedData.setData(BarData(getBarDataSet(Type.ART, barEntries)).apply {
                barWidth = 0.16f
            })
        }
        // Half a unit of padding on each side keeps the first and last points off the edges; for
        // example, years 2019 to 2021 give an axis from 2018.5 to 2021.5.
        requireView().findViewById<CombinedChart>(R.id.combinedChart_num).xAxis.axisMinimum = disAxisMinimum - 0.5f
        requireView().findViewById<CombinedChart>(R.id.combinedChart_num).xAxis.axisMaximum = disAxisMaximum + 0.5f

        // Forces the year count plus one labels; for 2019 to 2021 that is 4 labels across a 3-unit
        // range.
        requireView().findViewById<CombinedChart>(R.id.combinedChart_num).xAxis.setLabelCount(disAxisMaximum - disAxisMinimum + 2, true)
        requireView().findViewById<CombinedChart>(R.id.combinedChart_num).xAxis.valueFormatter = object : ValueFormatter() {
            override fun getFormattedValue(value: Float): String {
                // Adding 0.5 before truncating rounds a positive label position to the nearest
                // year; for example, 2020.6 shows 2021 and 2020.4 shows 2020.
                return (value + 0.5).toInt().toString() + "年"

            }
        }

        requireView().findViewById<CombinedChart>(R.id.combinedChart_num).data = combinedData
        requireView().findViewById<CombinedChart>(R.id.combinedChart_num).invalidate()
        requireView().findViewById<CombinedChart>(R.id.combinedChart_num).animateX(1000)
    }

    /**
     * Draws science and arts bars side by side for every year from the smallest to the largest
     * admission year.
     */
    private fun setBarChartDataOfRatio(data: MutableList<EnrollRatio>) {
        var disAxisMaximum = 0 //最大年份
        var disAxisMinimum = 10000 //最小年份
        for (c in data) {
            val year = c.admissionYear ?: continue
            if (disAxisMaximum < year) disAxisMaximum = year
            if (disAxisMinimum > year) disAxisMinimum = year
        }

        val artsEntries: ArrayList<BarEntry> = java.util.ArrayList()
        val scienceEntries: ArrayList<BarEntry> = java.util.ArrayList()

        // If no record has a year, the range 10000..0 is empty and both lists stay empty.
        for (y in disAxisMinimum..disAxisMaximum) {
            // When several records share a year, only the first one is used.
            val ac = data.firstOrNull { it.admissionYear == y }
            val year = y.toFloat()
            // A missing year, arts or science value becomes 0 instead of being skipped, so both
            // sets keep one bar per year and stay the same length for groupBars.
            artsEntries.add(BarEntry(year, ac?.arts?.toFloat() ?: 0f))
            scienceEntries.add(BarEntry(year, ac?.science?.toFloat() ?: 0f))
        }

        Collections.sort(artsEntries, EntryXComparator())
        Collections.sort(scienceEntries, EntryXComparator())

        val listsets: ArrayList<IBarDataSet> = java.util.ArrayList()


        // Science is added first, so it takes the first slot in each group.
        if (scienceEntries.isNotEmpty()) {
            listsets.add(getBarDataSet(Type.SCIENCE, scienceEntries))
        }

        if (artsEntries.isNotEmpty()) listsets.add(getBarDataSet(Type.ART, artsEntries))

        val barData = BarData(listsets)

        requireView().findViewById<BarChart>(R.id.barChart_ratio).data = barData
        // The width is set before groupBars, which uses it to lay out each group. With two sets, a
        // group spans (0.16 + 0.04) × 2 + 0.6 = 1.0 unit.
        barData.barWidth = 0.16f //每个柱子所占比例，所有柱子所占比例
        // Groups start at the first year and follow each other one group width apart, so with two
        // sets each year gets exactly one unit.
        requireView().findViewById<BarChart>(R.id.barChart_ratio).groupBars(disAxisMinimum.toFloat(), 0.6f, 0.04f)
        requireView().findViewById<BarChart>(R.id.barChart_ratio).xAxis.axisMinimum = disAxisMinimum.toFloat()
        // The axis ends one group width per year after the start; for 2019 to 2021 with two sets,
        // that is 2019 + 1.0 × 3 = 2022.
        requireView().findViewById<BarChart>(R.id.barChart_ratio).xAxis.axisMaximum = disAxisMinimum.toFloat() + requireView().findViewById<BarChart>(R.id.barChart_ratio).barData.getGroupWidth(0.6f, 0.04f) * (disAxisMaximum - disAxisMinimum + 1)

        requireView().findViewById<BarChart>(R.id.barChart_ratio).xAxis.valueFormatter = object : ValueFormatter() {
            override fun getFormattedValue(value: Float): String {
                // Truncation maps any position inside a group back to the year where that group
                // starts; for example, 2020.5 shows 2020.
                return value.toInt().toString() + "年"
            }
        }


        requireView().findViewById<BarChart>(R.id.barChart_ratio).invalidate()
        requireView().findViewById<BarChart>(R.id.barChart_ratio).animateX(1000)
    }


    /**
     * Builds the line set for the count chart, labeled with the lowest_score string and drawn as a
     * smooth curve without point circles.
     */
    private fun getDataSet(values: ArrayList<Entry>): LineDataSet {
        val lineDataSet = LineDataSet(values, getString(R.string.lowest_score))
        lineDataSet.color = Color.parseColor("#6AB8FE")
        // A transparent value text color hides the numbers drawn above the points.
        lineDataSet.valueTextColor = Color.TRANSPARENT
        lineDataSet.mode = LineDataSet.Mode.CUBIC_BEZIER//设置曲线
        lineDataSet.lineWidth = 2f
        lineDataSet.disableDashedLine()
        lineDataSet.valueTextSize = 10f
        lineDataSet.setDrawCircles(false)
        return lineDataSet
    }


    /**
     * Builds a bar set labeled and colored by type, with a gradient between the two colors and the
     * end color as its plain color.
     */
    private fun getBarDataSet(type: Type, values: ArrayList<BarEntry>): BarDataSet {
        val barDataSet: BarDataSet
        when (type) {
            Type.ART -> {
                val startColor: Int = Color.parseColor("#FFC09C")
                val endColor: Int = Color.parseColor("#FE7473")
                barDataSet = BarDataSet(values, "文")
                barDataSet.color = Color.parseColor("#FE7473")
                barDataSet.setGradientColor(startColor, endColor)
            }
            Type.SCIENCE -> {
                val startColor: Int = Color.parseColor("#88C6FF")
                val endColor: Int = Color.parseColor("#50ADFF")
                barDataSet = BarDataSet(values, "理")
                barDataSet.color = Color.parseColor("#50ADFF")
                barDataSet.setGradientColor(startColor, endColor)
            }
        }
        // A transparent color hides the numbers drawn above the bars.
        barDataSet.valueTextColor = Color.TRANSPARENT
        return barDataSet
    }

}
