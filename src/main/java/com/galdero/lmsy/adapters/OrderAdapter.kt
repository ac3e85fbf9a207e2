/*
 * Binds each OrderDetailInfo to an order row. The product title, type, prices and cover come from
 * the first entry of detail, while the order number, status text and status styling come from the
 * order itself. Prices are formatted with a string resource chosen by getMoneyUnit from buy_way,
 * and order_status picks the status color and whether the service and cancel views appear.
 */
package com.galdero.lmsy.adapters

import android.graphics.Paint
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import com.blankj.utilcode.util.ConvertUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.galdero.lmsy.R
import com.galdero.lmsy.data.OrderDetailInfo
import com.galdero.lmsy.utils.getMoneyUnit
import com.yc.lib.api.utils.ImageLoaderUtil

class OrderAdapter(layoutResId: Int, data: MutableList<OrderDetailInfo>?) :
    BaseQuickAdapter<OrderDetailInfo, BaseViewHolder>(layoutResId, data), LoadMoreModule {
    override fun convert(helper: BaseViewHolder, item: OrderDetailInfo) {
        val detail = item.detail
        // detail!! throws if detail is null; an empty list skips every product field, leaving
        // whatever a recycled row last showed.
        if (detail!!.size > 0) {
            helper.getView<TextView>(R.id.tvCourseTitle)?.text = detail[0].title
            helper.getView<TextView>(R.id.tvScanCount)?.text = detail[0].goods_type
            helper.getView<TextView>(R.id.tvPrice)?.apply {
                // getMoneyUnit yields a string resource id whose format receives the price, so the
                // currency unit follows the order's buy_way.
                text = String.format(context.getString(getMoneyUnit(item.buy_way), detail[0].reality_price))
            }
            helper.getView<TextView>(R.id.tvCurrentPrice)?.apply {
                text = String.format(context.getString(getMoneyUnit(item.buy_way), detail[0].original_price))
            }
            // Strike-through is added to the existing paint flags, so the original price is drawn
            // crossed out.
            helper.getView<TextView>(R.id.tvCurrentPrice)?.apply {
                // OR-ing the flag is idempotent, so repeated binds of the same view do not change
                // its look.
                paintFlags = paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
            }
            helper.getView<TextView>(R.id.tvPayPrice)?.apply {
                text = String.format(context.getString(getMoneyUnit(item.buy_way), item.reality_price))
            }
            ImageLoaderUtil.loadNormal(
                detail[0].cover, helper.getView<ImageView>(R.id.imgIcon),
                R.drawable.bg_default
            )
            // Cover size depends on the first product's type: 2 gives a 101×115 dp card and
            // anything else 120×60 dp; at a density of 3, 101 dp becomes 303 px.
            if (detail[0].type == 2) {
                val params = ConstraintLayout.LayoutParams(
                    ConvertUtils.dp2px(101f),
                    ConvertUtils.dp2px(115f)
                )
                // A fresh ConstraintLayout.LayoutParams is assigned, replacing the card's previous
                // params.
                helper.getView<CardView>(R.id.cardViewCover).layoutParams = params
            } else {
                val params = ConstraintLayout.LayoutParams(
                    ConvertUtils.dp2px(120f),
                    ConvertUtils.dp2px(60f)
                )
                helper.getView<CardView>(R.id.cardViewCover).layoutParams = params
            }
        }
        helper.getView<TextView>(R.id.tvOrderNo)?.text = String.format(context.getString(R.string.order_num_fill), item.order_number)
        helper.getView<TextView>(R.id.tvStatus)?.text = item.order_status_zh
        // Only statuses 1, 2 and 3 are styled, and only 2 shows the service and cancel views. Any
        // other value leaves color and visibility as the recycled view had them.
        when (item.order_status) {
            1 -> {
                helper.getView<TextView>(R.id.tvStatus)?.setTextColor(context.resources.getColor(R.color.green_53B046))
                helper.getView<TextView>(R.id.tvService)?.visibility = View.GONE
                helper.getView<TextView>(R.id.tvOrderCancel)?.visibility = View.GONE
            }
            2 -> {
                helper.getView<TextView>(R.id.tvStatus)?.setTextColor(context.resources.getColor(R.color.color_red_ff2500))
                helper.getView<TextView>(R.id.tvService)?.visibility = View.VISIBLE
                helper.getView<TextView>(R.id.tvOrderCancel)?.visibility = View.VISIBLE
            }
            3 -> {
                helper.getView<TextView>(R.id.tvStatus)?.setTextColor(context.resources.getColor(R.color.color_gray_999))
                helper.getView<TextView>(R.id.tvService)?.visibility = View.GONE
                helper.getView<TextView>(R.id.tvOrderCancel)?.visibility = View.GONE
            }
        }
    }
}
