/*
 * Shows saved addresses with the receiver name, the mobile number, and the region followed by the
 * detail address. Rows whose is_default equals 1 also show the default label and get an indented
 * address line.
 */
package com.galdero.lmsy.adapters

import android.graphics.Color
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.galdero.lmsy.R
import com.galdero.lmsy.data.Receive

class ReceiveAddressAdapter(layoutResId: Int, data: MutableList<Receive>) :
    BaseQuickAdapter<Receive, BaseViewHolder>(layoutResId, data), LoadMoreModule {
    override fun convert(helper: BaseViewHolder, item: Receive) {
        helper.getView<TextView>(R.id.tv_name).setText(item.receiver)
        helper.getView<TextView>(R.id.tv_mobile).setText(item.mobile)

        if (item.is_default == 1) {
            helper.getView<TextView>(R.id.tv_default).visibility = View.VISIBLE

            //对字符串做合并
            var stringBuilder = SpannableStringBuilder("缩进缩进" + item.area_id_value + "  " + item.area_address)
            var foreSpan = ForegroundColorSpan(Color.TRANSPARENT)
            // The span covers indices 0 to 4, which is exactly the prefix length, so changing the
            // prefix means changing this end index.
            stringBuilder.setSpan(foreSpan, 0, 4, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            helper.getView<TextView>(R.id.tv_address).setText(stringBuilder)

        } else {
            helper.getView<TextView>(R.id.tv_default).visibility = View.GONE
            helper.getView<TextView>(R.id.tv_address).setText(item.area_id_value + "  " + item.area_address)
        }
    }
}
