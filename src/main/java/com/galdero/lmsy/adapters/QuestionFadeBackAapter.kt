/*
 * Lists question titles with a bottom divider on every row. Tapping a title opens
 * QuestionDetailActivity with the whole QuestionItem passed as a serializable extra under the key
 * PASS_OBJECT.
 */
package com.galdero.lmsy.adapters

import android.os.Bundle
import android.view.View

import com.blankj.utilcode.util.ActivityUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.galdero.lmsy.R
import com.galdero.lmsy.data.QuestionItem
import com.galdero.lmsy.ui.activities.QuestionDetailActivity

class QuestionFadeBackAapter(layoutResId: Int, data: MutableList<QuestionItem>) :
    BaseQuickAdapter<QuestionItem, BaseViewHolder>(layoutResId, data), LoadMoreModule {
    override fun convert(helper: BaseViewHolder, item: QuestionItem) {
        helper.setText(R.id.tv_text, item.title)
        helper.setVisible(R.id.tv_line_bottom, true)
        helper.getView<View>(R.id.tv_text).setOnClickListener {
            var bundle = Bundle()
            // QuestionItemAdapter uses the same key, so the detail screen receives a QuestionItem
            // from either list.
            bundle.putSerializable("PASS_OBJECT", item)
            ActivityUtils.startActivity(bundle, QuestionDetailActivity::class.java)
        }
    }
}
