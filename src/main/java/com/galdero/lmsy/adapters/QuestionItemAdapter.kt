/*
 * Binds the question titles inside a group of QuestionAdapter. A tap wraps the ListsX's id and
 * title in a new QuestionItem and opens QuestionDetailActivity with it under PASS_OBJECT, the same
 * payload QuestionFadeBackAapter sends.
 */
package com.galdero.lmsy.adapters

import android.os.Bundle
import android.view.View

import com.blankj.utilcode.util.ActivityUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.galdero.lmsy.R
import com.galdero.lmsy.data.ListsX
import com.galdero.lmsy.data.QuestionItem
import com.galdero.lmsy.ui.activities.QuestionDetailActivity

class QuestionItemAdapter(layoutResId: Int, data: MutableList<ListsX>?) :
    BaseQuickAdapter<ListsX, BaseViewHolder>(layoutResId, data) {
    override fun convert(holder: BaseViewHolder, item: ListsX) {
        holder.setText(R.id.tv_text, item.title)

        holder.getView<View>(R.id.tv_text).setOnClickListener {
            var bundle = Bundle()
            // Only the id and the title are carried over to the detail screen.
            bundle.putSerializable("PASS_OBJECT", QuestionItem(item.id, item.title))
            ActivityUtils.startActivity(bundle, QuestionDetailActivity::class.java)
        }

    }
}
