/*
 * Wraps an ApiCallBack<StoreOrder> and forwards each success and failure to it unchanged, passing
 * the code, message and data through as given.
 */
package com.galdero.lmsy.data

import com.galdero.lmsy.api.ApiCallBack

class StoreOrderCallBack : ApiCallBack<StoreOrder> {
    private var apiCallBack: ApiCallBack<StoreOrder>

    constructor(apiCallBack: ApiCallBack<StoreOrder>) {
        this.apiCallBack = apiCallBack
    }

    override fun onSuccess(msgCode: Int, msg: String?, data: StoreOrder?) {
        apiCallBack.onSuccess(msgCode, msg, data)
    }

    override fun onFaild(msgCode: Int, msg: String?) {
        apiCallBack.onFaild(msgCode, msg)
    }
}
