/*
 * Wraps an ApiCallBack<BaseUserInfo> and forwards each success and failure to it unchanged,
 * passing the code, message and data straight through as given.
 */
package com.galdero.lmsy.data

import com.galdero.lmsy.api.ApiCallBack

class ThirdLoginCallBack : ApiCallBack<BaseUserInfo> {
    private var apiCallBack: ApiCallBack<BaseUserInfo>

    constructor(apiCallBack: ApiCallBack<BaseUserInfo>) {
        this.apiCallBack = apiCallBack
    }

    override fun onSuccess(msgCode: Int, msg: String?, data: BaseUserInfo?) {
        apiCallBack.onSuccess(msgCode, msg, data)
    }

    override fun onFaild(msgCode: Int, msg: String?) {
        apiCallBack.onFaild(msgCode, msg)
    }
}
