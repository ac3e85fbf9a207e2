/*
 * Forwards an OrderDetailInfo result to the wrapped callback as is; a null order on success is
 * passed on, not treated as a failure.
 */
package com.galdero.lmsy.data

import com.galdero.lmsy.api.ApiCallBack

class CancelOrderCallBack(private val apiCallBack: ApiCallBack<OrderDetailInfo>) : ApiCallBack<OrderDetailInfo?> {
    override fun onSuccess(msgCode: Int, msg: String?, data: OrderDetailInfo?) {
        apiCallBack.onSuccess(msgCode, msg, data);
    }

    override fun onFaild(msgCode: Int, msg: String?) {
        apiCallBack.onFaild(msgCode, msg)
    }

}
