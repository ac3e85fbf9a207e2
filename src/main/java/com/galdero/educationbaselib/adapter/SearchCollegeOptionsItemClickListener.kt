/*
 * Handles taps on the sub-option tags of one search-filter group described by params. In a
 * province group, a tap opens a bottom list for picking exactly one province and writes the chosen
 * name into the first tag's label. In any other group, a tap toggles the tapped tag's selection
 * and redraws the sub-option list. The views and adapters it touches are passed in at
 * construction.
 */
package com.galdero.educationbaselib.adapter

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.ScreenUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.galdero.educationbaselib.R
import com.galdero.educationbaselib.bean.SearchCollegeParams
import com.galdero.educationbaselib.utils.DealDataUtils
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.interfaces.OnSelectListener

class SearchCollegeOptionsItemClickListener : OnItemClickListener {

    private val params: SearchCollegeParams
    private val optionsAdapter: SearchCollegeOptionsAdapter
    private val holder: BaseViewHolder
    private val subRecycle: RecyclerView
    private val subRecycleAdapter: SearchCollegeSubOptionsAdpater

    constructor(
        subRecycleAdapter: SearchCollegeSubOptionsAdpater,
        subRecycle: RecyclerView,
        optionsAdapter: SearchCollegeOptionsAdapter,
        holder: BaseViewHolder,
        params: SearchCollegeParams
    ) : super() {
        this.subRecycleAdapter = subRecycleAdapter
        this.subRecycle = subRecycle
        this.optionsAdapter = optionsAdapter
        this.holder = holder
        this.params = params
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, i: Int) {
        // The branch is chosen by the group's flag, not by the tapped tag, so any tap in a
        // province group opens the picker.
        if (params.isProvinceTag) {
            // Province tags open a bottom list to pick one province
            val popupview = XPopup.Builder(optionsAdapter.context)
                .asBottomList(
                    "",
                    DealDataUtils.getProvinceWithAll(params.tags),
                    null,
                    DealDataUtils.getSelectedProvincePosition(params.tags),
                    object : OnSelectListener {
                        // i indexes straight into params.tags, so the popup list must keep
                        // the tags' order and length.
                        override fun onSelect(i: Int, s: String?) {
                            // Clearing every tag first keeps the choice single: after picking
                            // index 3, only params.tags[3] is selected.
                            for (tag in params.tags) {
                                tag.isSelected = false
                            }
                            params.tags.get(i).isSelected = true
                            // Only row 0 of the sub-option list is relabeled, so the province tag
                            // must be its first item. If that row is not laid out,
                            // getViewByPosition returns null and the label is left unchanged.
                            val baseViewHolder =
                                subRecycleAdapter?.getViewByPosition(0, R.id.llTag)
                            if (baseViewHolder?.findViewById<TextView>(R.id.tvTag) != null) {
                                baseViewHolder?.findViewById<TextView>(R.id.tvTag)?.setText(s)
                            }
                        }
                    })
                .show()
            XPopup.setPrimaryColor(ColorUtils.getColor(R.color.color_ff2500))
            // The popup's height is capped at half the screen height, e.g. 960 px on a 1920 px
            // display.
            popupview.popupInfo.maxHeight = ScreenUtils.getScreenHeight() / 2
        } else {
            // Flips the tapped tag, so tags in these groups act as independent multi-select
            // toggles.
            subRecycleAdapter.getItem(i)
                ?.isSelected = !subRecycleAdapter.getItem(i)?.isSelected!!
            // A full refresh reruns convert, so the tag colors match the new selection.
            subRecycle.adapter?.notifyDataSetChanged()
        }

    }

}
