/*
 * Binds each Right as a course card with a cover image, tags made from its label, a title, a tutor
 * line and a video count. The constructor fixes the row layout to R.layout.item_course, so callers
 * supply only the data.
 */
package com.galdero.lmsy.adapters

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.galdero.educationbaselib.utils.DealDataUtils
import com.galdero.educationbaselib.views.tag.TagContainerLayout
import com.galdero.lmsy.R
import com.galdero.lmsy.data.Right
import com.galdero.educationbaselib.utils.setTagList
import com.yc.lib.api.utils.ImageLoaderUtil

class CoursePrivilegeAdapter : BaseQuickAdapter<Right, BaseViewHolder>, LoadMoreModule {

    constructor(data: MutableList<Right>?) : super(R.layout.item_course, data)
    override fun convert(helper: BaseViewHolder, item: Right) {

        // Tags are cleared first because holders are reused. Without this, an item with an empty
        // label would keep the previous item's tags.
        helper.getView<TagContainerLayout>(R.id.tags).removeAllTags()
        if (!TextUtils.isEmpty(item.label)) {
            // The label is passed through DealDataUtils.getTagFroCollege, and setTagList fills the
            // tag container with the result.
            setTagList(context, helper.getView<TagContainerLayout>(R.id.tags), DealDataUtils.getTagFroCollege(item.label))
        }

        helper.getView<ImageView>(R.id.iv_course_avatar).scaleType = ImageView.ScaleType.CENTER_CROP
        ImageLoaderUtil.loadNormal(item.cover, helper.getView(R.id.iv_course_avatar), R.drawable.bg_default)

        // iv_tag is hidden in every row of this adapter.
        helper.getView<ImageView>(R.id.iv_tag).visibility = View.INVISIBLE
        helper.getView<TextView>(R.id.tv_course_name).text = item.title

        // The R.string.or format string is filled with tutor_name and then tutor_professional, in
        // that order.
        helper.getView<TextView>(R.id.tv_course_tip).text = String.format(context.getString(R.string.or), item.tutor_name, item.tutor_professional)

        // A count of zero or less hides the label with GONE, so it takes no space. For example, 12
        // shows the formatted count and 0 hides it.
        if (item.video_count > 0) {
            helper.getView<TextView>(R.id.tv_rec_num).visibility = View.VISIBLE
            helper.getView<TextView>(R.id.tv_rec_num).text = String.format(context.getString(R.string.course_count_tips), item.video_count)
        } else {
            helper.getView<TextView>(R.id.tv_rec_num).visibility = View.GONE
        }

    }
}
