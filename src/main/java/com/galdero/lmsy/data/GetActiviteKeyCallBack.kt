/*
 * Forwards an OrderDetailInfo response to the wrapped callback without changes, calling its
 * onSuccess or onFaild with the same code and message.
 */
package com.galdero.lmsy.data

import com.galdero.lmsy.api.ApiCallBack

class GetActiviteKeyCallBack(private val apiCallBack: ApiCallBack<OrderDetailInfo>) : ApiCallBack<OrderDetailInfo?> {
    override fun onSuccess(msgCode: Int, msg: String?, data: OrderDetailInfo?) {
        apiCallBack.onSuccess(msgCode, msg, data)
    }

    override fun onFaild(msgCode: Int, msg: String?) {
        apiCallBack.onFaild(msgCode, msg)
    }
}
