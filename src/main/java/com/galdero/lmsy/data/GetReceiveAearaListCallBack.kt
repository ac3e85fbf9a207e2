/*
 * Forwards a Receive list to the wrapped list callback; the list reference or null and any failure
 * reach it exactly as received.
 */
package com.galdero.lmsy.data

import com.galdero.lmsy.api.ApiCallBackList

class GetReceiveAearaListCallBack(private val apiCallBack: ApiCallBackList<Receive>) :
    ApiCallBackList<Receive> {
    override fun onSuccess(msgCode: Int, msg: String?, data: MutableList<Receive>?) {
        apiCallBack.onSuccess(msgCode, msg, data)
    }

    override fun onFaild(msgCode: Int, msg: String?) {
        apiCallBack.onFaild(msgCode, msg)
    }
}
