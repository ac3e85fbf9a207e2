/*
 * Confirmation screen for buying one VipItemInfo. onCreate fills in the title, the sale price, the
 * struck-through list price and the final prices, sizes the cover card by goods type, and loads
 * the cover image. Tapping pay starts WXPayEntryActivity for a result, passing the item and the
 * current areaId. initAddress fills the recipient block and is the only place areaId changes, so
 * the pay bundle carries an empty string until it runs. A RESULT_OK under the pay request code is
 * passed back to the caller and closes this screen.
 */
package com.galdero.lmsy.ui.activities

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.graphics.Paint
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ConvertUtils
import com.galdero.lmsy.R
import com.galdero.lmsy.data.Receive
import com.galdero.lmsy.data.VipItemInfo
import com.galdero.lmsy.wxapi.WXPayEntryActivity
import com.gyf.immersionbar.ImmersionBar
import com.yc.lib.api.utils.ImageLoaderUtil

class ConfrimOrderActivity : BaseActivity() {

    private var vipItemInfo: VipItemInfo? = null
    /**
     * Request code that ties the pay screen's result back to onActivityResult.
     */
    private val REQEUST_CODE = 275
    private var areaId: String? = ""

    override fun initImmersionBar() {
        super.initImmersionBar()
        ImmersionBar.with(this).statusBarColor(android.R.color.white).init()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_confrim_order)
        // Nullable cast: a missing extra leaves vipItemInfo null, and the non-null assertion on
        // goods_type below then throws.
        vipItemInfo = intent.getSerializableExtra("PASS_OBJECT") as VipItemInfo?
        findViewById<TextView>(R.id.tv_order_name).text = vipItemInfo?.title
        findViewById<TextView>(R.id.tvPayMoney).text = String.format(
            getString(R.string.money_kind, vipItemInfo?.reality_price)
        )
        findViewById<TextView>(R.id.tvMaketMoney).text = String.format(
            getString(R.string.money_kind, vipItemInfo?.original_price)
        )
        // OR-ing keeps the view's existing paint flags and adds only strike-through.
        findViewById<TextView>(R.id.tvMaketMoney).apply { paintFlags = paintFlags or Paint.STRIKE_THRU_TEXT_FLAG }
        findViewById<TextView>(R.id.tvFinalPayMoney).text = String.format(
            getString(R.string.money_kind, vipItemInfo?.reality_price)
        )
        findViewById<TextView>(R.id.tvFinalPayConfirmMoney).text = String.format(
            getString(R.string.money_kind, vipItemInfo?.reality_price)
        )
        // A goods_type of "2" gets a 101 by 115 dp card and any other value a 120 by 60 dp card;
        // the new params carry only the size and none of the constraints from the layout file.
        if (vipItemInfo?.goods_type?.equals("2")!!) {
            val rlp = findViewById<CardView>(R.id.card)
            val params = ConstraintLayout.LayoutParams(ConvertUtils.dp2px(101F), ConvertUtils.dp2px(115F))
            rlp.layoutParams = params
        } else {
            val rlp = findViewById<CardView>(R.id.card)
            val params = ConstraintLayout.LayoutParams(ConvertUtils.dp2px(120F), ConvertUtils.dp2px(60F))
            rlp.layoutParams = params
        }
        ImageLoaderUtil.loadNormal(vipItemInfo?.cover, findViewById<ImageView>(R.id.ivCardBg), R.drawable.bg_default)
        findViewById<AppCompatButton>(R.id.btnPay).setOnClickListener {
            val addressLoader = Bundle()
            addressLoader.putSerializable("PASS_OBJECT", vipItemInfo)
            addressLoader.putString("PASS_STRING", areaId)
            ActivityUtils.startActivityForResult(
                addressLoader,
                this@ConfrimOrderActivity,
                WXPayEntryActivity::class.java,
                REQEUST_CODE
            )
        }
    }

    /**
     * Shows the address block in place of the empty-state view and keeps the recipient id as
     * areaId for the pay request.
     */
    private fun initAddress(recipient: Receive) {
        areaId = recipient.id.toString()
        findViewById<RelativeLayout>(R.id.rl_empty).visibility = View.GONE
        findViewById<ConstraintLayout>(R.id.cl_address).visibility = View.VISIBLE
        findViewById<TextView>(R.id.tv_receive_name).text = recipient.receiver
        findViewById<TextView>(R.id.tv_receive_phone).text = recipient.mobile
        // An is_default of 1 shows the default tag; any other value hides it and drops the prefix.
        if (recipient.is_default == 1) {
            findViewById<TextView>(R.id.tv_default_address).visibility = View.VISIBLE
            // Transparent leading characters leave room for the default-address tag
            val addressDetail = SpannableStringBuilder("缩进缩进" + recipient.area_id_value + "  " + recipient.area_address)
            // The span from 0 to 4 covers exactly the four prefix characters, leaving the area and
            // street text visible.
            addressDetail.setSpan(ForegroundColorSpan(Color.TRANSPARENT), 0, 4, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
            findViewById<TextView>(R.id.tv_receive_address).text = addressDetail
        } else {
            findViewById<TextView>(R.id.tv_default_address).visibility = View.GONE
            findViewById<TextView>(R.id.tv_receive_address).text = recipient.area_id_value + "  " + recipient.area_address
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Other request codes or a cancelled payment leave this screen open.
        if (requestCode == REQEUST_CODE && resultCode == Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK)
            finish()
        }
        super.onActivityResult(requestCode, resultCode, data)
    }
}
