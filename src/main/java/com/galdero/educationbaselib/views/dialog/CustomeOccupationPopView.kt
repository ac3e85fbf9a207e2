/*
 * Shows occupation types in a three-column grid inside a partial-shadow popup and marks the tapped
 * one as selected. setDatas keeps the list and hands it to the adapter, and onCreate hands it over
 * again, so data set before or after the popup is built both reach the grid. A tap clears
 * isSelected on every item, sets it on the tapped one, redraws the grid, calls the listener with
 * the position and then dismisses the popup.
 */
package com.galdero.educationbaselib.views.dialog

import android.content.Context
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.galdero.educationbaselib.R
import com.galdero.educationbaselib.adapter.OccupationTypeGrid
import com.galdero.educationbaselib.bean.OccupationType
import com.lxj.xpopup.impl.PartShadowPopupView
import com.lxj.xpopup.util.XPopupUtils

class CustomeOccupationPopView:PartShadowPopupView {
    private var itemClick:ItemClickLisner? = null
    /**
     * Kept beside the adapter so setSelect flips isSelected on the same objects the grid shows.
     */
    private var occuptationTypes:List<OccupationType> = ArrayList()
    private val adapter = OccupationTypeGrid(R.layout.adapter_sub_item_tag, ArrayList())
    constructor(context:Context):super(context){
        occuptationTypes =  occuptationTypes
    }

    fun setDatas(occuptationTypes:List<OccupationType>){
        this.occuptationTypes = occuptationTypes
        this.adapter.setList(occuptationTypes);
    }
    override fun getImplLayoutId(): Int {
        return R.layout.recycle_wrap_new
    }

    override fun onCreate() {
        super.onCreate()

        findViewById<RecyclerView>(R.id.recycleView).layoutManager = GridLayoutManager(context, 3);
        findViewById<RecyclerView>(R.id.recycleView).adapter = adapter
        adapter.setOnItemClickListener { _, _, position ->
            setSelect(position)
            this.itemClick?.clickItem(position)
            dismiss()
        }

        adapter.setList(occuptationTypes)
    }

    fun setSelect(position:Int){
        occuptationTypes.map { it.isSelected = false }
        occuptationTypes.get(position).isSelected = true
        adapter.notifyDataSetChanged()
    }

    interface ItemClickLisner{
        fun clickItem(position: Int)
    }

    fun setOnItemClickLisener(click:ItemClickLisner){
        this.itemClick = click
    }

    override fun getMaxHeight(): Int {
        return (XPopupUtils.getWindowHeight(context) * .5f).toInt()
    }

}
