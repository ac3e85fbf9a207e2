/*
 * Relays a BaseUserInfo result to the wrapped callback without saving anything, unlike the login
 * wrappers; null data and failures pass straight through.
 */
package com.galdero.lmsy.data

import com.galdero.lmsy.api.ApiCallBack

class BindPhoneCallBack(private val apiCallBack: ApiCallBack<BaseUserInfo>) :
    ApiCallBack<BaseUserInfo?> {
    override fun onSuccess(msgCode: Int, msg: String?, data: BaseUserInfo?) {
        apiCallBack.onSuccess(msgCode, msg, data);
    }

    override fun onFaild(msgCode: Int, msg: String?) {
        apiCallBack.onFaild(msgCode, msg)
    }

}
