/*
 * Binds college summaries into the paged college list. Each row shows tags built from the college
 * standard value, a location and category line, the logo and the name. A tap opens the college
 * detail screen with the item's id. Implementing LoadMoreModule lets the hosting screen attach
 * paging to this adapter.
 */
package com.galdero.educationbaselib.adapter

import android.os.Bundle
import android.text.TextUtils
import android.widget.ImageView

import androidx.constraintlayout.widget.ConstraintLayout

import com.blankj.utilcode.util.ActivityUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.galdero.educationbaselib.R
import com.galdero.educationbaselib.activity.CollegeDetailActivity
import com.galdero.educationbaselib.bean.CollegeItemInfo
import com.galdero.educationbaselib.utils.DealDataUtils
import com.galdero.educationbaselib.utils.setTagList
import com.galdero.educationbaselib.views.tag.TagContainerLayout

class CollegeListAdapter : BaseQuickAdapter<CollegeItemInfo, BaseViewHolder>(R.layout.adapter_college_list_new,
    ArrayList()
), LoadMoreModule {

    override fun convert(helper: BaseViewHolder, item: CollegeItemInfo) {
        // Rows are recycled, so clearing the tags first stops tags from a previously bound college
        // from showing here. It also leaves the container empty when collegeStandardValue is null
        // or empty.
        helper.getView<TagContainerLayout>(R.id.tags).removeAllTags()
        if (!TextUtils.isEmpty(item.collegeStandardValue)) {
            setTagList(context, helper.getView<TagContainerLayout>(R.id.tags),
                DealDataUtils.getTagFroCollege(item.collegeStandardValue ?: "")
            )
        }
        // dealSplitString joins the location from getProvinceCity, the category and the nature,
        // using " / " as the separator.
        helper.setText(
            R.id.tvAddress,
            DealDataUtils.dealSplitString(
                " / ",
                DealDataUtils.getProvinceCity(item.provinceName, item.cityName),
                item.collegeCategoryValue,
                item.collegeNatureValue
            )
        )
        helper.getView<ConstraintLayout>(R.id.clContent).setOnClickListener {
            val bundle = Bundle();
            // The id is stored as an Int under the key "pass_string", and a null id is sent as 0.
            bundle.putInt("pass_string", item.id ?: 0)
            ActivityUtils.startActivity(
                bundle,
                CollegeDetailActivity::class.java
            )
        }
        // Sets the default college logo as the error image for failed loads; centerCrop makes the
        // image fill the icon view.
        Glide.with(context)
            .applyDefaultRequestOptions(RequestOptions().error(R.mipmap.icon_defalut_college_logo))
            .load(item.collegeLogo).centerCrop()
            .into(helper.getView<ImageView>(R.id.ivIcon))
        helper.setText(R.id.tvCollegeTitle, item.collegeName)

    }
}
