/*
 * Forwards a password-reset BaseUserInfo result to the wrapped callback; unlike login and
 * register, it saves no token and resets no headers.
 */
package com.galdero.lmsy.data

import com.galdero.lmsy.api.ApiCallBack

class ResetPasswordCallBack(private val apiCallBack: ApiCallBack<BaseUserInfo>) :
    ApiCallBack<BaseUserInfo?> {
    override fun onSuccess(msgCode: Int, msg: String?, data: BaseUserInfo?) {
        apiCallBack.onSuccess(msgCode, msg, data)
    }

    override fun onFaild(msgCode: Int, msg: String?) {
        apiCallBack.onFaild(msgCode, msg)
    }
}
