/*
 * Relays an OrderDetailInfo result to the wrapped callback; the order, possibly null, and the
 * failure code and message pass through untouched.
 */
package com.galdero.lmsy.data

import com.galdero.lmsy.api.ApiCallBack

class GetOrderDetailCallBack(private val apiCallBack: ApiCallBack<OrderDetailInfo>) : ApiCallBack<OrderDetailInfo?> {
    override fun onSuccess(msgCode: Int, msg: String?, data: OrderDetailInfo?) {
        apiCallBack.onSuccess(msgCode, msg, data);
    }

    override fun onFaild(msgCode: Int, msg: String?) {
        apiCallBack.onFaild(msgCode, msg)
    }

}
