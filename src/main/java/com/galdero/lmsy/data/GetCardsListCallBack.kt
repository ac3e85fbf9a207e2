/*
 * Forwards a CardBagBean list to the wrapped list callback; the list reference, possibly null, and
 * any failure code reach it untouched.
 */
package com.galdero.lmsy.data

import com.galdero.lmsy.api.ApiCallBackList

class GetCardsListCallBack(private val apiCallBack: ApiCallBackList<CardBagBean>) :
    ApiCallBackList<CardBagBean> {
    override fun onSuccess(msgCode: Int, msg: String?, data: MutableList<CardBagBean>?) {
        apiCallBack.onSuccess(msgCode, msg, data);
    }

    override fun onFaild(msgCode: Int, msg: String?) {
        apiCallBack.onFaild(msgCode, msg)
    }

}
