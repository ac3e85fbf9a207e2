/*
 * Forwards a list of OrderDetailInfo items to the wrapped list callback as received, null
 * included, and passes failures on with their code.
 */
package com.galdero.lmsy.data

import com.galdero.lmsy.api.ApiCallBackList

class GetOrderListCallBack(private val apiCallBack: ApiCallBackList<OrderDetailInfo>) : ApiCallBackList<OrderDetailInfo> {
    override fun onSuccess(msgCode: Int, msg: String?, data: MutableList<OrderDetailInfo>?) {
        apiCallBack.onSuccess(msgCode, msg, data);
    }

    override fun onFaild(msgCode: Int, msg: String?) {
        apiCallBack.onFaild(msgCode, msg)
    }

}
