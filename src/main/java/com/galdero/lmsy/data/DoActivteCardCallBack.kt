/*
 * Passes an OrderDetailInfo result straight to the wrapped callback; neither success nor failure
 * is inspected, so a null order still reports success.
 */
package com.galdero.lmsy.data

import com.galdero.lmsy.api.ApiCallBack

class DoActivteCardCallBack(private val apiCallBack: ApiCallBack<OrderDetailInfo>) : ApiCallBack<OrderDetailInfo?> {
    override fun onSuccess(msgCode: Int, msg: String?, data: OrderDetailInfo?) {
        apiCallBack.onSuccess(msgCode, msg, data);
    }

    override fun onFaild(msgCode: Int, msg: String?) {
        apiCallBack.onFaild(msgCode, msg)
    }

}
