/*
 * Binds a major's occupation shares to the employment ratio layout: a title, the percentage text
 * with a % sign, a progress bar and an optional HTML note.
 */
package com.galdero.educationbaselib.adapter

import android.text.Html
import android.view.View
import android.widget.ProgressBar
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.galdero.educationbaselib.R
import com.galdero.educationbaselib.bean.MajorEmployment
import com.galdero.educationbaselib.views.MoreTextView

class MajorEmploymentAdapter :
    BaseQuickAdapter<MajorEmployment, BaseViewHolder>(R.layout.item_employment_ratio, mutableListOf()) {
    override fun convert(holder: BaseViewHolder, item: MajorEmployment) {
        holder.setText(R.id.tv_employment_title,item.occupationName)
        holder.setText(R.id.tv_employment_ratio,"${item.percentage}%")
        // The bar gets the toInt value of percentage, while the label above prints percentage
        // unchanged.
        holder.getView<ProgressBar>(R.id.progressbar).progress = item.percentage.toInt()
        holder.getView<MoreTextView>(R.id.tv_major_intro).apply {
           // Visibility is set on both paths because holders are reused; otherwise a row with no
           // content could show the previous row's note.
           if (item.content.isNullOrEmpty()){
               visibility = View.GONE
           }else{
               visibility = View.VISIBLE
               setMainText(Html.fromHtml(item.content))
               setShowingLine(2)
           }

        }

    }
}
