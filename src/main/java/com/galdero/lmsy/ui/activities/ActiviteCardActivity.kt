/*
 * Lets the user activate a card passed in through the intent. It lists card-type goods in a
 * three-column grid for selection, requests an activation code for the card's identifier, then
 * submits the identifier, the entered code and the chosen goods id. onCreate builds the resend
 * countdown, reads cardBean, then sets up the grid, loads the list and wires the buttons, in that
 * order because the list request and the listeners read cardBean. A successful activation returns
 * RESULT_OK to the caller and closes the screen.
 */
package com.galdero.lmsy.ui.activities

import android.app.Activity
import android.os.Bundle
import android.os.CountDownTimer

import androidx.recyclerview.widget.GridLayoutManager

import com.galdero.lmsy.R
import com.galdero.lmsy.adapters.ActiyiteCardAdapter
import com.galdero.lmsy.api.ApiCallBack
import com.galdero.lmsy.api.ApiCallBackList
import com.galdero.lmsy.data.APIImp
import com.galdero.lmsy.data.CardBagBean
import com.galdero.lmsy.data.GOODS_TYPE
import com.galdero.lmsy.data.OrderDetailInfo
import com.galdero.lmsy.data.VipItemInfo
import com.galdero.lmsy.utils.dealNoReqestData
import com.galdero.lmsy.utils.dealReqestData
import com.galdero.educationbaselib.utils.isFastClick
import com.yc.lib.api.utils.SysUtils
import kotlinx.android.synthetic.main.activity_activtie_card.*

class ActiviteCardActivity : BaseActivity() {

    val adapter = ActiyiteCardAdapter(R.layout.item_card_activity, arrayListOf())
    private lateinit var countDownTimer: CountDownTimer
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_activtie_card)
        // The button's original text is captured here so onFinish can restore it after the
        // countdown has replaced it with seconds.
        val codeLabel = btn_get_code.text
        // Runs 60 s with a 1 s tick; each tick keeps the button disabled and shows whole seconds
        // left, e.g. 42300 ms remaining shows 42.
        countDownTimer = object : CountDownTimer(60000, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                btn_get_code.isClickable = false
                btn_get_code.isEnabled = false
                btn_get_code.text = "${millisUntilFinished / 1000}秒"
            }

            override fun onFinish() {
                btn_get_code.isClickable = true
                btn_get_code.isEnabled = true
                btn_get_code.text = codeLabel
            }
        }
        // A missing extra or one of another type makes this cast throw, ending onCreate.
        cardBean = intent.getSerializableExtra("PASS_OBJECT") as CardBagBean
        initAdapterView()
        getVipList()
        initListener()
    }

    // Assigned in onCreate before getVipList and initListener run; reading it earlier throws
    // UninitializedPropertyAccessException.
    private lateinit var cardBean: CardBagBean
    private fun getVipList() {
        showLoading()
        // Filters the goods list to the card goods type tied to this card's card_id, with is_show
        // and is_experience fixed to the values sent here.
        val map = HashMap<String, String>()
        map["goods_type"] = GOODS_TYPE.GOOD_TYPE_CARD.goodType
        map["is_show"] = "1"
        map["is_experience"] = "2"
        map["card_id"] = cardBean.card_id
        APIImp.getGoodsList(map, object : ApiCallBackList<VipItemInfo> {
            override fun onSuccess(msgCode: Int, msg: String?, data: MutableList<VipItemInfo>?) {
                dismissLoading()
                // The page argument is fixed at 1 because this screen loads the whole list once
                // and pull-to-refresh is switched off in initAdapterView.
                dealReqestData(recyclerview.adapter as ActiyiteCardAdapter, recyclerview, data, 1, refreshLayout)
            }

            override fun onFaild(msgCode: Int, msg: String?) {
                dismissLoading()
                dealNoReqestData(recyclerview.adapter as ActiyiteCardAdapter, recyclerview, refreshLayout)
            }

        })
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling stops pending ticks from touching the button after the activity is gone; the
        // timer exists as soon as onCreate has run.
        countDownTimer.cancel()
    }


    private fun initAdapterView() {
        recyclerview.layoutManager = GridLayoutManager(this, 3)
        recyclerview.adapter = adapter
        refreshLayout.setEnableRefresh(false)
    }

    private fun initListener() {
        edit_card.setText(cardBean.identifier_code)
        btn_get_code.setOnClickListener {
            // isFastClick drops repeated taps so one press sends one code request.
            if (isFastClick()) return@setOnClickListener
            val map = HashMap<String, String>()
            map["identifier_code"] = cardBean.identifier_code
            APIImp.getActiviteKey(map, object : ApiCallBack<OrderDetailInfo> {
                override fun onSuccess(msgCode: Int, msg: String?, data: OrderDetailInfo?) {
                    SysUtils.showToast("发送成功")
                    // The countdown starts only after the server confirms the code was sent, so a
                    // failed request leaves the button usable.
                    countDownTimer.start()
                }

                override fun onFaild(msgCode: Int, msg: String?) {

                }
            })

        }
        btn_next.setOnClickListener {
            if (isFastClick()) return@setOnClickListener
            // Submission needs a selected card type; this check also guarantees getCheckedData is
            // non-null when goods_id is built below.
            if (adapter.getCheckedData() == null) {
                SysUtils.showToast("未选择激活的卡片类型")
                return@setOnClickListener
            }
            val map = HashMap<String, String>()
            map["identifier_code"] = cardBean.identifier_code
            map["activate_code"] = edit_code.editableText.toString()
            map["goods_id"] = adapter.getCheckedData()?.id.toString()
            APIImp.doActivteCard(map, object : ApiCallBack<OrderDetailInfo> {
                override fun onSuccess(msgCode: Int, msg: String?, data: OrderDetailInfo?) {
                    SysUtils.showToast("激活成功")
                    // RESULT_OK tells the opener that activation succeeded before this screen
                    // closes.
                    setResult(Activity.RESULT_OK)
                    finish()
                }

                override fun onFaild(msgCode: Int, msg: String?) {

                }
            })
        }
    }
}
