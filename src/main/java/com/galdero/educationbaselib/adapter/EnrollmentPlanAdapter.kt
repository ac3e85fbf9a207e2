/*
 * Renders enrollment plan rows in one of four column layouts. BaseMultiItemQuickAdapter picks the
 * layout for each EnrollmentPlan from its ShowType value. The init block registers every type with
 * its layout before any item is shown, and convert then branches on the holder's view type to fill
 * the matching view ids. The two-column and four-column branches set the text and gray out rows
 * whose type is not 1 or 2.
 */
package com.galdero.educationbaselib.adapter

import android.widget.TextView

import com.blankj.utilcode.util.ColorUtils
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.galdero.educationbaselib.R
import com.galdero.educationbaselib.bean.EnrollmentPlan
import com.galdero.educationbaselib.fragment.EnrollmentPlanFragment
import com.galdero.educationbaselib.utils.DealDataUtils

class EnrollmentPlanAdapter : BaseMultiItemQuickAdapter<EnrollmentPlan, BaseViewHolder>(ArrayList()) {
    /**
     * Each ShowType.type value maps to exactly one layout. An item whose type is not registered
     * here has no layout to inflate.
     */
    init {
        addItemType(EnrollmentPlanFragment.ShowType.ENROLL_COL_2.type, R.layout.item_enroll_plan_col2)
        addItemType(EnrollmentPlanFragment.ShowType.ENROLL_COL_3.type, R.layout.item_enroll_plan_col3)
        addItemType(EnrollmentPlanFragment.ShowType.ENROLL_COL_4.type, R.layout.item_enroll_plan_col4)
        addItemType(EnrollmentPlanFragment.ShowType.ENROLL_COL_5.type, R.layout.item_enroll_plan_col5)
    }

    override fun convert(helper: BaseViewHolder, item: EnrollmentPlan) {
        // The holder's view type comes from the item's type, so each branch only ever sees views
        // from the layout registered for it in init.
        when (helper.itemViewType) {
            EnrollmentPlanFragment.ShowType.ENROLL_COL_2.type -> {
                helper.setText(R.id.tv_ep2_major, item.specialsTitle ?: "")

                // Type 1 or 2 gets dark text (color_333333); any other value, such as 3, shows all
                // three fields in color_999999. Both branches set the color because a recycled
                // view keeps whatever color its last bind gave it.
                if (item.type == 1 || item.type == 2)
                {
                    helper.getView<TextView>(R.id.tv_ep2_major).setTextColor(ColorUtils.getColor(R.color.color_333333))
                    helper.getView<TextView>(R.id.tv_ep2_major_intro).setTextColor(ColorUtils.getColor(R.color.color_333333))
                    helper.getView<TextView>(R.id.tv_ep2_enroll_num).setTextColor(ColorUtils.getColor(R.color.color_333333))
                }else
                {
                    helper.getView<TextView>(R.id.tv_ep2_major).setTextColor(ColorUtils.getColor(R.color.color_999999))
                    helper.getView<TextView>(R.id.tv_ep2_major_intro).setTextColor(ColorUtils.getColor(R.color.color_999999))
                    helper.getView<TextView>(R.id.tv_ep2_enroll_num).setTextColor(ColorUtils.getColor(R.color.color_999999))
                }




                // dealSplitString joins admissionLevel and collegeCampus with " - ".
                helper.setText(
                    R.id.tv_ep2_major_intro,
                    DealDataUtils.dealSplitString(" - ", item.admissionLevel, item.collegeCampus)
                )
                // The number is converted to a String because the holder's setText overload that
                // takes an Int treats the value as a string resource id.
                helper.setText(R.id.tv_ep2_enroll_num, item.admissionPlanNum.toString())
            }
            EnrollmentPlanFragment.ShowType.ENROLL_COL_3.type -> {
            }
            EnrollmentPlanFragment.ShowType.ENROLL_COL_4.type -> {
                helper.setText(R.id.tv_ep4_major, item.specialsTitle ?: "")

                // The same rule applies here, but dark rows give the intro color_666666 while the
                // other four fields get color_333333.
                if (item.type == 1 || item.type == 2)
                {
                    helper.getView<TextView>(R.id.tv_ep4_major).setTextColor(ColorUtils.getColor(R.color.color_333333))
                    helper.getView<TextView>(R.id.tv_ep4_major_intro).setTextColor(ColorUtils.getColor(R.color.color_666666))
                    helper.getView<TextView>(R.id.tv_ep4_enroll_num1).setTextColor(ColorUtils.getColor(R.color.color_333333))
                    helper.getView<TextView>(R.id.tv_ep4_enroll_num2).setTextColor(ColorUtils.getColor(R.color.color_333333))
                    helper.getView<TextView>(R.id.tv_ep4_enroll_ratio).setTextColor(ColorUtils.getColor(R.color.color_333333))

                }else
                {
                    helper.getView<TextView>(R.id.tv_ep4_major).setTextColor(ColorUtils.getColor(R.color.color_999999))
                    helper.getView<TextView>(R.id.tv_ep4_major_intro).setTextColor(ColorUtils.getColor(R.color.color_999999))
                    helper.getView<TextView>(R.id.tv_ep4_enroll_num1).setTextColor(ColorUtils.getColor(R.color.color_999999))
                    helper.getView<TextView>(R.id.tv_ep4_enroll_num2).setTextColor(ColorUtils.getColor(R.color.color_999999))
                    helper.getView<TextView>(R.id.tv_ep4_enroll_ratio).setTextColor(ColorUtils.getColor(R.color.color_999999))

                }

                helper.setText(
                    R.id.tv_ep4_major_intro,
                    DealDataUtils.dealSplitString(" - ", item.admissionLevel, item.collegeCampus)
                )

                // Both plan numbers are converted to strings for the same reason as in the
                // two-column branch.
                helper.setText(R.id.tv_ep4_enroll_num1, item.admissionPlanNum1.toString())
                helper.setText(R.id.tv_ep4_enroll_num2, item.admissionPlanNum2.toString())
                // proportion is set without any conversion, so it is shown exactly as the item
                // holds it.
                helper.setText(R.id.tv_ep4_enroll_ratio, item.proportion)
            }
            EnrollmentPlanFragment.ShowType.ENROLL_COL_5.type -> {
            }
        }
    }
}
