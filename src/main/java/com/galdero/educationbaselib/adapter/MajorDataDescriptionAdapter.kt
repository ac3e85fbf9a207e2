/*
 * Binds each DataDescription's content to tv_title in the plain text row; the list starts empty
 * and is filled through the adapter's data-setting calls.
 */
package com.galdero.educationbaselib.adapter

import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.galdero.educationbaselib.R
import com.galdero.educationbaselib.bean.DataDescription
import com.galdero.educationbaselib.utils.setTextWithCirclePoint

/**
 * The notes under the employment figures, one dotted line each.
 */
class MajorDataDescriptionAdapter :
    BaseQuickAdapter<DataDescription, BaseViewHolder>(R.layout.text, ArrayList()) {

    override fun convert(holder: BaseViewHolder, item: DataDescription) {
        holder.setText(R.id.tv_title, item.content)
        // Runs after setText, so the helper gets a view that already holds this item's content.
        setTextWithCirclePoint(context, holder.getView<TextView>(R.id.tv_title))
    }
}
