/*
 * Binds one row for each admission entry of a major's scores. The header is built from batch,
 * group and extra info, passed with two spaces to DealDataUtils.dealSplitString, followed by the
 * highest, average and lowest scores.
 */
package com.galdero.educationbaselib.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.galdero.educationbaselib.R
import com.galdero.educationbaselib.bean.MajorScore
import com.galdero.educationbaselib.utils.DealDataUtils

class MajorScoreAdapter : BaseQuickAdapter<MajorScore,BaseViewHolder>(R.layout.item_major_score,mutableListOf()) {
    override fun convert(holder: BaseViewHolder, item: MajorScore) {
        holder.setText(R.id.tv_major_score_type,DealDataUtils.dealSplitString("  ",item.admissionBatchValue,item.admissionGroupValue,item.specialsExtraInfo))
        // Each score goes through toFloat and is passed to DealDataUtils.dealInt with 分 and "--"
        // as the other two arguments.
        holder.setText(R.id.tv_major_highest,DealDataUtils.dealInt(item.highestScore.toFloat(),"分","--"))
        holder.setText(R.id.tv_major_average,DealDataUtils.dealInt(item.avgScore.toFloat(),"分","--"))
        holder.setText(R.id.tv_major_lowest,DealDataUtils.dealInt(item.lowestScore.toFloat(),"分","--"))
    }

}
