/*
 * Binds each MajorEnrollPlan to one tuition row: a batch-and-extra-info label joined by a space,
 * the program length in years and the yearly fee, both of the last two handed to
 * DealDataUtils.dealInt with "--" as the fallback text.
 */
package com.galdero.educationbaselib.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.galdero.educationbaselib.R
import com.galdero.educationbaselib.bean.MajorEnrollPlan
import com.galdero.educationbaselib.utils.DealDataUtils

/**
 * The adapter starts with an empty list, so rows appear only once data is set on it.
 */
class MajorTuitionAdapter : BaseQuickAdapter<MajorEnrollPlan, BaseViewHolder>(R.layout.item_major_tuition, ArrayList()) {
    override fun convert(holder: BaseViewHolder, item: MajorEnrollPlan) {
        holder.setText(R.id.tv_major_info, DealDataUtils.dealSplitString(" ", item.admissionBatchValue, item.specialsExtraInfo))
        holder.setText(R.id.tv_education_year, DealDataUtils.dealInt(item.educationLengthYear, "年", "--"))
        holder.setText(R.id.tv_education_cost, DealDataUtils.dealInt(item.educationFee, "/年", "--"))
    }
}
