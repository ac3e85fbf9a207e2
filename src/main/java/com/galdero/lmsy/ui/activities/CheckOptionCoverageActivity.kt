/*
 * Fetches a major-coverage percentage and tags for the subject and province selection held in a
 * CheckOptionsParams object, and shows the percentage as a ring chart. onCreate reads that object
 * from the "PASS_OBJECT" extra and starts the request. The success callback fills the tag text and
 * calls initPieChart, so the chart appears only after a response with data. The next button
 * forwards the same object to the list screen.
 */
package com.galdero.lmsy.ui.activities

import android.os.Bundle
import android.text.Html
import android.view.View
import com.alibaba.fastjson.JSON
import com.blankj.utilcode.util.ActivityUtils
import com.galdero.lmsy.R
import com.galdero.lmsy.api.ApiCallBack
import com.galdero.lmsy.data.APIImp
import com.galdero.lmsy.data.ProfessionalCoverage
import com.galdero.educationbaselib.utils.isFastClick
import com.galdero.lmsy.utils.resetCheckOptionSelectData
import com.github.mikephil.charting.data.PieData
import com.github.mikephil.charting.data.PieDataSet
import com.github.mikephil.charting.data.PieEntry
import kotlinx.android.synthetic.main.activity_check_option_coverage.*

class CheckOptionCoverageActivity : BaseActivity() {

    // The default instance is replaced in onCreate by the object passed in the intent.
    var checkOptionsParams: CheckOptionsParams = CheckOptionsParams()


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_check_option_coverage)
        // The chart stays INVISIBLE, keeping its layout space, if the request fails or returns no
        // data.
        chart_pie.visibility = View.INVISIBLE

        checkOptionsParams = intent.getSerializableExtra("PASS_OBJECT") as CheckOptionsParams

        // The result comes back later in a callback, so the label below is set before any chart
        // data exists.
        getProfessionalCoverage()

        if(checkOptionsParams!=null) {
            tv_area_to.text = "意向省份：" + checkOptionsParams.intention_province_value
        }

        btn_next.setOnClickListener(View.OnClickListener {
            // Rapid repeated taps are dropped so only one list screen is opened.
            if (isFastClick()) {
                return@OnClickListener
            }

            resetCheckOptionSelectData()
            val bundle = Bundle()
            // This uses the same key that onCreate reads, so the next screen gets this selection
            // unchanged.
            bundle.putSerializable("PASS_OBJECT", checkOptionsParams)
            ActivityUtils.startActivity(bundle, this, CheckOptionListActivity::class.java)
        })
    }


    private fun getProfessionalCoverage() {
        showLoading()
        val map = HashMap<String, String>()
        // Optional ids are sent only when positive, so a school_level of 0 is left out of the
        // request; intention_province_id is always sent.
        if(checkOptionsParams.province_id>0) {
            map.put("province_id", checkOptionsParams.province_id.toString())
        }
        map.put("intention_province_id", checkOptionsParams.intention_province_id.toString())

        if(checkOptionsParams.school_level>0) {
            map.put("school_level", checkOptionsParams.school_level.toString())
        }
        if(checkOptionsParams.primary_required_subject>0) {
            map.put("primary_required_subject",checkOptionsParams.primary_required_subject.toString())
        }
        if(!checkOptionsParams.second_required_subject.isNullOrEmpty()) {
            // fastjson turns the value into a JSON string because the request map holds only
            // strings.
            var str = JSON.toJSONString(checkOptionsParams.second_required_subject);
            map.put("second_required_subject",str)
        }

        APIImp.getProfessionalCoverage(map, object : ApiCallBack<ProfessionalCoverage> {
            override fun onSuccess(msgCode: Int, msg: String?, data: ProfessionalCoverage?) {
                // Both callbacks dismiss the loading view, so it never stays up after a reply.
                dismissLoading()
                if(data!=null) {
                    tv_professional_tags.text = data.tags

                    initPieChart(data.percentage)
                }
            }

            override fun onFaild(msgCode: Int, msg: String?) {
                dismissLoading()
            }

        })
    }


    // Draws two slices that sum to 100; for example, 37 gives 37 and 63.
    private fun initPieChart(perscent : Int) {
        chart_pie.visibility = View.VISIBLE
        val yvalues: MutableList<PieEntry> = ArrayList()
        yvalues.add(PieEntry(perscent.toFloat(), ""))
        yvalues.add(PieEntry((100 - perscent).toFloat(), ""))

        val pieDataSet = PieDataSet(yvalues, "")
        val colors: MutableList<Int> = ArrayList()
        val coverageColor = resources.getColor(R.color.color_red_ff2500)
        val restColor = resources.getColor(R.color.white)
        // Colors map to slices by order, so the coverage slice is red and the remainder is white.
        colors.add(coverageColor)
        colors.add(restColor)

        pieDataSet.colors = colors
        val pieData = PieData(pieDataSet)
        pieData.setDrawValues(false) //设置不显示数据
        chart_pie.data = pieData

        //隐藏饼状图的描述
        val description = chart_pie.description
        description.isEnabled = false
        chart_pie.description = description

        chart_pie.legend.isEnabled = false // 去掉左下角的注解

        chart_pie.rotationAngle = 245f // 设置起始角度
        chart_pie.holeRadius = 85f // 中心空心圆半径 百分比0-100f
        chart_pie.holeColor = resources.getColor(R.color.transparent) // 中心空心圆颜色
        chart_pie.transparentCircleRadius = 0f
        var string = ""
        // If the second-subject text contains "+", the heading reads 专业覆盖率, otherwise 最多专业覆盖率;
        // with no second subjects, only the primary subject follows.
        if(checkOptionsParams.second_required_subject_values.length>0) {
            if(checkOptionsParams.second_required_subject_values.contains("+")) {
                string = "<h1>" + perscent + "%</h1><h3>专业覆盖率</h3>" + checkOptionsParams.primary_required_subject_value + "+" + checkOptionsParams.second_required_subject_values
            } else {
                string = "<h1>" + perscent + "%</h1><h3>最多专业覆盖率</h3>" + checkOptionsParams.primary_required_subject_value + "+" + checkOptionsParams.second_required_subject_values
            }
        } else {
            string = "<h1>" + perscent + "%</h1><h3>最多专业覆盖率</h3>" + checkOptionsParams.primary_required_subject_value
        }
        // Html.fromHtml renders the h1 and h3 tags, so the percentage shows larger than the label.
        chart_pie.centerText = Html.fromHtml(string)
        chart_pie.invalidate()
    }
}
