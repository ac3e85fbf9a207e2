package com.galdero.lmsy.wxapi

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.galdero.lmsy.R
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.yc.lib.api.utils.SysUtils
import org.greenrobot.eventbus.EventBus

/**
 * WeChat's callback for logging in (WeChat starts it by this name): an authorization the user
 * granted goes to LoginActivity (an EventBus SendAuth.Resp with its code); a refused or cancelled
 * one is told, and the screen closes either way.
 */
class WXEntryActivity : Activity(), IWXAPIEventHandler {
    private var api: IWXAPI? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", false)
        if (api?.handleIntent(intent, this) != true) {
            finish()
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
        if (api?.handleIntent(intent, this) != true) {
            finish()
        }
    }

    override fun onReq(req: BaseReq) {
        finish()
    }

    override fun onResp(resp: BaseResp) {
        if (resp is SendAuth.Resp) {
            if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
                EventBus.getDefault().post(resp)
            } else {
                SysUtils.showToast(getString(R.string.start_wx_auth_failed))
            }
        }
        finish()
    }
}
