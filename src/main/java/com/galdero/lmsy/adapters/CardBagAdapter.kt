/*
 * Binds CardBagBean entries for a card list: thumbnail, status tab, title, due date, identifier
 * code and service hotline. The card's status_code decides the button and duration text. A card
 * waiting for activation shows an activate-now button with fixed one-year text. Any other card
 * shows a view-rights button with the start-to-end service period. Each entry's own visibility
 * flag either expands its instructions panel with a bounce animation or collapses it.
 */
package com.galdero.lmsy.adapters

import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.galdero.lmsy.R
import com.galdero.lmsy.data.CardBagBean
import com.galdero.lmsy.data.CardStatus
import com.daimajia.androidanimations.library.Techniques
import com.daimajia.androidanimations.library.YoYo
import com.yc.lib.api.utils.ImageLoaderUtil

class CardBagAdapter(layoutResId: Int, data: MutableList<CardBagBean>) :
    BaseQuickAdapter<CardBagBean, BaseViewHolder>(layoutResId, data), LoadMoreModule {

    private var lastPos: Int = 0

    override fun convert(helper: BaseViewHolder, item: CardBagBean) {
        val clContainer = helper.getView<ConstraintLayout>(R.id.layoutContainer)
        val clInstructions = helper.getView<ConstraintLayout>(R.id.layout_instructions)
        val btnRights = helper.getView<Button>(R.id.btn_rights)

        ImageLoaderUtil.loadNormal(
            item.thumbnail_cover,
            helper.getView<ImageView>(R.id.ivIcon),
            R.drawable.bg_default
        )

        helper.getView<TextView>(R.id.tv_tab).visibility = View.VISIBLE
        // The tab displays the status label text, while the branch below decides on status_code
        // instead.
        helper.getView<TextView>(R.id.tv_tab).text = item.status
        helper.getView<TextView>(R.id.tvTitle).text = item.title
        // When the end date is empty, tv_time is cleared for this row.
        if (item.service_end_date.isNotEmpty()) {
            helper.getView<TextView>(R.id.tv_time).text =
                String.format(context.getString(R.string.time_due), item.service_end_date)
        } else {
            helper.getView<TextView>(R.id.tv_time).text = ""
        }
        helper.getView<TextView>(R.id.tv_id).text = item.identifier_code
        helper.getView<TextView>(R.id.tv_phone).text =
            String.format(context.getString(R.string.call_hotline), item.customer_service_phone)

        // The code mapped from CardStatus.WAITING_ACTIVE is compared with the entry's status_code,
        // and a match shows the fixed one-year duration text rather than dates.
        if (CardStatus.WAITING_ACTIVE.getCardStatus() == item.status_code) {
            helper.getView<TextView>(R.id.tv_duration).text =
                context.getString(R.string.full_year_from_activation_date)
            btnRights.text = context.getString(R.string.activate_now)
            btnRights.visibility = View.VISIBLE
        } else {
            btnRights.text = context.getString(R.string.view_rights)
            helper.getView<TextView>(R.id.tv_duration).text =
                String.format(
                    context.getString(R.string.activation_time),
                    item.service_start_date + " - " + item.service_end_date
                )
            btnRights.visibility = View.VISIBLE
        }

        // The animation replays on every bind while visibility is true, because convert runs again
        // whenever the row is rebound. When the flag is false, the panel is set to GONE so it
        // takes no space.
        if (item.visibility) {
            clInstructions.visibility = View.VISIBLE
            YoYo.with(Techniques.BounceInDown)
                .duration(700)
                .playOn(clInstructions)
        } else {
            clInstructions.visibility = View.GONE
        }
    }
}
