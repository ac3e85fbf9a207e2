/*
 * Relays a Banner list to the wrapped list callback without copying or filtering it; a null list
 * and failures are forwarded unchanged.
 */
package com.galdero.lmsy.data

import com.galdero.lmsy.api.ApiCallBackList

//获取banner列表Callback
class GetBannerListCallBack(private val apiCallBack: ApiCallBackList<Banner>) :
    ApiCallBackList<Banner> {
    override fun onSuccess(msgCode: Int, msg: String?, data: MutableList<Banner>?) {
        apiCallBack.onSuccess(msgCode, msg, data)
    }

    override fun onFaild(msgCode: Int, msg: String?) {
        apiCallBack.onFaild(msgCode, msg)
    }
}
