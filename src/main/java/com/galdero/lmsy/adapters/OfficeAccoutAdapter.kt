/*
 * Binds each official account row with a round avatar (the app logo as placeholder) and its title.
 * On a tap it builds a new WxPopu for that item and shows it through XPopup.
 */
package com.galdero.lmsy.adapters

import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.galdero.lmsy.R
import com.galdero.lmsy.data.Lists
import com.galdero.lmsy.utils.WxPopu
import com.lxj.xpopup.XPopup
import com.yc.lib.api.utils.ImageLoaderUtil

/**
 * The help centre's official accounts; a tap shows the account's QR code to save (WxPopu).
 */
class OfficeAccoutAdapter(layoutResId: Int, data: MutableList<Lists>) :
    BaseQuickAdapter<Lists, BaseViewHolder>(layoutResId, data) {

    override fun convert(helper: BaseViewHolder, item: Lists) {
        ImageLoaderUtil.loadCircle(item.avatar, helper.getView<ImageView>(R.id.iv_icon), R.mipmap.k12_logo)
        helper.getView<TextView>(R.id.tv_title).text = item.show_title
        // The listener is set again on every bind, so a recycled row opens the popup for the item
        // it now shows.
        helper.itemView.setOnClickListener {
            XPopup.Builder(context).asCustom(WxPopu(context, item)).show()
        }
    }
}
