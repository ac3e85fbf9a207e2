/*
 * Shows a bottom-anchored payment sheet that pays for either a membership item or an existing
 * store order through Alipay or WeChat Pay, and also receives WeChat Pay results. The PASS_OBJECT
 * extra picks the flow. A VipItemInfo first creates an order via APIImp.storeOrder, while a
 * StoreOrder goes straight to fetching pay parameters via APIImp.getPayVertify. The returned
 * PayInfo drives startPay, which either runs the Alipay task on a worker thread and reports back
 * through mHandler, or sends a PayReq whose answer arrives in onResp. Both paths end in
 * startOrderDetail, which opens the order detail screen when storeOrder is set and finishes this
 * activity.
 */
package com.galdero.lmsy.wxapi

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.TypedArray
import android.graphics.Paint
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.alipay.sdk.app.PayTask
import com.galdero.lmsy.R
import com.galdero.lmsy.api.ApiCallBack
import com.galdero.lmsy.data.APIImp
import com.galdero.lmsy.data.PayInfo
import com.galdero.lmsy.data.PayType
import com.galdero.lmsy.data.StoreOrder
import com.galdero.lmsy.data.VipItemInfo
import com.galdero.lmsy.ui.activities.OrderDetailActivity
import com.galdero.lmsy.utils.AuthResult
import com.galdero.lmsy.utils.PayResult
import com.galdero.lmsy.utils.PerfectClickListener
import com.galdero.lmsy.utils.checkWeiXin
import com.galdero.educationbaselib.utils.isFastClick
import com.kaopiz.kprogresshud.KProgressHUD
import com.tencent.mm.opensdk.constants.ConstantsAPI
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.yc.lib.api.ApiConfig
import com.yc.lib.api.utils.SysUtils
import com.blankj.utilcode.util.ActivityUtils
import com.galdero.lmsy.ui.activities.DealDetailActivity

/**
 * 此文件为微信回调，请勿删除，不要修改包名类名
 */
class WXPayEntryActivity : Activity(), IWXAPIEventHandler {

    private var api: IWXAPI? = null
    private var btnPay: Button? = null
    /**
     * Chosen payment channel. It starts as WeChat, is switched only by the two option rows, and is
     * read when building the pay request and in startPay.
     */
    private var PAY_STYLE = PayType.PAY_TYPE_WX
    private var ivChooseWx: ImageView? = null
    private var tvPayExtra: TextView? = null
    private var rlWxPay: RelativeLayout? = null
    private var ivChooseAliy: ImageView? = null
    private var rlAliyPay: RelativeLayout? = null
    private var tvServerDeal: TextView? = null
    /**
     * Pay parameters from getPayVertify; startPay reads content for Alipay, or appid and the
     * signing fields for WeChat.
     */
    private var payInfo: PayInfo? = null
    /**
     * Area id from the PASS_STRING extra in the membership flow; it is sent as area_id only when
     * non-empty.
     */
    private var areaId = ""

    /**
     * Assigned first thing in onCreate, so click handlers and API callbacks can use it; it is
     * shown before ordering and dismissed on each API success or failure.
     */
    private lateinit var hud: KProgressHUD

    /**
     * Close transition resources read from the theme in onCreate and applied in finish; they stay
     * 0 when the theme defines none.
     */
    protected var activityCloseEnterAnimation: Int = 0
    protected var activityCloseExitAnimation: Int = 0


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.pay_result)

        hud = KProgressHUD(ApiConfig.context)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel(getString(R.string.creat_order_ing))

        // 读取主题中的关闭动画
        val array: TypedArray = theme.obtainStyledAttributes(intArrayOf(android.R.attr.windowAnimationStyle))
        // Index 0 is the only requested attribute; 0 comes back when the theme sets no window
        // animation style.
        val resourceId = array.getResourceId(0, 0)
        array.recycle()
        // The window animation style is resolved again to get the animations used when an activity
        // closes.
        val closeAnimations: TypedArray = theme.obtainStyledAttributes(resourceId,
                intArrayOf(android.R.attr.activityCloseEnterAnimation, android.R.attr.activityCloseExitAnimation))
        activityCloseEnterAnimation = closeAnimations.getResourceId(0, 0)
        activityCloseExitAnimation = closeAnimations.getResourceId(1, 0)
        closeAnimations.recycle()

        window.setGravity(Gravity.BOTTOM) //设置dialog在屏幕底部
        // Full width plus bottom gravity makes the activity look like a bottom sheet.
        var attr = window.attributes
        attr.width = WindowManager.LayoutParams.MATCH_PARENT
        window.attributes = attr

        api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID")
        // handleIntent runs before the extras are read. If this intent carries a WeChat response,
        // onResp sees storeOrder still null, so startOrderDetail only sets the result and
        // finishes.
        api?.handleIntent(intent, this)
        // A VipItemInfo extra starts the membership flow with no order yet; a StoreOrder extra
        // pays for an order that already exists.
        if (intent.getSerializableExtra("PASS_OBJECT") is VipItemInfo) {
            vipItemInfo = intent.getSerializableExtra("PASS_OBJECT") as VipItemInfo
            areaId = intent.getStringExtra("PASS_STRING") ?: ""
        } else if (intent.getSerializableExtra("PASS_OBJECT") is StoreOrder) {
            storeOrder = intent.getSerializableExtra("PASS_OBJECT") as StoreOrder
        }
        tvPayExtra = findViewById(R.id.tv_need_pay_extra)
        rlAliyPay = findViewById(R.id.rl_aliy_pay)
        rlWxPay = findViewById(R.id.rl_wx_pay)
        ivChooseAliy = findViewById(R.id.iv_aliy_select)
        ivChooseWx = findViewById(R.id.iv_wx_select)
        tvServerDeal = findViewById(R.id.tv_server_deal)
        tvServerDeal?.paint?.flags = Paint.UNDERLINE_TEXT_FLAG //下划线
        btnPay = findViewById(R.id.tv_pay)
        api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
        api?.registerApp("YOUR_WX_APP_ID");
        // Shows reality_price for a membership item, or else the order's price, through the
        // money_kind string.
        if (vipItemInfo != null) {
            tvPayExtra?.text = String.format(getString(R.string.money_kind, vipItemInfo?.reality_price))
        } else if (storeOrder != null) {
            tvPayExtra?.text = String.format(getString(R.string.money_kind, storeOrder?.price))
        }

        findViewById<View>(R.id.iv_close).setOnClickListener {
            if (isFastClick()) return@setOnClickListener
            finish()
        }
        findViewById<View>(R.id.ll_server_deal).setOnClickListener {
            if (isFastClick()) return@setOnClickListener
            val bundleDeal = Bundle()
            bundleDeal.putSerializable("PASS_STRING", "2")
            ActivityUtils.startActivity(bundleDeal, DealDetailActivity::class.java)
        }

        // The two rows act as a radio pair: each swaps the check icons and sets PAY_STYLE.
        rlAliyPay?.setOnClickListener(PerfectClickListener {
            ivChooseAliy?.setImageResource(R.drawable.icon_choosed)
            ivChooseWx?.setImageResource(R.drawable.icon_no_choose)
            PAY_STYLE = PayType.PAY_TYPE_ALIPAY
        })
        rlWxPay?.setOnClickListener(PerfectClickListener {
            ivChooseWx?.setImageResource(R.drawable.icon_choosed)
            ivChooseAliy?.setImageResource(R.drawable.icon_no_choose)
            PAY_STYLE = PayType.PAY_TYPE_WX
        })

        // Checks that the chosen app is installed before any network call; if it is missing, a
        // toast is shown and the HUD never appears. A StoreOrder takes precedence over a
        // VipItemInfo.
        btnPay?.setOnClickListener(PerfectClickListener {
            if (PAY_STYLE == PayType.PAY_TYPE_ALIPAY) {
                if (!checkALi()) {
                    SysUtils.showToast(R.string.no_install_alipay)
                    return@PerfectClickListener
                }
            }else if (PAY_STYLE == PayType.PAY_TYPE_WX){
                if (!checkWeiXin(this@WXPayEntryActivity)) {
                    SysUtils.showToast(R.string.no_install_wx)
                    return@PerfectClickListener
                }
            }
            hud.show()
            if (storeOrder != null) {
                createPayVertification(storeOrder)
            } else if (vipItemInfo != null) {
                createOrder()
            }
        })
    }

    /**
     * First step of the membership flow: creates a store order for the item, then continues with
     * createPayVertification using the returned order.
     */
    private fun createOrder() {
        val map = hashMapOf<String, String>()
        vipItemInfo?.id?.let { map.put("goods_id", it) }
        if (!TextUtils.isEmpty(areaId)) {
            map.put("area_id", areaId)
        }
        APIImp.storeOrder(map, object : ApiCallBack<StoreOrder> {
            override fun onSuccess(msgCode: Int, msg: String?, data: StoreOrder?) {
                // A null response keeps any earlier storeOrder, yet createPayVertification still
                // runs with null, so order_sn is left out of the request.
                if (data != null) {
                    storeOrder = data
                }
                createPayVertification(data)
            }

            // On failure only the HUD is closed, and the sheet stays open for another try.
            override fun onFaild(msgCode: Int, msg: String?) {
                hud.dismiss()
            }
        })
    }

    /**
     * Requests pay parameters for the given order on the current channel; on success it stores
     * them in payInfo and calls startPay.
     */
    private fun createPayVertification(data: StoreOrder?) {
        val map = HashMap<String, String>()
        //固定参数
        map.put("application_id", "1")
        //固定参数
        map.put("order_type", "2")
        // money comes only from the membership item; in the StoreOrder flow vipItemInfo is null
        // and no money key is sent.
        vipItemInfo?.price?.let {
            map.put("money", it)
        }
        // The channel is read at call time, so it matches the choice in effect when the pay button
        // was pressed.
        map.put("order_source", PAY_STYLE.payType)
        //订单号
        data?.order_number?.let {
            map.put("order_sn", it)
        }
        APIImp.getPayVertify(map, object : ApiCallBack<PayInfo> {
            override fun onSuccess(msgCode: Int, msg: String?, data: PayInfo?) {
                hud.dismiss()
                payInfo = data
                startPay()
            }

            override fun onFaild(msgCode: Int, msg: String?) {
                hud.dismiss()
            }
        })

    }

    //    呼起支付
    private fun startPay() {
        // Alipay needs only the order string in content; any other style is treated as WeChat.
        if (PAY_STYLE == PayType.PAY_TYPE_ALIPAY) {
            if (TextUtils.isEmpty(payInfo?.content)) {
                Log.e("dyc", "支付宝返回参数为空")
                return;
            }
            doAliyPay(payInfo?.content)
        } else {
            // An empty appid means no WeChat parameters: the call logs and returns with the HUD
            // already dismissed.
            if (TextUtils.isEmpty(payInfo?.appid)) {
                Log.e("dyc", "微信返回参数为空")
                return
            }
            val req = PayReq();
            req.appId = payInfo?.appid;
            req.partnerId = payInfo?.partnerid;
            req.prepayId = payInfo?.prepayid;
            req.packageValue = payInfo?.packageValue;
            req.nonceStr = payInfo?.noncestr;
            req.timeStamp = payInfo?.timestamp;
            req.sign = payInfo?.sign;
            // The result does not return here; WeChat later delivers it to onResp through
            // onNewIntent or onCreate.
            api?.sendReq(req);
        }
    }

    //    支付宝支付
    private fun doAliyPay(content: String?) {
        // payV2 blocks until the user finishes in Alipay, so it runs off the main thread and hands
        // the result map back through mHandler with SDK_PAY_FLAG.
        Thread(Runnable {
            val alipay = PayTask(this)
            val result = alipay.payV2(content, true)
            val msg = Message()
            msg.what = SDK_PAY_FLAG
            msg.obj = result
            mHandler.sendMessage(msg)
        }).start()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // setIntent keeps getIntent current before the WeChat API dispatches to onReq or onResp.
        setIntent(intent)
        api?.handleIntent(intent, this)
    }

    companion object {
        val SDK_PAY_FLAG = 1
        val SDK_AUTH_FLAG = 2
    }

    /**
     * Created on the main thread during construction, so handleMessage runs on the UI thread even
     * when the message comes from the Alipay worker.
     */
    private val mHandler = object : Handler() {
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                SDK_PAY_FLAG -> {
                    val payResult = PayResult(msg.obj as Map<String, String>)
                    val resultInfo = payResult.result
                    val resultStatus = payResult.resultStatus
                    val broadcastIntent = Intent()
                    var isSucc = false
                    // Only resultStatus 9000 counts as success. For example, 6001 falls to false,
                    // and the order detail then opens with PASS_BOOLEAN false.
                    when {
                        TextUtils.equals(resultStatus, "9000") -> {
                            broadcastIntent.putExtra("PASS_STRING", true)
                            isSucc = true
                        }
                        TextUtils.equals(resultStatus, "4000") -> {
                            isSucc = false
                        }
//                        您已取消支付
                        TextUtils.equals(resultStatus, "6001") -> {
                            isSucc = false
                        }
//                        6002网络连接出错
                        TextUtils.equals(resultStatus, "6002") -> {
                            isSucc = false
                        }
                        else -> {
                            isSucc = false
                        }

                    }
                    // Waits 300 ms on the main thread before leaving the sheet.
                    Handler().postDelayed({ startOrderDetail(isSucc) }, 300)

                }
                // Success needs both resultStatus 9000 and resultCode 200; either way the authCode
                // is shown in a toast.
                SDK_AUTH_FLAG -> {
                    val authResult = AuthResult(msg.obj as Map<String, String>, true)
                    val resultStatus = authResult.resultStatus

                    // 判断resultStatus 为“9000”且result_code
                    // 为“200”则代表授权成功
                    if (TextUtils.equals(resultStatus, "9000") && TextUtils.equals(authResult.resultCode, "200")) {
                        SysUtils.showToast(String.format("授权成功\n" + "authCode:%s", authResult.authCode))
                    } else {
                        // 其他状态值则为授权失败
                        SysUtils.showToast(String.format("授权失败" + "authCode:%s", authResult.authCode))
                    }
                }
            }
        }
    }

    override fun onReq(req: BaseReq) {
        Log.d("微信支付反馈：", "" + req.toString())
    }

    override fun onResp(resp: BaseResp) {
        // Only pay responses are handled. errCode 0 is success, while -1, -2 and any other code
        // keep isSucc false and still reach startOrderDetail.
        if (resp.type == ConstantsAPI.COMMAND_PAY_BY_WX) {
            val broadcastIntent = Intent()
            var isSucc = false
            when {
                resp.errCode == 0 -> {
                    broadcastIntent.putExtra("PASS_STRING", true)
                    isSucc = true
                }
                resp.errCode == -1 -> {
                }
                resp.errCode == -2 -> {
                }
            }
            startOrderDetail(isSucc)
        }
    }

    /**
     * Set from the extras or by createOrder; startOrderDetail opens the detail screen only when it
     * is non-null.
     */
    private var storeOrder: StoreOrder? = null
    private var vipItemInfo: VipItemInfo? = null

    /**
     * Passes the order number and success flag to OrderDetailActivity with request code 200, then
     * reports RESULT_OK and finishes whether or not an order existed.
     */
    fun startOrderDetail(isSucc: Boolean) {
        if (storeOrder != null) {
            var intent = Intent(this, OrderDetailActivity::class.java)
            intent.putExtra("PASS_STRING", storeOrder?.order_number)
            intent.putExtra("PASS_BOOLEAN", isSucc)
            startActivityForResult(intent, 200)
        }
        setResult(Activity.RESULT_OK)
        finish()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 200 && resultCode == Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK)
            finish()
        }
    }

    override fun finish() {
        super.finish()
        overridePendingTransition(activityCloseEnterAnimation, activityCloseExitAnimation)
    }

    /**
     * 检测是否安装支付宝。
     *
     * @return 是否拥有
     */
    private fun checkALi(): Boolean {
        // getApplicationInfo throws NameNotFoundException when the package is absent, which maps
        // to false.
        try {
            packageManager.getApplicationInfo("com.eg.android.AlipayGphone",
                    PackageManager.GET_UNINSTALLED_PACKAGES)
            return true
        } catch (e: PackageManager.NameNotFoundException) {
        }
        return false
    }
}
