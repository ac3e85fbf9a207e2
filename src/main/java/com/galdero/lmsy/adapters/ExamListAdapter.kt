/*
 * Binds each ScoreList to an exam-score row and makes its button open that exam's subject list.
 * convert writes the title, count, rank, total score and time, then attaches a click handler that
 * sends the item's id as a string under PASS_STRING to ExamSubjectListActivity.
 */
package com.galdero.lmsy.adapters

import android.os.Bundle
import android.widget.Button
import android.widget.TextView
import com.blankj.utilcode.util.ActivityUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.galdero.lmsy.R
import com.galdero.lmsy.data.ScoreList
import com.galdero.lmsy.ui.activities.ExamSubjectListActivity
import com.galdero.educationbaselib.utils.isFastClick

class ExamListAdapter (layoutResId: Int, data: MutableList<ScoreList>) : BaseQuickAdapter<ScoreList, BaseViewHolder>(layoutResId, data), LoadMoreModule {
    override fun convert(helper: BaseViewHolder, item: ScoreList) {

        // An exam_type of 19 takes its title from exam_type_custom; every other type uses
        // exam_type_value.
        if (item.exam_type == 19) {
            helper.getView<TextView>(R.id.tv_title).text = item.exam_type_custom
        } else {
            helper.getView<TextView>(R.id.tv_title).text = item.exam_type_value
        }
        helper.getView<TextView>(R.id.tv_total).text = "${item.total_num}"
        helper.getView<TextView>(R.id.tv_rank).text = "${item.ranking}"
        helper.getView<TextView>(R.id.tv_total_score).text = item.total_score.toString()
        helper.getView<TextView>(R.id.tv_time).text = item.exam_time

        helper.getView<Button>(R.id.btn_add).setOnClickListener {
            // The activity starts only when isFastClick() returns false.
            if(!isFastClick()) {
                val bundle = Bundle()
                bundle.putString("PASS_STRING",item.id.toString())
                ActivityUtils.startActivity(bundle,ExamSubjectListActivity::class.java)
            }
        }
    }
}
