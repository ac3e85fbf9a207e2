package com.galdero.lmsy.adapters

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.galdero.lmsy.R
import com.galdero.lmsy.data.SubjectScore

/**
 * One row per subject of an exam, whose score and ranking are typed straight into the item.
 */
class ExamSubjectAdapter(layoutResId: Int, data: MutableList<SubjectScore>) :
    BaseQuickAdapter<SubjectScore, BaseViewHolder>(layoutResId, data) {

    override fun convert(helper: BaseViewHolder, item: SubjectScore) {
        helper.getView<TextView>(R.id.tv_subject).text = item.subject_value
        bind(helper.getView(R.id.edit_score), item.score) { item.score = it }
        bind(helper.getView(R.id.edit_rank), item.ranking) { item.ranking = it }
    }

    /** Shows the value and writes what is typed back through store; a recycled field drops its old watcher. */
    private fun bind(field: EditText, value: String, store: (String) -> Unit) {
        (field.tag as? TextWatcher)?.let { field.removeTextChangedListener(it) }
        field.setText(value)
        val watcher = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                store(s?.toString()?.trim() ?: "")
            }
        }
        field.addTextChangedListener(watcher)
        field.tag = watcher
    }
}
