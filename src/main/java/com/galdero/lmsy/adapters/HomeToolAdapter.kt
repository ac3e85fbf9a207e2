/*
 * Declares a list adapter for MainTool items on the item_home_tool layout; convert writes nothing
 * into the row.
 */
package com.galdero.lmsy.adapters

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.galdero.lmsy.R
import com.galdero.lmsy.data.MainTool

class HomeToolAdapter : BaseQuickAdapter<MainTool, BaseViewHolder>(R.layout.item_home_tool) {

    override fun convert(holder: BaseViewHolder, item: MainTool) {
    }
}
