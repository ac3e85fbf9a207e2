/*
 * Relays a PayInfo result to the wrapped callback unchanged, forwarding success data, possibly
 * null, and the failure code and message.
 */
package com.galdero.lmsy.data

import com.galdero.lmsy.api.ApiCallBack

class GetPayVertifyCallBack(private val apiCallBack: ApiCallBack<PayInfo>) : ApiCallBack<PayInfo?> {
    override fun onSuccess(msgCode: Int, msg: String?, data: PayInfo?) {
        apiCallBack.onSuccess(msgCode, msg, data);
    }

    override fun onFaild(msgCode: Int, msg: String?) {
        apiCallBack.onFaild(msgCode, msg)
    }

}
