/*
 * Shows a list of image URLs, one per row. Each image is loaded with 4dp rounded corners, and the
 * default college picture serves as the placeholder.
 */
package com.galdero.educationbaselib.adapter

import android.widget.ImageView
import com.blankj.utilcode.util.ConvertUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.galdero.educationbaselib.R
import com.yc.lib.api.utils.ImageLoaderUtil

class SinglePicAdapter : BaseQuickAdapter<String, BaseViewHolder>(R.layout.single_image_view, ArrayList()) {
    override fun convert(helper: BaseViewHolder, item: String) {
        // dp2px converts the 4dp radius to pixels for the current screen density.
        ImageLoaderUtil.loadRoundedCorners(item, helper.getView<ImageView>(R.id.iv_image), ConvertUtils.dp2px(4F), R.mipmap.lib_default_college)
    }
}
