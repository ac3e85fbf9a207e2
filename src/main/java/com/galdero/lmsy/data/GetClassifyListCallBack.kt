/*
 * Relays a Classify list to the wrapped list callback as received, with no copying or filtering;
 * null lists and failures pass straight through.
 */
package com.galdero.lmsy.data

import com.galdero.lmsy.api.ApiCallBackList

//获取分类列表Callback
class GetClassifyListCallBack(private val apiCallBack: ApiCallBackList<Classify>) :
    ApiCallBackList<Classify> {
    override fun onSuccess(msgCode: Int, msg: String?, data: MutableList<Classify>?) {
        apiCallBack.onSuccess(msgCode, msg, data)
    }

    override fun onFaild(msgCode: Int, msg: String?) {
        apiCallBack.onFaild(msgCode, msg)
    }
}
