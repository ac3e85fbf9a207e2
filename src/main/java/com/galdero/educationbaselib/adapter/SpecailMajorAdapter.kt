/*
 * Binds each SpecialType row to its name and a tag cloud of its contents. Tapping a tag opens
 * MajorDetailActivity for the matching content entry.
 */
package com.galdero.educationbaselib.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.galdero.educationbaselib.R
import com.galdero.educationbaselib.activity.MajorDetailActivity
import com.galdero.educationbaselib.bean.SpecialType
import com.galdero.educationbaselib.utils.setTagList
import com.galdero.educationbaselib.views.tag.TagContainerLayout
import com.galdero.educationbaselib.views.tag.TagView

class SpecailMajorAdapter : BaseQuickAdapter<SpecialType, BaseViewHolder>(R.layout.adapter_specail_tags_new, ArrayList()) {
    override fun convert(helper: BaseViewHolder, item: SpecialType) {
        helper.setText(R.id.tvSpecialType, item.name)
        val tagContainerLayout = helper.getView<TagContainerLayout>(R.id.tagSpecials)
        // The click handler below uses the tapped position as an index into item.contents. It
        // therefore relies on setTagList creating one tag per entry, in the same order.
        setTagList(context, tagContainerLayout, item.contents)
        tagContainerLayout.setOnTagClickListener(object : TagView.OnTagClickListener {
            override fun onTagClick(position: Int, text: String?) {
                // If contents is null, all three arguments passed to start are null.
                MajorDetailActivity.start(item.contents?.get(position)?.collegeId, item.contents?.get(position)?.specialsId, item.contents?.get(position)?.speName)
            }

            // Long press, drag and cross clicks are deliberately ignored; only a plain tap
            // navigates.
            override fun onTagLongClick(position: Int, text: String?) {

            }

            override fun onSelectedTagDrag(position: Int, text: String?) {

            }

            override fun onTagCrossClick(position: Int) {

            }
        })
    }
}
