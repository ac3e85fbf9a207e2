/*
 * Binds ExamRequire items to one of two row layouts in a multi-type list. One layout shows a major
 * with a single required subject; the other shows a major with a first and a second required
 * subject. The init block pairs each ShowType value with its layout, and convert then picks which
 * fields to fill from the holder's view type. In either layout, the item's type field picks the
 * text colors: 1 or 2 gives dark text, and any other value greys the whole row out.
 */
package com.galdero.educationbaselib.adapter

import android.view.View
import android.widget.TextView
import com.blankj.utilcode.util.ColorUtils
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.galdero.educationbaselib.R
import com.galdero.educationbaselib.bean.ExamRequire
import com.galdero.educationbaselib.fragment.ExamRequireFragment
import com.galdero.educationbaselib.utils.DealDataUtils

/**
 * Starts with an empty mutable list, so rows exist only once data is handed to the base adapter
 * later.
 */
class ExamRequireAdapter : BaseMultiItemQuickAdapter<ExamRequire, BaseViewHolder>(mutableListOf()) {

    /**
     * Both view types must be registered before data arrives, because an item whose reported type
     * matches neither has no layout in this adapter.
     */
    init {
        addItemType(
            ExamRequireFragment.ShowType.EXAM_REQUIRE_COL_2.type,
            R.layout.item_exam_request_col2
        )
        addItemType(
            ExamRequireFragment.ShowType.EXAM_REQUIRE_COL_3.type,
            R.layout.item_exam_request_col3
        )
    }

    /**
     * The branch follows the holder's view type, which the base adapter took from the item, so the
     * view ids used in each branch exist only in that branch's layout.
     */
    override fun convert(helper: BaseViewHolder, item: ExamRequire) {
        when (helper.itemViewType) {
            ExamRequireFragment.ShowType.EXAM_REQUIRE_COL_2.type -> {
                helper.setText(R.id.tv_er2_major, item.specialsTitle)
                // Colors are set in both branches because holders are reused: without the else, a
                // grey row recycled for a type 1 item would stay grey, and the reverse. For
                // example, type 2 gives color_333333 on the title and subject, while type 0 gives
                // color_999999 on all three views.
                if (item.type == 1 || item.type == 2) {
                    helper.getView<TextView>(R.id.tv_er2_major).setTextColor(ColorUtils.getColor(R.color.color_333333))
                    helper.getView<TextView>(R.id.tv_er2_first).setTextColor(ColorUtils.getColor(R.color.color_333333))
                    helper.getView<TextView>(R.id.tv_er2_major_intro)
                        .run { setTextColor(ColorUtils.getColor(R.color.color_666666)) }
                } else {
                    helper.getView<TextView>(R.id.tv_er2_major).setTextColor(ColorUtils.getColor(R.color.color_999999))
                    helper.getView<TextView>(R.id.tv_er2_first).setTextColor(ColorUtils.getColor(R.color.color_999999))
                    helper.getView<TextView>(R.id.tv_er2_major_intro)
                        .run { setTextColor(ColorUtils.getColor(R.color.color_999999)) }
                }
                helper.setText(R.id.tv_er2_first, item.primaryRequiredSubjectValue)
                helper.setText(
                    R.id.tv_er2_major_intro,
                    DealDataUtils.dealSplitString(" - ", item.admissionLevel, item.collegeCampus)
                )
                // The intro is filled and colored above, yet it is hidden on every bind, so
                // neither its text nor its color shows in this layout.
                helper.getView<TextView>(R.id.tv_er2_major_intro)
                    .run { visibility = View.GONE }
            }
            ExamRequireFragment.ShowType.EXAM_REQUIRE_COL_3.type -> {
                helper.setText(R.id.tv_er3_major, item.specialsTitle)
                // Same color rule as the two-column branch, extended to the second subject view.
                if (item.type == 1 || item.type == 2) {
                    helper.getView<TextView>(R.id.tv_er3_major).setTextColor(ColorUtils.getColor(R.color.color_333333))
                    helper.getView<TextView>(R.id.tv_er3_first).setTextColor(ColorUtils.getColor(R.color.color_333333))
                    helper.getView<TextView>(R.id.tv_er3_second).setTextColor(ColorUtils.getColor(R.color.color_333333))
                    helper.getView<TextView>(R.id.tv_er3_major_intro)
                        .run { setTextColor(ColorUtils.getColor(R.color.color_666666)) }
                } else {
                    helper.getView<TextView>(R.id.tv_er3_major).setTextColor(ColorUtils.getColor(R.color.color_999999))
                    helper.getView<TextView>(R.id.tv_er3_first).setTextColor(ColorUtils.getColor(R.color.color_999999))
                    helper.getView<TextView>(R.id.tv_er3_second).setTextColor(ColorUtils.getColor(R.color.color_999999))
                    helper.getView<TextView>(R.id.tv_er3_major_intro)
                        .run { setTextColor(ColorUtils.getColor(R.color.color_999999)) }
                }
                helper.setText(R.id.tv_er3_first, item.primaryRequiredSubjectValue)
                // The second required subject is filled only in the three-column layout.
                helper.setText(R.id.tv_er3_second, item.secondRequiredSubjectValue)
                helper.setText(
                    R.id.tv_er3_major_intro,
                    DealDataUtils.dealSplitString(" - ", item.admissionLevel, item.collegeCampus)
                )
                helper.getView<TextView>(R.id.tv_er3_major_intro)
                    .run { visibility = View.GONE }
            }
        }
    }
}
