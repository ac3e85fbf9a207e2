/*
 * Forwards a DictBean list to the wrapped list callback as received; the list, possibly null, is
 * neither copied nor filtered, and failures pass through.
 */
package com.galdero.lmsy.data

import com.galdero.lmsy.api.ApiCallBackList

class GetDictListCallBack(private val apiCallBack: ApiCallBackList<DictBean>) :
    ApiCallBackList<DictBean> {
    override fun onSuccess(msgCode: Int, msg: String?, data: MutableList<DictBean>?) {
        apiCallBack.onSuccess(msgCode, msg, data)
    }

    override fun onFaild(msgCode: Int, msg: String?) {
        apiCallBack.onFaild(msgCode, msg)

    }
}
