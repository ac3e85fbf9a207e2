/*
 * Forwards an area search's list answer, success or failure, unchanged to the ApiCallBackList it
 * was built with, adding no handling of its own.
 */
package com.galdero.lmsy.data

import com.galdero.lmsy.api.ApiCallBackList

class SearchAearaListCallBack : ApiCallBackList<AreaSearch> {
    private var apiCallBack: ApiCallBackList<AreaSearch>

    constructor(apiCallBack: ApiCallBackList<AreaSearch>) {
        this.apiCallBack = apiCallBack
    }

    override fun onSuccess(msgCode: Int, msg: String?, data: MutableList<AreaSearch>?) {
        // A null data list is passed on as it is.
        apiCallBack.onSuccess(msgCode, msg, data)
    }

    override fun onFaild(msgCode: Int, msg: String?) {
        apiCallBack.onFaild(msgCode, msg)
    }
}
