/*
 * Renders VipItemInfo cards as a single-choice picker, with each row showing the title, price and
 * cover. A check icon appears on the one card whose id matches the remembered selection. Tapping a
 * cover toggles that selection and redraws every row so the previous check mark clears. The host
 * reads the current choice through getCheckedData, which returns null when nothing is chosen.
 */
package com.galdero.lmsy.adapters

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.galdero.lmsy.R
import com.galdero.lmsy.data.VipItemInfo
import com.galdero.educationbaselib.utils.isFastClick
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.yc.lib.api.utils.ImageLoaderUtil

class ActiyiteCardAdapter(layoutResId: Int, data: MutableList<VipItemInfo>) :
    BaseQuickAdapter<VipItemInfo, BaseViewHolder>(layoutResId, data), LoadMoreModule {

    /**
     * Holds the one selected card, or null when none is chosen; it is shared across all rows and
     * changed only by the cover click handler.
     */
    private var mSelectItem: VipItemInfo? = null

    override fun convert(helper: BaseViewHolder, item: VipItemInfo) {
        helper.getView<TextView>(R.id.tvTitle)?.text = item.title
        helper.getView<TextView>(R.id.tv_price)?.text = item.price_zh

        ImageLoaderUtil.loadNormal(
            item.cover,
            helper.getView<ImageView>(R.id.iv_activity_bg),
            R.drawable.bg_default
        )

        // Matching is by id, so a row still shows as checked when a new object with the same id is
        // bound after the data is reloaded.
        if (mSelectItem != null && mSelectItem?.id == item.id) {
            helper.getView<ImageView>(R.id.iv_choose)?.setImageResource(R.drawable.ic_choice)
        } else {
            helper.getView<ImageView>(R.id.iv_choose)?.setImageResource(R.drawable.ic_not_choice)
        }

        helper.getView<ImageView>(R.id.iv_activity_bg)?.setOnClickListener(object :
            View.OnClickListener {
            override fun onClick(v: View?) {
                // When isFastClick returns true, the selection is left unchanged, but the click is
                // still tracked before returning.
                if (isFastClick()) {
                    if (v != null) {
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                    return
                }
                // This is the toggle. If a selection exists, tapping a different card moves it
                // there and tapping the equal card clears it. If there is no selection, the tapped
                // card becomes selected.
                mSelectItem?.run {
                    if (mSelectItem != item) {
                        mSelectItem = item
                    } else {
                        mSelectItem = null
                    }
                } ?: let {
                    mSelectItem = item
                }
                // All rows are rebound because both the newly checked row and the previously
                // checked row need their icons swapped.
                notifyDataSetChanged()
                if (v != null) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            }
        })
    }

    fun getCheckedData(): VipItemInfo? {
        return mSelectItem
    }
}
