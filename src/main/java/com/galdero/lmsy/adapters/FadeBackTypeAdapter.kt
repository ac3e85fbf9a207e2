/*
 * Renders feedback category chips and styles each one by its isSelected flag: selected items get
 * red text and a red background drawable, others gray text and a gray background drawable.
 */
package com.galdero.lmsy.adapters

import android.widget.TextView
import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.ResourceUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.galdero.lmsy.R
import com.galdero.lmsy.data.Classify

class FadeBackTypeAdapter (layoutResId: Int, data: MutableList<Classify>?) :
    BaseQuickAdapter<Classify, BaseViewHolder>(layoutResId, data) {
    override fun convert(holder: BaseViewHolder, item: Classify) {
        holder.getView<TextView>(R.id.tv_type).text= item.title
        item.apply {
            if(item.isSelected){
                holder.setTextColor(R.id.tv_type, ColorUtils.getColor(R.color.color_red))
                // Backgrounds are found by resource name at runtime, so renaming either drawable
                // breaks this lookup without a compile error.
                holder.setBackgroundResource(R.id.tv_type, ResourceUtils.getDrawableIdByName("normal_btn_red_trans_big"))
            }else{
                holder.setTextColor(R.id.tv_type, ColorUtils.getColor(R.color.color_999999))
                holder.setBackgroundResource(R.id.tv_type, ResourceUtils.getDrawableIdByName("normal_gray_trans_bg_corner_big"))
            }
        }
    }

}
