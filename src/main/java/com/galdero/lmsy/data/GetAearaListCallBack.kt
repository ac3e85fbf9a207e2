/*
 * Relays a list of AreaBean items to the wrapped list callback; the same list instance, or null,
 * reaches it, and failures pass through.
 */
package com.galdero.lmsy.data

import com.galdero.lmsy.api.ApiCallBackList

//获取省市区县区域
class GetAearaListCallBack(private val apiCallBack: ApiCallBackList<AreaBean>) : ApiCallBackList<AreaBean> {
    override fun onSuccess(msgCode: Int, msg: String?, data: MutableList<AreaBean>?) {
        apiCallBack.onSuccess(msgCode, msg, data)
    }

    override fun onFaild(msgCode: Int, msg: String?) {
        apiCallBack.onFaild(msgCode, msg)
    }


}
