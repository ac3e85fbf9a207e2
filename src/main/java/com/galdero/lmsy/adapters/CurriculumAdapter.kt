/*
 * Binds one Course to a reused list row: tags from its label, the cover image, a price block
 * chosen by price_type_code, a tip line chosen by the adapter's mode, and the lesson count. The
 * price step runs first and the mode step second, so the mode can hide or refill the price views
 * that the price step set. The mode is adapter-wide state set through setType. LoadMoreModule adds
 * the list library's load-more paging to the adapter.
 */
package com.galdero.lmsy.adapters

import android.graphics.Paint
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
import com.galdero.lmsy.data.Course
import com.galdero.lmsy.data.PriceType
import com.galdero.lmsy.data.VIP_TYPE
import com.galdero.lmsy.utils.getUserInfo
import com.galdero.educationbaselib.utils.setTagList
import com.yc.lib.api.utils.ImageLoaderUtil

/**
 * The row layout is passed in, so it must contain every view id that convert looks up: tags, both
 * prices, tag icon, cover, tip, name and count.
 */
class CurriculumAdapter constructor(layout: Int, data: MutableList<Course>) :
    BaseQuickAdapter<Course, BaseViewHolder>(layout, data), LoadMoreModule {
    /**
     * Holds the display mode, one of OTHER, COURSE_PROCESS or COURSE_BUY, and starts as OTHER. Any
     * other value skips the mode step, so the tip text stays as the recycled row had it.
     */
    private var type: Int = 0

    /**
     * Rows bound after this call use the new mode. Rows already on screen keep their look until
     * they are bound again.
     */
    public fun setType(type: Int) {
        this.type = type
    }

    companion object {
        const val OTHER = 0
        const val COURSE_PROCESS = 1
        const val COURSE_BUY = 2
    }

    override fun convert(helper: BaseViewHolder, item: Course) {
        // Row views are reused, so the old tags are cleared first. With an empty label the row
        // ends up with no tags.
        helper.getView<TagContainerLayout>(R.id.tags).removeAllTags()
        if (!TextUtils.isEmpty(item.label)) {
            setTagList(context, helper.getView<TagContainerLayout>(R.id.tags), DealDataUtils.getTagFroCollege(item.label))
        }
        var tv_original_price = helper.getView<TextView>(R.id.tv_original_price)
        var tvPrice = helper.getView<TextView>(R.id.tv_price)
        var ivTag = helper.getView<ImageView>(R.id.iv_tag)
        // && binds tighter than ||. So the old price is struck through for any limited-time
        // course, and for a VIP-privilege course only when the user's is_vip is 1.
        if (item.price_type_code == PriceType.LIMITED_TIME_PRIVILEG.type || getUserInfo().is_vip == 1 && PriceType.VIP_PRIVILEG.type == item.price_type_code) {
            // Only the strike-through flag is set or cleared; the other paint flags stay.
            tv_original_price.paint.flags = tv_original_price.paint.flags or
                Paint.STRIKE_THRU_TEXT_FLAG //下划线 Paint.UNDERLINE_TEXT_FLAG 中划线Paint.STRIKE_THRU_TEXT_FLAG
        } else {
            tv_original_price.paint.flags =
                tv_original_price.paint.flags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
        }
        helper.getView<ImageView>(R.id.iv_course_avatar).setScaleType(ImageView.ScaleType.CENTER_CROP)
        ImageLoaderUtil.loadNormal(
            item.cover,
            helper.getView<ImageView>(R.id.iv_course_avatar),
            R.drawable.bg_default
        )
        // Both prices start visible so a recycled row does not carry over a hidden state. Each
        // branch below then hides what it does not need.
        tvPrice.visibility = View.VISIBLE
        tv_original_price.visibility = View.VISIBLE
        when (item.price_type_code) {
            PriceType.ALL_FREE.type -> {
                tvPrice.visibility = View.GONE
                tv_original_price.visibility = View.GONE
                ivTag.setImageResource(R.drawable.ic_fuli)
            }
            PriceType.VIP_FREE.type -> {
                ivTag.setImageResource(R.drawable.ic_vip_free)
                // Members see no price at all. Other users see the member price with the full
                // price beside it.
                if (getUserInfo().is_vip == VIP_TYPE.VIP.type) {
                    tvPrice.visibility = View.GONE
                    tv_original_price.visibility = View.GONE
                } else {
                    tvPrice.text = String.format(context.getString(R.string.vip_price), item.vip_price)
                    tv_original_price.visibility = View.VISIBLE
                    tvPrice.visibility = View.VISIBLE

                    tv_original_price.text =
                        String.format(context.getString(R.string.rmb_unit), item.price)
                }
            }
            //会员价
            PriceType.VIP_PRIVILEG.type -> {
                ivTag.setImageResource(R.drawable.ic_vip_privilege)
                tvPrice.text = String.format(context.getString(R.string.vip_price), item.vip_price)
                tv_original_price.visibility = View.VISIBLE
                tvPrice.visibility = View.VISIBLE
                tv_original_price.text =
                    String.format(context.getString(R.string.rmb_unit), item.price)
            }
            //限时优惠价
            PriceType.LIMITED_TIME_PRIVILEG.type -> {
                ivTag.setImageResource(R.drawable.ic_limited_time)
                tv_original_price.visibility = View.VISIBLE
                tvPrice.visibility = View.VISIBLE
                // Limited-time offers read special_price and original_price, not vip_price and
                // price as the VIP cases do.
                tvPrice.text =
                    String.format(context.getString(R.string.limit_time_price), item.special_price)
                tv_original_price.text =
                    String.format(context.getString(R.string.rmb_unit), item.original_price)
            }
            PriceType.BUYED.type -> {
                ivTag.setImageResource(R.drawable.icon_have_buy)
                tv_original_price.visibility = View.GONE
                tvPrice.visibility = View.GONE
            }
            PriceType.EXCULUSIVE.type -> {
                ivTag.setImageResource(R.drawable.icon_exculusive)
                tv_original_price.visibility = View.GONE
                tvPrice.visibility = View.GONE
            }
            else -> {
                // Price codes not listed above hide both prices.
                tv_original_price.visibility = View.GONE
                tvPrice.visibility = View.GONE
            }
        }
        // This step runs after the price step, so the mode wins: COURSE_PROCESS and COURSE_BUY
        // override the visibility set above.
        when (type) {
            COURSE_PROCESS -> {
                tv_original_price.visibility = View.GONE
                tvPrice.visibility = View.GONE
                // Keeps the first 10 characters of updated_at. A 19-character timestamp is cut to
                // 10, and a shorter value is shown whole, so substring is never asked for more
                // than the string holds.
                helper.getView<TextView>(R.id.tv_course_tip).text =
                    "更新时间：" + (if (item.updated_at.length >= 10) item.updated_at.substring(
                        0,
                        10
                    ) else item.updated_at)
            }
            COURSE_BUY -> {
                tv_original_price.visibility = View.GONE
                // In COURSE_BUY the price view shows watch_zh in grey text instead of a price, and
                // the tag icon is hidden.
                tvPrice.visibility = View.VISIBLE
                helper.getView<TextView>(R.id.tv_course_tip).text =
                    "更新时间：" + item.time
                tvPrice.text = item.watch_zh
                ivTag.visibility = View.INVISIBLE
                tvPrice.setTextColor(context.getResources().getColor(R.color.color_black_ff666666))
            }
            OTHER -> {
                helper.getView<TextView>(R.id.tv_course_tip).text =
                    String.format(
                        context.getString(R.string.or),
                        item.tutor_name,
                        item.tutor_professional
                    )
            }
        }

        helper.getView<TextView>(R.id.tv_course_name).text = item.title
        // A count of 0 or less hides the count line instead of showing zero.
        if (item.video_count > 0) {
            helper.getView<TextView>(R.id.tv_course_count).visibility = View.VISIBLE
            helper.getView<TextView>(R.id.tv_course_count).text = String.format(
                context.getString(R.string.course_count_tips),
                item.video_count
            )
        } else {
            helper.getView<TextView>(R.id.tv_course_count).visibility = View.GONE
        }
    }
}
