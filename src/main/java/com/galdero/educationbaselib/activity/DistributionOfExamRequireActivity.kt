/*
 * Shows a major's subject-requirement entries as a list under a header that names the major, its
 * province and its year, and opens the college list for a tapped entry. start packs the
 * MajorDetail into the extras. initRecycleData reads it back, builds the header, then fills the
 * adapter from the requirement list. The item click reads that same list again to pick the tapped
 * entry.
 */
package com.galdero.educationbaselib.activity

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.blankj.utilcode.util.ActivityUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.galdero.educationbaselib.R
import com.galdero.educationbaselib.adapter.DistributionOfExamRequireAdapter
import com.galdero.educationbaselib.bean.MajorDetail
import com.galdero.educationbaselib.bean.Requirement

/**
 *Desc:选考要求分布
 */
class DistributionOfExamRequireActivity :BaseRecycleActivity<Requirement>(){
    /**
     * Filled from the intent in initRecycleData; the header and the click handler both read it, so
     * it must be set before either of them runs.
     */
    private var majorDetail: MajorDetail? = null
    override fun getBaseAdapter(): BaseQuickAdapter<Requirement, BaseViewHolder> {
        return DistributionOfExamRequireAdapter()
    }

    override fun isSupportItemDecoration(): Boolean {
        return false
    }

    override fun initRecycleData() {
        setTitle("选考要求分布")
        majorDetail = intent?.getSerializableExtra("majorDetail") as MajorDetail
        setHeaderView()
        adapter?.setList(majorDetail?.requirement)
    }

    private fun setHeaderView() {
        val inflater = LayoutInflater.from(this)
        val headerView: View = inflater.inflate(R.layout.header_exam_require, null)
        adapter?.setHeaderView(headerView,0)
        val tvName = headerView.findViewById<TextView>(R.id.tv_name)
        // A missing info or speName leaves the name empty.
        tvName.text = majorDetail?.info?.speName ?: ""
        val tvYear = headerView.findViewById<TextView>(R.id.tv_year)
        tvYear.text = "${majorDetail?.province}${majorDetail?.requirementYear}年"
    }


    override fun initListener() {
        // Opens the college list for the requirement at the tapped index, passing the major id and
        // a fixed province id of 0.
        adapter?.setOnItemClickListener{ adapter: BaseQuickAdapter<*, *>,
            view: View,
            i: Int ->
            ExamRequireCollegesActivity.start(
                majorDetail?.info?.id,
                0,
                majorDetail?.requirement?.get(i)
            )
        }
    }

    companion object {
        fun start(majorDetail: MajorDetail?) {
            val bundle = Bundle()
            bundle.putSerializable("majorDetail",majorDetail)
            ActivityUtils.startActivity(bundle,DistributionOfExamRequireActivity::class.java)
        }
    }

}
