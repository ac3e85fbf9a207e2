/*
 * Binds each ConsultTeacher to a card. The card shows a round avatar with a default image, the
 * name, tag and tutor level, a row of tag chips, and a badge image. The chip row is a nested
 * RecyclerView. It gets a new layout manager and TabAdapter on every bind, so a reused row never
 * keeps the last teacher's chips. The layout passed in has to hold every view id read here.
 */
package com.galdero.lmsy.adapters

import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.galdero.lmsy.R
import com.galdero.lmsy.data.ConsultTeacher
import com.galdero.lmsy.ui.activities.TabAdapter
import com.yc.lib.api.utils.ImageLoaderUtil

/**
 * 老师列表
 */

class TeacherAdapter(layoutResId: Int, data: MutableList<ConsultTeacher>) :
    BaseQuickAdapter<ConsultTeacher, BaseViewHolder>(layoutResId, data), LoadMoreModule {


    override fun convert(helper: BaseViewHolder, item: ConsultTeacher) {
        ImageLoaderUtil.loadCircle(
            item.avatar,
            helper.getView<ImageView>(R.id.iv_teacher_avatar),
            R.drawable.ic_default
        )
        helper.getView<TextView>(R.id.tv_teacher_name).text = item.nick_name
        helper.getView<TextView>(R.id.tv_teacher_profress).text = item.tag
        helper.getView<TextView>(R.id.tv_teacher_tip).text = item.tutor_level_value
        helper.getView<RecyclerView>(R.id.rv_tags).run {
            layoutManager = LinearLayoutManager(context,LinearLayoutManager.HORIZONTAL,false)
            // If is_attestation is exactly "1", a real-name chip comes before the service area
            // chip. Any other value, null included, gives only the service area chip.
            val  tabs  =  if(  item.is_attestation == "1") {
                mutableListOf(context.getString(R.string.real_name_authen),String.format( context.getString(R.string.tutor),item.service_area))
            } else {
                mutableListOf(String.format( context.getString(R.string.tutor),item.service_area))
            }
            adapter = TabAdapter(R.layout.item_exam_tab,tabs)
        }

        helper.getView<ImageView>(R.id.iv_tag).run {
            // An is_free value of 2 shows the VIP badge. Every other value shows the free badge.
            if(item.is_free == 2){
                setImageResource(R.drawable.ic_vip_teacher)
            }else{
                setImageResource(R.drawable.ic_free_teacher)
            }
        }
    }
}
