/*
 * Relays a Boolean verification-code result to the wrapped callback unchanged; a null or false
 * value still arrives through onSuccess, not onFaild.
 */
package com.galdero.lmsy.data

import com.galdero.lmsy.api.ApiCallBack

//获取验证码Callback
class GetVerificationCodeCallBack(private val apiCallBack: ApiCallBack<Boolean>) :
    ApiCallBack<Boolean?> {
    override fun onSuccess(msgCode: Int, msg: String?, data: Boolean?) {
        apiCallBack.onSuccess(msgCode, msg, data)
    }

    override fun onFaild(msgCode: Int, msg: String?) {
        apiCallBack.onFaild(msgCode, msg)
    }
}
