/*
 * Binds one admission batch per row: a batch name, a "more" label and a nested three-column grid
 * of CollegeLevelIemAdapter cells built from the batch's entries. showRank and mRightFeature are
 * adapter-wide settings that the setters change and convert reads, so each takes effect only on
 * rows bound after the call.
 */
package com.galdero.lmsy.adapters

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.galdero.lmsy.R
import com.galdero.lmsy.data.CollegeLevelInfo
import com.galdero.lmsy.data.RightFeature
import com.galdero.lmsy.utils.isCheckFeature

class ColllegeLevleAdapter(layoutResId: Int, data: MutableList<CollegeLevelInfo>) :
    BaseQuickAdapter<CollegeLevelInfo, BaseViewHolder>(layoutResId, data), LoadMoreModule {


    private var showRank = true
    private var mRightFeature:RightFeature? = null
    override fun convert(helper: BaseViewHolder, item: CollegeLevelInfo) {

        // The label shows only when total is above 6: 7 shows it and 6 hides it. INVISIBLE keeps
        // its space in the row.
        helper.getView<TextView>(R.id.tv_more).visibility = if (item.total > 6) View.VISIBLE else View.INVISIBLE
        helper.getView<TextView>(R.id.tv_more).isClickable = isCheckFeature(mRightFeature)
        helper.getView<TextView>(R.id.tv_level).text = item.admission_batch_name




        helper.getView<RecyclerView>(R.id.recycle_level).layoutManager = GridLayoutManager(context,3)
        // Each bind makes a fresh child adapter and layout manager, copies batch into a new list
        // and passes the current showRank.
        helper.getView<RecyclerView>(R.id.recycle_level).adapter =
            CollegeLevelIemAdapter(R.layout.item_college_level_sub,item.batch.toMutableList(),showRank)
    }


    fun setShowRank(rank: Boolean): Unit {
        showRank = rank

    }

    fun setRightFeature(rightFeature: RightFeature?){
        this.mRightFeature = rightFeature;

    }



}
