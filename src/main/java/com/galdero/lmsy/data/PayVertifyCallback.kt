/*
 * Wraps an ApiCallBack<PayInfo> and forwards each success and failure to it unchanged, passing the
 * code, message and data through as given.
 */
package com.galdero.lmsy.data

import com.galdero.lmsy.api.ApiCallBack

class PayVertifyCallback : ApiCallBack<PayInfo> {
    private var apiCallBack: ApiCallBack<PayInfo>

    constructor(apiCallBack: ApiCallBack<PayInfo>) {
        this.apiCallBack = apiCallBack
    }

    override fun onSuccess(msgCode: Int, msg: String?, data: PayInfo?) {
        apiCallBack.onSuccess(msgCode, msg, data)
    }

    override fun onFaild(msgCode: Int, msg: String?) {
        apiCallBack.onFaild(msgCode, msg)
    }
}
