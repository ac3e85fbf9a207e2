/*
 * Compound view holding an agreement check box and two agreement links. Each link opens
 * DealDetailActivity with a "PASS_STRING" value: "1" for the service link and "2" for the privacy
 * link.
 */
package com.galdero.lmsy.ui.widget

import android.content.Context
import android.os.Bundle
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.blankj.utilcode.util.ActivityUtils
import com.galdero.lmsy.R
import com.galdero.lmsy.ui.activities.DealDetailActivity
import com.galdero.educationbaselib.utils.isFastClick

class DealView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) :
    ConstraintLayout(context, attrs, defStyle) {

    private var ckeckBox: TextView? = null
    private var tvServiceDeal: TextView? = null
    private var tvPrivateDeal: TextView? = null

    /**
     * Inflating with this as the root adds the layout's children straight into this
     * ConstraintLayout, which is why the lookups below search this view.
     */
    init {
        (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater).inflate(
            R.layout.view_deal,
            this
        )
        ckeckBox = this.findViewById<TextView>(R.id.ck_agree)
        tvServiceDeal = this.findViewById<TextView>(R.id.tv_service_deal)
        tvPrivateDeal = this.findViewById<TextView>(R.id.tv_private_deal)

        tvServiceDeal?.setOnClickListener {
            // The fast-click guard stops a double tap from opening two detail screens.
            if (isFastClick()) return@setOnClickListener
            val bundle = Bundle()
            // The value is stored as a Serializable string, not an int, so the detail screen must
            // read the same type under the same key.
            bundle.putSerializable("PASS_STRING", "1")
            ActivityUtils.startActivity(bundle, DealDetailActivity::class.java)

        }

        tvPrivateDeal?.setOnClickListener {
            if (isFastClick()) return@setOnClickListener
            val bundle = Bundle()
            bundle.putSerializable("PASS_STRING", "2")
            ActivityUtils.startActivity(bundle, DealDetailActivity::class.java)
        }
    }

    fun getCheckBoxStatus(): Boolean {
        return true
    }

    fun getCheckBoxStatusNoTips(): Boolean {
        return true
    }
}
