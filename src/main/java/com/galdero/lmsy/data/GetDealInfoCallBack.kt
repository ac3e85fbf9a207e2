/*
 * Relays a ServiceInfo result to the wrapped callback, calling its onSuccess or onFaild with the
 * same code, message and possibly null data.
 */
package com.galdero.lmsy.data

import com.galdero.lmsy.api.ApiCallBack

//获取协议内容Callback
class GetDealInfoCallBack(private val apiCallBack: ApiCallBack<ServiceInfo>) :
    ApiCallBack<ServiceInfo?> {
    override fun onSuccess(msgCode: Int, msg: String?, data: ServiceInfo?) {
        apiCallBack.onSuccess(msgCode, msg, data)
    }

    override fun onFaild(msgCode: Int, msg: String?) {
        apiCallBack.onFaild(msgCode, msg)
    }
}
