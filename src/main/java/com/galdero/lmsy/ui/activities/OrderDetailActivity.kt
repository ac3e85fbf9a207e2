/*
 * Shows one order, loaded by the order number passed in the launching intent, and lets the user
 * copy that number, cancel a pending order or go to payment. onCreate reads the extras and
 * requests the detail. A successful response is stored in orderDetailInfo and drawn by fillData,
 * which picks the icon, colours, buttons and countdown from order_status. Cancelling calls the API
 * and then reloads through getOrderDetail, so fillData runs again. The payment screen is opened
 * for a result, and any result closes this screen with RESULT_OK.
 */
package com.galdero.lmsy.ui.activities

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.Paint
import android.os.Bundle
import android.os.CountDownTimer
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.afollestad.materialdialogs.MaterialDialog
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ConvertUtils
import com.galdero.lmsy.K12Constants
import com.galdero.lmsy.R
import com.galdero.lmsy.api.ApiCallBack
import com.galdero.lmsy.data.APIImp
import com.galdero.lmsy.data.OrderDetailInfo
import com.galdero.lmsy.data.StoreOrder
import com.galdero.lmsy.data.UserInfo
import com.galdero.lmsy.utils.getMoneyUnit
import com.galdero.lmsy.utils.millis2FitTime
import com.galdero.lmsy.wxapi.WXPayEntryActivity
import com.yc.lib.api.utils.ImageLoaderUtil
import com.yc.lib.api.utils.SysUtils
import io.dcloud.feature.sdk.DCUniMPSDK
import kotlinx.android.synthetic.main.activity_order_detail.*
import org.greenrobot.eventbus.EventBus
import org.json.JSONObject
import java.util.HashMap

/**
 * Holds the same string that getOrderDetail posts as a literal on EventBus once a payment success
 * has been applied.
 */
const val FINISH_ORDER_SUCCESS = "finish_order_success"

class OrderDetailActivity : BaseActivity() {

    /**
     * Read from the "PASS_BOOLEAN" extra. When it is true, every loaded order is shown as paid,
     * whatever status the server returns.
     */
    private var isPaySuccess: Boolean = false

    /**
     * Set only by a successful getOrderDetail. The copy, cancel and pay handlers read it, so they
     * need a loaded order first.
     */
    private lateinit var orderDetailInfo: OrderDetailInfo

    /**
     * Request code for the payment screen. onActivityResult does not check it.
     */
    private val REQEUST_CODE = 276

    /**
     * Made again on every fillData call. It only exists after the first successful load, which is
     * why the code checks isInitialized before cancelling it.
     */
    private lateinit var countDownTimer: CountDownTimer

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_order_detail)

        isPaySuccess = intent.getBooleanExtra("PASS_BOOLEAN", false)
        showLoading()
        getOrderDetail()

        getUser2()

        // Copies the order number to the system clipboard as plain text and confirms with a toast.
        tvCopy.setOnClickListener {
            val cmb = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            cmb.setPrimaryClip(ClipData.newPlainText("copy", orderDetailInfo.order_number))
            SysUtils.showToast("复制成功")
        }

        btncancleOrder.setOnClickListener {

            // Confirms before cancelling. The positive button runs cancleOrder and the negative
            // button only closes the dialog.
            MaterialDialog(this).apply {
                title(R.string.sure_cancle_order_tips)
                message(R.string.sure_cancle_order_message)
                positiveButton(R.string.button_sure_default)
                negativeButton(R.string.button_cancle)
                    .positiveButton { cancleOrder() }
                    .negativeButton { dismiss() }
                show()
            }
        }

        btnPayNow.setOnClickListener {

            // Hands the payment screen a StoreOrder that carries the order number and
            // reality_price under the key "PASS_OBJECT".
            var data = Bundle()
            data.putSerializable(
                "PASS_OBJECT", StoreOrder(
                    "", orderDetailInfo.order_number
                    , orderDetailInfo.reality_price
                )
            )
            ActivityUtils.startActivityForResult(data, this, WXPayEntryActivity::class.java, REQEUST_CODE)
        }
    }

    /**
     * Reloads the user profile and ignores the returned data. It only posts "refresh_user_view" so
     * subscribers redraw, and a failure is silently ignored.
     */
    private fun getUser2() {
        val params = HashMap<String, String>()
        APIImp.getUserInfo(params, object : ApiCallBack<UserInfo> {
            override fun onSuccess(msgCode: Int, msg: String?, data: UserInfo?) {
                EventBus.getDefault().post("refresh_user_view")
            }

            override fun onFaild(msgCode: Int, msg: String?) {
            }
        })
    }

    private fun getOrderDetail() {
        val params = HashMap<String, String>()
        // The order number comes from the "PASS_STRING" extra that the caller provided.
        params["order_number"] = intent.getStringExtra("PASS_STRING")
        APIImp.getOrderDetail(params, object : ApiCallBack<OrderDetailInfo> {
            override fun onSuccess(msgCode: Int, msg: String?, data: OrderDetailInfo?) {
                dismissLoading()
                if (data != null) {
                    // Forces status 1 (paid) on the local copy before rendering. It also tells
                    // other subscribers and, when the running mini program has the matching appid,
                    // sends it a PAY_SUCCESS event that carries that appid.
                    if (isPaySuccess) {
                        data.order_status = 1
                        EventBus.getDefault().post("finish_order_success")
                        //通知小程序支付成功
                        val dcUniMPSDK = DCUniMPSDK.getInstance()
                        if(dcUniMPSDK.runingAppid == "YOUR_UNIMP_APPID"){
                            var jsonObject = JSONObject()
                            jsonObject.put("appid", DCUniMPSDK.getInstance().getRuningAppid())
                            DCUniMPSDK.getInstance().sendUniMPEvent(K12Constants.AppSendType.PAY_SUCCESS.methodName,jsonObject)
                        }
                    }
                    orderDetailInfo = data
                    // A null body leaves the loading indicator dismissed but nothing drawn, and
                    // orderDetailInfo stays unset.
                    fillData(data)
                }
            }

            override fun onFaild(msgCode: Int, msg: String?) {
                dismissLoading()
            }
        })
    }

    private fun fillData(data: OrderDetailInfo) {
        dismissLoading()
        containerBuyStatus.visibility = View.VISIBLE
        llOrderDetailInfo.visibility = View.VISIBLE
        // Only the first detail entry is shown. An empty or null list leaves the title, prices,
        // cover and card size untouched.
        if (data.detail != null && data.detail!!.size > 0) {
            tv_order_name.setText(data.detail!![0].title)
            tv_card_kind.setText(data.detail!![0].goods_type)
            // getMoneyUnit picks a format resource from buy_way, so the same price is formatted
            // with the unit that matches how the order was bought.
            tvPayMoney.text = String.format(getString(getMoneyUnit(data.buy_way), data.detail!![0]?.reality_price))
            tvMaketMoney.text = String.format(getString(getMoneyUnit(data.buy_way), data.detail!![0]?.original_price))
            // OR-ing keeps the existing paint flags and adds a strike-through, so the original
            // price reads as crossed out.
            tvMaketMoney.paintFlags = tvMaketMoney.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
            tvFinalPayMoney.text = String.format(getString(getMoneyUnit(data.buy_way), data.detail!![0]?.reality_price))
            ImageLoaderUtil.loadNormal(data.detail!![0].cover, ivCardBg, R.drawable.bg_default)
            // Type 1 sizes the card to 120×60 dp and type 2 to 101×115 dp. Any other type keeps
            // whatever layout params the card already has.
            if(data.detail!![0].type == 1){
                var param = ConstraintLayout.LayoutParams(ConvertUtils.dp2px(120f), ConvertUtils.dp2px(60f))
                card?.layoutParams = param
            } else if(data.detail!![0].type == 2){
                var param = ConstraintLayout.LayoutParams(ConvertUtils.dp2px(101f), ConvertUtils.dp2px(115f))
                card?.layoutParams = param
            }
        }
        tvOrderNum.text = String.format(getString(R.string.order_num_fill), data.order_number)
        tvOrderTime.text = String.format(getString(R.string.order_time_fill), data.order_time)
        tvPhone.text = String.format(getString(R.string.phone_num_fill), data.mobile)
        tvBuyStatus.text = data.order_status_zh
        // fillData runs again after a cancel reloads the order. Without this, the old timer would
        // keep ticking and overwrite tvBuyStatusTips.
        if (::countDownTimer.isInitialized) {
            countDownTimer.cancel()
        }
        // remain_time is in seconds. For example, 90 becomes 90000 ms and the timer ticks every
        // 1000 ms, so the tip shows the remaining time about 90 times before the timer finishes.
        countDownTimer = object : CountDownTimer(data.remain_time * 1000, 1000L) {
            // millis2FitTime formats the remaining milliseconds with precision 4 for the countdown
            // text.
            override fun onTick(millisUntilFinished: Long) {
                tvBuyStatusTips.text = String.format(getString(R.string.cancal_roder_countdown), millis2FitTime(millisUntilFinished, 4))
            }

            // Nothing happens when the countdown ends. The page is not reloaded, so the status
            // stays as drawn until something else refreshes it.
            override fun onFinish() {
            }
        }
        //"01"支付完成  "02"待支付  "03" 已取消
        when (data.order_status) {
            // Paid: hides the tip and both action buttons, stops the countdown, and shows the
            // trading number and pay channel.
            1 -> {
                ivBuyStatus.setImageResource(R.drawable.icon_trans_success)
                tvBuyStatus.setTextColor(resources.getColor(R.color.green_53B046))
                containerBuyStatus.setBackgroundColor(resources.getColor(R.color.green_F4FFF2));
                tvBuyStatusTips.visibility = View.GONE
                btncancleOrder.visibility = View.GONE
                btnPayNow.visibility = View.GONE
                countDownTimer.cancel()
                tvTranseNum.text = String.format(getString(R.string.transe_num_fill), data.trading_number)
                tvPayChannle.text = String.format(getString(R.string.pay_channel_fill), data.pay_type_zh)
                tvTranseNum.visibility = View.VISIBLE
                tvPayChannle.visibility = View.VISIBLE
            }
            // Pending: the only status that shows cancel and pay and that starts the countdown.
            2 -> {
                ivBuyStatus.setImageResource(R.drawable.icon_order_wait)
                tvBuyStatus.setTextColor(resources.getColor(R.color.color_red_ff2500))
                tvBuyStatusTips.setTextColor(resources.getColor(R.color.color_red_ff2500))
                containerBuyStatus.setBackgroundColor(resources.getColor(R.color.color_red_fff2ef));
                btncancleOrder.visibility = View.VISIBLE
                btnPayNow.visibility = View.VISIBLE

                countDownTimer.start()
            }
            // Cancelled: grey styling with the tip and both action buttons hidden. Any other
            // status value leaves the styling from the layout or from the previous render.
            3 -> {
                ivBuyStatus.setImageResource(R.drawable.iv_order_cancle)
                tvBuyStatus.setTextColor(resources.getColor(R.color.color_gray_999))
                containerBuyStatus.setBackgroundColor(resources.getColor(R.color.gray_F9F9F9));
                countDownTimer.cancel()

                tvBuyStatusTips.visibility = View.GONE
                btncancleOrder.visibility = View.GONE
                btnPayNow.visibility = View.GONE
                countDownTimer.cancel()
            }
        }
    }

    internal fun cancleOrder() {
        showLoading(getString(R.string.cancel_order_ing))
        val params = HashMap<String, String>()
        // Uses the number of the order that is currently shown, so an order must have been loaded
        // first.
        params["order_number"] = orderDetailInfo.order_number
        APIImp.cancelOrder(params, object : ApiCallBack<OrderDetailInfo> {
            override fun onSuccess(msgCode: Int, msg: String?, data: OrderDetailInfo?) {
                // Reloading lets fillData redraw from the server's new status. That redraw also
                // dismisses the loading indicator shown above.
                getOrderDetail()
            }

            override fun onFaild(msgCode: Int, msg: String?) {
                dismissLoading()
            }

        })
    }

    override fun onDestroy() {
        super.onDestroy()
        // the timer only exists once the order detail has been loaded
        if (::countDownTimer.isInitialized) {
            countDownTimer.cancel()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Reports success and closes for any returned request or result code, so the caller sees
        // RESULT_OK even if the payment screen was simply backed out of.
        setResult(RESULT_OK)
        finish()
    }
}
