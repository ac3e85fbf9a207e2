/*
 * Binds the colleges that offer one major, using the same row layout and fields as the main
 * college list but without paging. Tapping a row opens the college detail screen keyed by
 * collegeId rather than id. The logo loads with no error image.
 */
package com.galdero.educationbaselib.adapter

import android.os.Bundle
import android.text.TextUtils
import android.widget.ImageView

import androidx.constraintlayout.widget.ConstraintLayout

import com.blankj.utilcode.util.ActivityUtils
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.galdero.educationbaselib.R
import com.galdero.educationbaselib.activity.CollegeDetailActivity
import com.galdero.educationbaselib.bean.CollegeItemInfo
import com.galdero.educationbaselib.utils.DealDataUtils
import com.galdero.educationbaselib.utils.setTagList
import com.galdero.educationbaselib.views.tag.TagContainerLayout

/**
 * 某个专业中的学校列表
 */
class CollegeOfMajorAdapter :
    BaseQuickAdapter<CollegeItemInfo, BaseViewHolder>(R.layout.adapter_college_list_new, ArrayList()) {
    override fun convert(holder: BaseViewHolder, item: CollegeItemInfo) {
        // Clearing first drops tags left over from a recycled row. Tags are added back only when
        // collegeStandardValue is non-empty.
        holder.getView<TagContainerLayout>(R.id.tags).removeAllTags()
        if (!TextUtils.isEmpty(item.collegeStandardValue)) {
            setTagList(context, holder.getView<TagContainerLayout>(R.id.tags),
                DealDataUtils.getTagFroCollege(item.collegeStandardValue ?: "")
            )
        }
        holder.setText(
            R.id.tvAddress,
            DealDataUtils.dealSplitString(
                " / ",
                DealDataUtils.getProvinceCity(item.provinceName, item.cityName),
                item.collegeCategoryValue,
                item.collegeNatureValue
            )
        )
        holder.getView<ConstraintLayout>(R.id.clContent).setOnClickListener {
            val bundle = Bundle()
            // Passes collegeId, not id, under the same "pass_string" key the detail screen reads.
            // A null collegeId is sent as 0.
            bundle.putInt("pass_string", item?.collegeId ?: 0)
            ActivityUtils.startActivity(
                bundle,
                CollegeDetailActivity::class.java
            )
        }
        // Unlike the main college list, no error drawable is set here for a failed logo load.
        Glide.with(context).load(item.collegeLogo).centerCrop().into(holder.getView<ImageView>(R.id.ivIcon))
        holder.setText(R.id.tvCollegeTitle, item.collegeName)
    }
}
