/*
 * Shows comparison results grouped into sections. Header rows use the layout passed to the
 * constructor and show a bold section title. Normal rows use item_contras_combo_result and show a
 * result's title, explanation, icon and counts. How the counts appear depends on the size of the
 * result's value list and on its key, and every text and colour is set on each path because
 * holders are reused.
 */
package com.galdero.lmsy.adapters

import android.graphics.Typeface
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.chad.library.adapter.base.BaseSectionQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.galdero.lmsy.R
import com.galdero.lmsy.data.MyComboResult
import com.yc.lib.api.utils.ImageLoaderUtil

class SectionContrastResultAdapter(sectionHeadResId: Int, data: MutableList<MyComboResult>) :
        BaseSectionQuickAdapter<MyComboResult, BaseViewHolder>(sectionHeadResId, data), LoadMoreModule {
    init {
        // Normal rows need their own layout, while headers use the sectionHeadResId handed to the
        // base class.
        setNormalLayout(R.layout.item_contras_combo_result)
    }

    override fun convertHeader(helper: BaseViewHolder, item: MyComboResult) {
        helper.getView<TextView>(R.id.tv_text).text = item.header
        helper.getView<TextView>(R.id.tv_text).typeface = Typeface.DEFAULT_BOLD
        helper.getView<TextView>(R.id.tv_line_bottom).visibility = View.VISIBLE
        // The gray separator above a header is dropped only for the header at adapter position 0,
        // so the list does not start with a line.
        if (helper.adapterPosition == 0) {
            helper.getView<TextView>(R.id.tv_line_gray).visibility = View.GONE
        } else {
            helper.getView<TextView>(R.id.tv_line_gray).visibility = View.VISIBLE
        }
    }
    override fun convert(helper: BaseViewHolder, item: MyComboResult) {
        helper.getView<TextView>(R.id.tv_text).text = item.comboResult?.title
        helper.getView<TextView>(R.id.tv_score).text = item.comboResult?.explain
        ImageLoaderUtil.loadNormal(item.comboResult?.logo,helper.getView<ImageView>(R.id.iv_icon),R.mipmap.iv_result_contrast)

        // comboResult must be non-null here: title, explain and logo use safe calls, but this
        // check dereferences it. Lists of size 0 or 1 hide the multi-count row. One entry shows
        // its spe_num in tv_title_nums, and no entry leaves that text blank.
        if (item.comboResult!!.value.isEmpty() || item.comboResult!!.value.size < 2) {
            helper.getView<LinearLayout>(R.id.ll_match_count).visibility = View.GONE
            if (item.comboResult!!.value!=null&&item.comboResult!!.value.size == 1) {
                // Example: spe_num 3 shows 3个 in red, while spe_num 0 shows 0个 in gray.
                helper.getView<TextView>(R.id.tv_title_nums).text = "${item.comboResult!!.value[0].spe_num}个"
                if (item.comboResult!!.value[0].spe_num == 0) {
                    helper.getView<TextView>(R.id.tv_title_nums).setTextColor(context.resources.getColor(R.color.color_gray_999))
                } else {
                    helper.getView<TextView>(R.id.tv_title_nums).setTextColor(context.resources.getColor(R.color.color_red))
                }
            } else {
                helper.getView<TextView>(R.id.tv_title_nums).text = ""
            }
        } else {
            // With two or more entries, the single count is cleared and up to three counts fill
            // the row; entries past the third are not shown.
            helper.getView<TextView>(R.id.tv_title_nums).text = ""
            helper.getView<LinearLayout>(R.id.ll_match_count).visibility = View.VISIBLE
            // For the select_combo key, the counts are about_thought values printed as plain text,
            // all in gray, with no 个 suffix.
            if (item.comboResult!!.key == "select_combo") {
                helper.getView<TextView>(R.id.tv_count_1).text = item.comboResult!!.value[0].about_thought.toString()
                helper.getView<TextView>(R.id.tv_count_2).text = item.comboResult!!.value[1].about_thought.toString()
                if (item.comboResult!!.value.size > 2) {
                    helper.getView<TextView>(R.id.tv_count_3).text = item.comboResult!!.value[2].about_thought.toString()
                } else {
                    // With exactly two entries, the third slot is blanked so a reused row drops
                    // its old value.
                    helper.getView<TextView>(R.id.tv_count_3).text = ""
                }
                helper.getView<TextView>(R.id.tv_count_1).setTextColor(context.resources.getColor(R.color.color_gray_999))
                helper.getView<TextView>(R.id.tv_count_2).setTextColor(context.resources.getColor(R.color.color_gray_999))
                helper.getView<TextView>(R.id.tv_count_3).setTextColor(context.resources.getColor(R.color.color_gray_999))
            } else {
                // Other keys show spe_num followed by 个, gray for zero and red otherwise. For
                // example, spe_nums [0, 3] give 0个 in gray, 3个 in red and an empty third slot.
                helper.getView<TextView>(R.id.tv_count_1).text = "${item.comboResult!!.value[0].spe_num}个"
                if (item.comboResult!!.value[0].spe_num == 0) {
                    helper.getView<TextView>(R.id.tv_count_1).setTextColor(context.resources.getColor(R.color.color_gray_999))
                } else {
                    helper.getView<TextView>(R.id.tv_count_1).setTextColor(context.resources.getColor(R.color.color_red))
                }
                helper.getView<TextView>(R.id.tv_count_2).text = "${item.comboResult!!.value[1].spe_num}个"
                if (item.comboResult!!.value[1].spe_num == 0) {
                    helper.getView<TextView>(R.id.tv_count_2).setTextColor(context.resources.getColor(R.color.color_gray_999))
                } else {
                    helper.getView<TextView>(R.id.tv_count_2).setTextColor(context.resources.getColor(R.color.color_red))
                }
                if (item.comboResult!!.value.size > 2) {
                    helper.getView<TextView>(R.id.tv_count_3).text = "${item.comboResult!!.value[2].spe_num}个"
                    if (item.comboResult!!.value[2].spe_num == 0) {
                        helper.getView<TextView>(R.id.tv_count_3).setTextColor(context.resources.getColor(R.color.color_gray_999))
                    } else {
                        helper.getView<TextView>(R.id.tv_count_3).setTextColor(context.resources.getColor(R.color.color_red))
                    }
                } else {
                    helper.getView<TextView>(R.id.tv_count_3).text = ""
                }
            }
        }
    }
}
