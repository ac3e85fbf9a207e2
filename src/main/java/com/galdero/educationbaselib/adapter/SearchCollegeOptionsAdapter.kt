package com.galdero.educationbaselib.adapter

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.galdero.educationbaselib.R
import com.galdero.educationbaselib.bean.SearchCollegeParams

/**
 * The college filters of SearchCollegeOptionPop: one row per parameter, its title over its tags.
 * The province row shows one tag, the province chosen, which opens the list of provinces.
 */
class SearchCollegeOptionsAdapter :
    BaseQuickAdapter<SearchCollegeParams, BaseViewHolder>(R.layout.adapter_search_college_options) {

    override fun convert(holder: BaseViewHolder, item: SearchCollegeParams) {
        holder.setText(R.id.tvOptionTitle, item.title)
        val subRecycle = holder.getView<RecyclerView>(R.id.recycleTags)
        val subAdapter = SearchCollegeSubOptionsAdpater()
        subRecycle.layoutManager = GridLayoutManager(context, 3)
        subRecycle.adapter = subAdapter
        if (item.isProvinceTag) {
            val chosen = item.tags.firstOrNull { it.isSelected } ?: item.tags.firstOrNull()
            subAdapter.setList(if (chosen == null) emptyList() else listOf(chosen.copy(isProvinceTag = true)))
        } else {
            subAdapter.setList(item.tags)
        }
        subAdapter.setOnItemClickListener(SearchCollegeOptionsItemClickListener(subAdapter, subRecycle, this, holder, item))
    }
}
