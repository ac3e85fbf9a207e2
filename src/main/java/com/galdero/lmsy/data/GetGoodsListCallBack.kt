/*
 * Forwards a VipItemInfo list to the wrapped list callback without copying or filtering it; null
 * lists and failures reach it as received.
 */
package com.galdero.lmsy.data

import com.galdero.lmsy.api.ApiCallBackList

class GetGoodsListCallBack(private val apiCallBack: ApiCallBackList<VipItemInfo>) : ApiCallBackList<VipItemInfo> {
    override fun onSuccess(msgCode: Int, msg: String?, data: MutableList<VipItemInfo>?) {
        apiCallBack.onSuccess(msgCode, msg, data);
    }

    override fun onFaild(msgCode: Int, msg: String?) {
        apiCallBack.onFaild(msgCode, msg)
    }

}
